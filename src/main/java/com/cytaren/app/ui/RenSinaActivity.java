/*
 * Shows a paged list of Renren or Weibo friends, chosen by the "searchtype" extra. initData wires
 * the adapter to the shared friends list and starts RenSinaInitThread. Loading more or refreshing
 * starts RenSinaLoadMoreThread or RenSinaRefreshThread, and results return through handler.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.adapter.FriendListAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class RenSinaActivity extends BaseActivity implements
		PullDownListener{
	private ListView friendList;
	private ImageView backButton;
	private ImageView rightButton;
	private TextView titleText;
	PullDownView pullDownView;
	List<UserProfile> friends = new ArrayList<UserProfile>();
	FriendListAdapter friendAdapter;

	String searchType;
	Handler handler;
	int page;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.act_ren_sina_firend);
	}

	@Override
	protected final void initViews() {
		pullDownView = (PullDownView) findViewById(R.id.act_ren_sina_lists);
		backButton = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		
	}

	@Override
	protected final void bindListeners() {
		View[] views = new View[] { backButton };
		for (View view : views) {
			view.setOnClickListener(this);
		}

	}

	@Override
	protected final void initData() {
		// Without the extra, searchType stays null. Because equals is called on the literals, the
		// title is then left unchanged instead of throwing.
		if(getIntent().hasExtra("searchtype")){
			searchType = getIntent().getStringExtra("searchtype");
		}
		backButton.setImageResource(R.drawable.nav_back_btn);
		rightButton.setVisibility(View.GONE);
		if ("renren".equals(searchType)) {
			titleText.setText("人人网好友");
		} else if ("weibo".equals(searchType)) {
			titleText.setText("新浪微博好友");
		}

		// This activity is the PullDownView listener, so its onLoadMore and onRefresh start the
		// matching threads. The view is put in the loading state while the first thread runs.
		pullDownView.setOnLoadListener(this);
		friendList = pullDownView.getListView();
		friendAdapter = new FriendListAdapter(this, friends, friendList);
		friendList.setAdapter(friendAdapter);
		pullDownView.setLoading(true);
		pullDownView.hideFooter();
		pullDownView.showFooter();
		pullDownView.disableRefresh();

		// handler is created before the init thread starts, so it already exists when that thread
		// runs.
		handler = new RenSinaFriendsHandler(this);
		new RenSinaInitThread(this).start();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	public final void onLoadMore() {
		// Each load-more request starts a new thread that receives this activity.
		new RenSinaLoadMoreThread(this).start();
	}

	@Override
	public final void onRefresh() {
		new RenSinaRefreshThread(this).start();
	}
}
