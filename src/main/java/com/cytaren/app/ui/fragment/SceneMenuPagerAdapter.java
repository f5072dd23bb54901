/*
 * Supplies SceneMenuFragment's pages and builds a new fragment on every getItem() call:
 * SceneListFragment for position 0 and PlaylistFragment for 1 or any other position. getCount() returns
 * 2, matching those two pages.
 */
package com.cytaren.app.ui.fragment;

import android.support.v4.app.Fragment;

public final class SceneMenuPagerAdapter extends
		android.support.v4.app.FragmentPagerAdapter {

	@Override
	public final Fragment getItem(int position) {
		
		BaseFragment fragment;
		switch (position) {
		case 0:
			fragment = new SceneListFragment();
			break;
		case 1:
			fragment = new PlaylistFragment();
			break;
		default:
			fragment = new PlaylistFragment();
			break;
		}
		return fragment;
		
	}

	@Override
	public final int getCount() {
		return 2;
	}

	public SceneMenuPagerAdapter(SceneMenuFragment sceneMenuFragment,
			android.support.v4.app.FragmentManager fm) {
		super(fm);
		owner = sceneMenuFragment;
	}

	final SceneMenuFragment owner;
}
