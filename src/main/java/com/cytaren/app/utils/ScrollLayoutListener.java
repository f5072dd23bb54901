/*
 * One-shot layout listener that waits until the scroll view is measured. It then re-adds the given
 * views to the container with sizes from LayoutCallback, records the first view's width as edgeX,
 * and posts ScrollRunnable to scroll past that first view.
 */
package com.cytaren.app.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyHorizontalScrollView scrollView;
    LayoutCallback callback;
    ViewGroup container;
    View[] views;

    public ScrollLayoutListener(MyHorizontalScrollView myHorizontalScrollView,
                                ViewGroup container, View[] views,
                                LayoutCallback callback) {
        this.scrollView = myHorizontalScrollView;
        this.container = container;
        this.views = views;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so this setup runs only on the first layout pass.
        scrollView.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        callback.onLayoutStart();
        // The views are removed before being added again because adding a view that already has a
        // parent throws.
        container.removeViewsInLayout(0, views.length);
        int width = scrollView.scrollView.getMeasuredWidth();
        int height = scrollView.scrollView.getMeasuredHeight();
        int[] computedXY = new int[2];
        scrollView.edgeX = 0;
        for (int i = 0; i < views.length; i++) {
            callback.computeChildLayout(i, width, height, computedXY);
            views[i].setVisibility(View.VISIBLE);
            container.addView(views[i], computedXY[0], computedXY[1]);
            if (i == 0) {
                // computedXY[0] is the width handed to addView, so edgeX ends as view 0's width,
                // e.g. 120 if the callback gives it 120.
                scrollView.edgeX += computedXY[0];
            }
        }
        // Posted so the scroll runs after this layout pass has placed the new children.
        new Handler().post(new ScrollRunnable(this));
    }
}
