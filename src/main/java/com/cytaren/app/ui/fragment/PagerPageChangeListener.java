/*
 * Restyles RightMenuFragment's two tab buttons to mark page 0 or 1 as selected.
 * RightMenuFragment.initData registers it on the pager.
 */
package com.cytaren.app.ui.fragment;

import android.graphics.Color;

import com.cytaren.app.gionee.R;

// 标题切换事件处理
final class PagerPageChangeListener extends
		android.support.v4.view.ViewPager.SimpleOnPageChangeListener {

	@Override
	public final void onPageSelected(int position) {

		// Uses the same drawables and colors as RightMenuFragment.onClick; positions other than 0
		// and 1 leave both buttons unchanged.
		if (position == 0) {

			owner.followingButton.setBackgroundResource(R.drawable.menu_seg_lpress);
			owner.followingButton.setTextColor(Color.WHITE);
			owner.fansButton.setBackgroundResource(R.drawable.menu_seg_rnormal);
			owner.fansButton.setTextColor(-8618884);
		} else if (position == 1) {

			owner.fansButton.setBackgroundResource(R.drawable.menu_seg_rpress);
			owner.fansButton.setTextColor(Color.WHITE);
			owner.followingButton.setBackgroundResource(R.drawable.menu_seg_lnormal);
			owner.followingButton.setTextColor(-8618884);
		}
	}

	final RightMenuFragment owner;

	PagerPageChangeListener(RightMenuFragment owner) {

		this.owner = owner;
	}
}
