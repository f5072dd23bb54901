/*
 * Finishes ScrollLayoutListener's setup: scrolls by edgeX so the first child sits just off the
 * left edge, shows the scroll view, and hides leftView and rightView.
 */
package com.cytaren.app.utils;

import android.view.View;

final class ScrollRunnable implements Runnable {

    final ScrollLayoutListener owner;

    ScrollRunnable(ScrollLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.scrollView.scrollView.scrollTo(owner.scrollView.edgeX, 0);
        owner.scrollView.scrollView.setVisibility(View.VISIBLE);
        owner.scrollView.leftView.setVisibility(View.GONE);
        owner.scrollView.rightView.setVisibility(View.GONE);
    }
}
