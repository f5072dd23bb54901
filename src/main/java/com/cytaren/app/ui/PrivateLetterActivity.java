/*
 * One direct-message conversation, identified by msgId, with another user, shown in a pull-down
 * list with a text box and send button. PullDownListener callbacks start threads that load the
 * first page or further pages. Sending passes the typed text and the other user's nick to a
 * separate thread. messages is the one list given to the adapter, and touches outside the text box
 * hide the soft keyboard.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.PrivateLetterAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterActivity extends BaseActivity implements PullDownListener {
	private ImageView leftBtn;
	private ImageView rightBtn;
	private TextView titleText;

	private ListView listView;
	Handler handler;
	PullDownView pullDownView;
	PrivateLetterAdapter adapter;
	/**
	 * Starts at 0; this class never changes it.
	 */
	int pageNo = 0;
	/**
	 * Passed to the adapter in initData and never reassigned here, so it stays the one list object
	 * the adapter was built with.
	 */
	List<DirectMessage> messages = new ArrayList<DirectMessage>();
	private EditText inputEdit;
	private Button sendBtn;
	public int msgId;
	public String otherNick;
	private String otherImage;
	private String content;

	/**
	 * The extras "msgid", "othernick" and "otherimage" are read back in initData. msgId defaults
	 * to 0 when missing.
	 */
	public static void start(Context ctx, int msgId, String nick, String image) {
		Intent intent = new Intent(ctx, PrivateLetterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("msgid", msgId);
		intent.putExtra("othernick", nick);
		intent.putExtra("otherimage", image);
		ctx.startActivity(intent);
	}
	/**
	 * Null until initData, so onTouchEvent depends on initData having run.
	 */
	InputMethodManager inputManager = null;

	@Override
	public final void onRefresh() {
		// A pull-down refresh starts a first-page load on a new thread each time, even while an
		// earlier load is still running.
		LoadFirstPageThread thread = new LoadFirstPageThread(this);
		thread.start();
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_private_letter);
	}

	@Override
	protected final void initViews() {
		pullDownView = (PullDownView) findViewById(R.id.frgm_private_letter_listview);
		leftBtn = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightBtn = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);

		inputEdit = (EditText) findViewById(R.id.frgm_private_letter_edit);
		sendBtn = (Button) findViewById(R.id.frgm_private_letter_send);
	}

	@Override
	protected final void bindListeners() {
		View[] views = { leftBtn, sendBtn };
		for (View view : views)
			view.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		inputManager =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
		msgId = getIntent().getIntExtra("msgid", 0);
		otherNick = getIntent().getStringExtra("othernick");
		otherImage = getIntent().getStringExtra("otherimage");

		listView = pullDownView.getListView();
		listView.setDividerHeight(0);
		pullDownView.setOnLoadListener(this);
		// The adapter gets the application context from App rather than this activity.
		adapter = new PrivateLetterAdapter(App.getContext(), messages, listView);
		listView.setAdapter(adapter);

		// Each hide or disable call is followed by its show or enable counterpart, so the last
		// call of each pair is the one left in effect.
		pullDownView.setLoading(true);
		pullDownView.hideFooter();
		pullDownView.showFooter();
		pullDownView.disableRefresh();
		pullDownView.enableRefresh();

		leftBtn.setImageResource(R.drawable.nav_back_btn);
		rightBtn.setVisibility(View.GONE);
		titleText.setText("私信");

		// The handler is created before loadMessages starts its thread.
		handler = new PrivateLetterHandler(this);

		loadMessages();

		listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
	}

	@Override
	public final void onLoadMore() {
		LoadMorePageThread thread = new LoadMorePageThread(this);
		thread.start();
	}

	public final void loadMessages() {
		// With msgId 0, which is also the default when the extra is missing, nothing loads.
		if (msgId != 0) {
			RefreshPageThread thread = new RefreshPageThread(this);
			thread.start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn)
			finish();
		if (v == sendBtn) {
			content = inputEdit.getText().toString();
			// Empty input is ignored, but whitespace-only text passes the length check. The input
			// box is not cleared here.
			if (content.length() > 0) {
				SendLetterThread thread = new SendLetterThread(this, content, otherNick);
				thread.start();
			}

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN events that reach the activity, meaning no child view consumed them,
		// hide the keyboard. The window-token check skips this when nothing focused is attached to
		// a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		}
		return super.onTouchEvent(event);
	}
}
