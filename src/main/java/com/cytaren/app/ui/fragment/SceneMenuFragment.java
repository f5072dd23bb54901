/*
 * Reuses the right menu layout to host a pager of scene and playlist pages, with the bottom bar
 * hidden and swiping disabled. It also has a find-friends button that branches on whether an
 * account is stored. The pager and its adapter are static, so the findViews and initData of each
 * new instance overwrite what an earlier instance set.
 */
package com.cytaren.app.ui.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytaren.app.AccountManager;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.ui.FFirendActivity;
import com.cytaren.app.ui.RegLoginActivity;

/** 情景推荐 */
public final class SceneMenuFragment extends BaseFragment {

	public LinearLayout layout;
	public static ViewPager pager;
	public static SceneMenuPagerAdapter pagerAdapter;
	public static int currentIndex = 0;
	private View bottomBar;
	private ImageView findButton;

	@Override
	protected final void findViews() {
		layout = (LinearLayout) getActivity().findViewById(
				R.id.frgm_right_menu_layout);
		pager = ((ViewPager) getActivity().findViewById(R.id.frgm_right_menu_pager));
		bottomBar = getActivity().findViewById(R.id.frgm_right_menu_bottom);
		findButton = ((ImageView) getActivity().findViewById(R.id.frgm_right_menu_find));
	}

	@Override
	protected final void setListeners() {
		for (View view : (new View[] { findButton }))
			view.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// With the bottom bar gone, the layout gets match_parent in both directions and weight
		// 100, so the pager area takes the freed space.
		bottomBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 100.0f);
		layout.setLayoutParams(linearParams);
		pagerAdapter = new SceneMenuPagerAdapter(this, getActivity().getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// 拦截触摸事件，禁止左右滑动
		pager.setOnTouchListener(new ConsumeTouchListener(this));
		
		
	}

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.frgm_right_menu, container,
				false);
	}

	@Override
	public final void onClick(View view) {

		// Same branching as RightMenuFragment.onClick. With no stored account the login is cleared
		// and RegLoginActivity is started for a result; otherwise FFirendActivity is started.
		if (view == findButton)// 找朋友
			if (AccountStore.getAccount() == null) {
				AccountManager.clearLogin();
				startActivityForResult(new Intent(getActivity(), RegLoginActivity.class), 0);
			} else {
				startActivity(new Intent(getActivity(), FFirendActivity.class));
			}

	}

	public SceneMenuFragment() {
	}
}
