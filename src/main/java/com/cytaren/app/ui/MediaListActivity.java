/*
 * Music list screen: it binds the list, hides the right title button, creates MediaListHandler and
 * only then starts MediaListLoadThread, so the handler field is set before the thread runs. The
 * back button finishes the activity.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.adapter.MusicListAdapter;
import com.cytaren.app.gionee.R;

public class MediaListActivity extends BaseActivity {

	ListView listView;
	Handler handler;
	MusicListAdapter adapter;
	String json;
	private ImageView backButton;
	private ImageView rightButton;
	TextView titleText;
	int pid = 0;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_musiclist);
	}

	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.frgm_musiclist_list);
		// A divider height of 0 removes the gaps between rows.
		listView.setDividerHeight(0);
		backButton = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
	}

	@Override
	protected final void bindListeners() {
		// Only the back button gets this activity as its click listener.
		View[] vs = new View[] { backButton};
		for (View v : vs) {
			v.setOnClickListener(this);
		}
	}

	@Override
	protected final void initData() {
		backButton.setImageResource(R.drawable.nav_back_btn);
		rightButton.setVisibility(View.GONE);

		handler = new MediaListHandler(this);
		new MediaListLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Calls the base first so lastClickTime is recorded before finishing.
		super.onClick(v);
		if (v == backButton)
			this.finish();
	}

}
