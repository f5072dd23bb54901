/*
 * Shows a two-page pager of following and follower lists for one user, with tab buttons that
 * follow the current page and a find-friends button. loadUser stores the user, retargets both
 * child fragments, starts their loader threads and sends message 1 so RefreshHandler runs
 * updateTabTexts on the handler's thread. onResume reloads the same user when a session exists and
 * that user is the logged-in account, and resets to userId -1 when there is no session. The
 * relchange broadcast reloads the shown user's lists.
 */
package com.cytaren.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cytaren.app.AccountManager;
import com.cytaren.app.App;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.ui.FFirendActivity;
import com.cytaren.app.ui.RegLoginActivity;

/** 右侧页面 */
public final class RightMenuFragment extends BaseFragment {

	/**
	 * Created in the constructor, not in initData, so loadUser can retarget them before any view
	 * exists.
	 */
	public FollowingListFragment followingFragment;
	public FollowerListFragment fansFragment;

	@Override
	protected final void findViews() {
		pager = ((ViewPager) getActivity().findViewById(R.id.frgm_right_menu_pager));
		followingButton = ((Button) getActivity().findViewById(
				R.id.frgm_right_menu_attdesc));
		fansButton = ((Button) getActivity().findViewById(R.id.frgm_right_menu_fansdesc));
		findButton = ((ImageView) getActivity().findViewById(R.id.frgm_right_menu_find));
	}

	@Override
	protected final void setListeners() {

		for (View view : (new View[] { followingButton, fansButton, findButton }))
			view.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		pagerAdapter = new RightMenuPagerAdapter(this, getActivity().getSupportFragmentManager());

		pager.setAdapter(pagerAdapter);
		pager.setOnTouchListener(new PagerTouchListener(this));
		pager.setOnPageChangeListener(new PagerPageChangeListener(this));
		// Created after the pager is set up; loadUser calls made before this point skip the
		// tab-text refresh because handler is still null.
		handler = new RefreshHandler(this);

		updateTabTexts();
		getActivity().registerReceiver(relChangeReceiver,
				new IntentFilter("com.cytaren.app.relchange"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(relChangeReceiver);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// With a session but a different userId, neither branch runs and the shown user is kept.
		if (App.loadSession()) {
			if (userId == AccountStore.getAccount().userId)
				loadUser(userId, userName, gender);
		} else {
			loadUser(-1, "", 0);
		}
	}

	public final void updateTabTexts() {
		// -1 means no user is loaded, so both tab labels keep their current text.
		if (userId == -1) {
			return;
		}

		// 更新标题文本
		if (App.loadSession()
				&& userId == AccountStore.getAccount().userId) {
			followingButton.setText("我关注的");
			fansButton.setText("关注我的");

		} else {

			// For another user the labels use he (gender 0) or she (gender 1); any other gender
			// value leaves the labels unchanged.
			if (gender == 0) {
				followingButton.setText("他关注的");
				fansButton.setText("关注他的");

			} else if (gender == 1) {
				followingButton.setText("她关注的");
				fansButton.setText("关注她的");
			}
		}
	}

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.frgm_right_menu, container,
				false);
	}

	public final void loadUser(int id, String name, int sex) {
		userId = id;
		userName = name;
		gender = sex;

		followingFragment.setTarget(userId, userName, gender);

		// A loader thread starts only when the child's userId is not -1 after setTarget, so
		// loadUser(-1, "", 0) retargets without fetching.
		if (followingFragment.userId != -1) {

			(new FollowingInitThread(followingFragment)).start();
		}

		fansFragment.setTarget(userId, userName, gender);

		if (fansFragment.userId != -1) {

			(new FollowerInitThread(fansFragment)).start();
		}

		if (handler != null)
			handler.obtainMessage(1).sendToTarget();
	}

	@Override
	public final void onClick(View view) {

		// 标题按钮
		if (view == followingButton) {
			followingButton
					.setBackgroundResource(R.drawable.menu_seg_lpress);
			followingButton.setTextColor(Color.WHITE);
			fansButton.setBackgroundResource(R.drawable.menu_seg_rnormal);
			fansButton.setTextColor(-8618884);
			pager.setCurrentItem(0);
		} else if (view == fansButton) {
			fansButton.setBackgroundResource(R.drawable.menu_seg_rpress);
			fansButton.setTextColor(Color.WHITE);
			followingButton
					.setBackgroundResource(R.drawable.menu_seg_lnormal);
			followingButton.setTextColor(-8618884);
			pager.setCurrentItem(1);
		}

		// Tested apart from the tab buttons. With no stored account the login is cleared and a
		// RegLoginActivity is started for a result; otherwise FFirendActivity is started.
		if (view == findButton)// 找朋友
			if (AccountStore.getAccount() == null) {
				AccountManager.clearLogin();
				startActivityForResult(new Intent(getActivity(),
						RegLoginActivity.class), 0);
			} else {
				startActivity(new Intent(getActivity(), FFirendActivity.class));
			}
	}

	Button followingButton;
	Button fansButton;
	private RightMenuPagerAdapter pagerAdapter;
	private ViewPager pager;
	private Handler handler;
	private ImageView findButton;
	/**
	 * Stays -1 until loadUser is called with a real id.
	 */
	int userId = -1;
	String userName;
	int gender;
	private final RelChangeReceiver relChangeReceiver = new RelChangeReceiver(this);

	public RightMenuFragment() {

		followingFragment = new FollowingListFragment();

		fansFragment = new FollowerListFragment();
	}
}
