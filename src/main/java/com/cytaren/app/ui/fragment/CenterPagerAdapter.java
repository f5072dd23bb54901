/*
 * Pager adapter over the fixed fragment list that CenterHandler supplies. getItem(int) returns the
 * fragment at that position and getCount() returns the list size. The list is held by reference, so it
 * must not change while the pager shows it.
 */
package com.cytaren.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class CenterPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    final CenterFragment owner;

    public CenterPagerAdapter(CenterFragment owner, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.owner = owner;
        this.fragments = fragments;
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
