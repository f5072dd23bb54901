/*
 * Animates PullableLayout's scrollOffset with a Runnable that reposts itself on the layout's
 * Handler every frame, reading the offset from a Scroller's x position. While it runs, the layout
 * is held in state 4. When the animation ends with a nonzero target, it triggers onRefresh.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.widget.Scroller;

final class PullScroller implements Runnable {
    private Scroller scroller;
    private int startY, targetY;
    final PullableLayout layout;

    public PullScroller(PullableLayout layout) {
        this.layout = layout;
        scroller = new Scroller(layout.getContext());
    }

    public void animateTo(int startY, int dstY) {
        // The call is ignored when the content is not pulled down.
        if (startY > 0) {
            this.startY = startY;
            this.targetY = dstY;
            int duration = 800;
            scroller.startScroll(0, 0, startY - dstY, 0, duration);
        }
    }

    public void run() {
        if (scroller.computeScrollOffset()) {
            // 回弹中
            layout.state = 4;
            int scrolled = scroller.getCurrX();
            // For start 100 and target 0, currX runs from 0 to 100 over 800 ms, so scrollOffset
            // falls from 100 to 0.
            layout.scrollOffset = startY - scrolled;

            // Within 3 px of the target, the offset snaps to it and the scroller stops, so the
            // next run takes the finish branch.
            if (layout.scrollOffset - targetY <= 3) {
                layout.scrollOffset = targetY;
                scroller.forceFinished(true);
            }
            layout.requestLayout();
            layout.handler.post(layout.scroller);
        } else {
            if (targetY != 0) {
                layout.onRefresh();
            }
            startY = targetY = 0;
            layout.handler.removeCallbacks(layout.scroller);
        }
    }
}
