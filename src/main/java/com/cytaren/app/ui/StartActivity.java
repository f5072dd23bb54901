/*
 * Recommended-follow screen: initData shows the loading indicator, binds a RecUserAdapter over
 * followList to the grid, creates a ListLoadHandler and starts a RenTangLoadThread. Only the back
 * button is wired, and it finishes the activity.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.adapter.RecUserAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {
	private GridView gridView;

	RecUserAdapter adapter;
	/**
	 * This list is handed to RecUserAdapter in initData; replacing the field afterwards would not
	 * change the list that adapter was given.
	 */
	List<UserProfile> followList = new ArrayList<UserProfile>();

	int page;
	Handler handler;

	// topBar
	private ImageView leftButton, rightButton;
	private TextView titleText;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.act_start);
	}

	@Override
	protected final void initViews() {
		gridView = (GridView) findViewById(R.id.act_start_gridview);

		// title bar bind
		leftButton = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
	}

	@Override
	protected final void bindListeners() {
		View[] views = { leftButton };
		for (View v : views)
			v.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		showLoading();

		leftButton.setImageResource(R.drawable.nav_back_btn);
		rightButton.setVisibility(View.GONE);
		titleText.setText("推荐关注");

		adapter = new RecUserAdapter(this, followList, gridView);

		gridView.setAdapter(adapter);
		// handler is assigned before the thread starts, so it is already set whenever that thread
		// reads it.
		handler = new ListLoadHandler(this);
		new RenTangLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton)
			finish();
	}
}
