/*
 * Maps pager positions onto RightMenuFragment's two child fragments and reuses them instead of
 * creating new ones. Position 1 gives fansFragment; 0 and any other position give
 * followingFragment; getCount() returns 2 to match.
 */
package com.cytaren.app.ui.fragment;

import android.support.v4.app.Fragment;

final class RightMenuPagerAdapter extends
		android.support.v4.app.FragmentStatePagerAdapter {

	@Override
	public final Fragment getItem(int position) {
		BaseFragment fragment;
		switch (position) {
		case 0:
			fragment = owner.followingFragment;
			break;
		case 1:
			fragment = owner.fansFragment;
			break;
		default:
			fragment = owner.followingFragment;
			break;
		}
		return fragment;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	public RightMenuPagerAdapter(RightMenuFragment owner,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.owner = owner;

	}

	final RightMenuFragment owner;
}
