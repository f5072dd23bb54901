/*
 * Pager adapter for MessageActivity that serves fragments from the list passed to its constructor,
 * one page per element, in list order.
 */
package com.cytaren.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class MessagePagerAdapter extends FragmentPagerAdapter {

    final MessageActivity activity;

    private ArrayList<Fragment> fragments;

    public MessagePagerAdapter(MessageActivity messageActivity, FragmentManager fm,
            ArrayList fragments) {
        super(fm);
        this.activity = messageActivity;
        // The list is kept as given, not copied, so later changes the caller makes to it change
        // what getCount and getItem return.
        this.fragments = fragments;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public int getItemPosition(Object object) {
        // Delegates to the superclass, which reports every position as unchanged, so
        // notifyDataSetChanged does not recreate pages already built.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instance for a position each time it is asked.
        return fragments.get(position);
    }
}
