/*
 * Pager adapter over the fixed fragment list that CenterHandler supplies. a(int) returns the
 * fragment at that position and c() returns the list size. The list is held by reference, so it
 * must not change while the pager shows it.
 */
package com.cytaren.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.s;

import java.util.ArrayList;

public final class CenterPagerAdapter extends s {

    private ArrayList<Fragment> fragments;
    final CenterFragment owner;

    public CenterPagerAdapter(CenterFragment owner, l fm, ArrayList f) {
        super(fm);
        this.owner = owner;
        this.fragments = f;
    }
    
    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }
    
    @Override
    public int b(Object object) {
        return super.b(object);
    }

    @Override
    public int c() {
        return fragments.size();
    }

}
