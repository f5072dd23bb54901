/*
 * Shows the users a given user follows, in a pull-down list with a count label. setTarget picks
 * the user, and the init, refresh and load-more threads fetch pages by that user's id. They post
 * the pages to FollowingListHandler, which updates items, followCount and the label. The fragment,
 * the threads and the handler share page, items, followCount and userId. The threads read handler
 * and pullDownView, so initData must run before onRefresh or onLoadMore.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.RightMenuAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class FollowingListFragment extends BaseFragment implements
		PullDownListener {

	PullDownView pullDownView;

	Handler handler;

	/**
	 * Next page to request. FollowingInitThread resets it to 0, and each successful fetch adds
	 * one.
	 */
	public int page = 0;

	private ListView listView;

	public List<UserProfile> items = new ArrayList<UserProfile>();
	public RightMenuAdapter adapter;

	/**
	 * -1 means no target has been set; the count label and the footer both depend on this.
	 */
	public int userId = -1;

	/**
	 * Taken from the count field of the first user in the first page, not from the number of rows
	 * loaded.
	 */
	public int followCount = 0;

	private String userName;

	private TextView countText;

	private int type;

	@Override
	protected void findViews() {
		pullDownView = (PullDownView) getActivity().findViewById(
				R.id.frgm_right_list);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		listView = pullDownView.getListView();
		adapter = new RightMenuAdapter(getActivity(), items, listView);
		pullDownView.setOnLoadListener(this);
		listView.setAdapter(adapter);

		pullDownView.setLoading(true);
		pullDownView.hideFooter();
		pullDownView.disableRefresh();
		// Binds to the looper of the thread running initData; until it exists, FollowingInitThread
		// writes into items directly, so both happen under the items lock.
		synchronized (items) {
			handler = new FollowingListHandler(this);
			updateCountText();
			// A page loaded before the handler existed is already in items, so the list is
			// redrawn and the refresh state is ended here.
			if (items.size() > 0) {
				adapter.notifyDataSetChanged();
				pullDownView.notifyRefreshDone();
			}
		}
	}

	/**
	 * 更新跟随数标记
	 */
	public void updateCountText() {
		// Does nothing without a target or a host activity. The own-account wording is used when a
		// session loads and the target id equals the account's id; otherwise the label names the
		// target user.
		if (userId != -1) {
			if (getActivity() != null) {
				countText = (TextView) getActivity().findViewById(
						R.id.frgm_right_menu_desc);
				if (App.loadSession()
						&& AccountStore.getAccount() != null
						&& this.userId == AccountStore.getAccount().userId) {
					countText.setText("我关注的:" + this.followCount + "个");
				} else {
					// Shortens a long name in the field itself: a 10-character name becomes its
					// first 7 characters plus "..", and later calls see the shortened form.
					if (userName.length() > 7) {
						userName = userName.substring(0, 7) + "..";
					}
					countText.setText(userName + "关注的:" + this.followCount + "个");

				}
			}
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group) {
		return inflater.inflate(R.layout.pull_down_list, group, false);
	}

	/**
	 * The fetch threads build their URLs from userId, so set the target before any fetch starts.
	 */
	public void setTarget(int userId, String userName, int type) {
		this.userId = userId;
		this.userName = userName;
		this.type = type;
	}

	@Override
	public void onRefresh() {
		new FollowingRefreshThread(this).start();
	}

	@Override
	public void onLoadMore() {
		new FollowingLoadMoreThread(this).start();
	}

	@Override
	public void onVisible() {
		// With no target the footer is hidden and the count label is cleared.
		if (userId != -1) {
			pullDownView.showFooter();
		} else {
			pullDownView.hideFooter();
			if (countText != null)
				countText.setText(" ");
		}
		super.onVisible();
	}

}
