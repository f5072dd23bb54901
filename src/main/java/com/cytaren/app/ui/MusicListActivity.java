/*
 * Shows the user's music library in a divider-less ListView under a title bar with only a back
 * button. initData shows the loading indicator, creates MusicListHandler and then starts
 * MusicListLoadThread, each given this activity. listView, handler and adapter are
 * package-private, so classes in this package that hold the activity can reach them.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.adapter.MusicListAdapter;
import com.cytaren.app.gionee.R;

public class MusicListActivity extends BaseActivity {

	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, MusicListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	// Fetches the song's URL on a background thread, and the handler plays it
	static void playMusic(MusicListActivity activity, String musicCode) {
		// Each call starts a new thread, so repeated calls run their tasks at the same time.
		new MusicUrlThread(activity, musicCode).start();
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_musiclist);
	}

	ListView listView;

	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.frgm_musiclist_list);
		// A divider height of 0 removes the space between rows.
		listView.setDividerHeight(0);

		leftBtn = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightBtn = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
	}

	@Override
	protected final void bindListeners() {
		View[] views = { leftBtn };
		for (View view : views)
			view.setOnClickListener(this);
	}

	Handler handler;

	private ImageView leftBtn;
	private ImageView rightBtn;
	private TextView titleText;

	@Override
	protected final void initData() {
		leftBtn.setImageResource(R.drawable.nav_back_btn);
		titleText.setText("我的曲库");
		rightBtn.setVisibility(View.GONE);
		showLoading();
		// handler is set before the load thread starts, so any code that reaches it through this
		// activity after the start finds it non-null.
		handler = new MusicListHandler(this);

		MusicListLoadThread thread = new MusicListLoadThread(this);
		thread.start();
	}

	MusicListAdapter adapter;

	@Override
	public void onClick(View v) {
		// The base-class click handling runs first, so this class adds only the back action.
		super.onClick(v);
		if (v == leftBtn) {
			finish();
		}
	}
}
