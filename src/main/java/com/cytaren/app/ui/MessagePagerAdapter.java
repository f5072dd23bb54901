package com.cytaren.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.q;

import java.util.ArrayList;

public final class MessagePagerAdapter extends q {

    final MessageActivity activity;

    private ArrayList<Fragment> fragments;

    public MessagePagerAdapter(MessageActivity messageActivity, l fm,
            ArrayList al) {
        super(fm);
        this.activity = messageActivity;
        fragments = al;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public int b(Object object) {
        return super.b(object);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }
}
