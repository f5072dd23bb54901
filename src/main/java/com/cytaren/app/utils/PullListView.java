/*
 * The list inside PullDownView. Every touch goes through dispatchTouchEvent to the
 * PullTouchListener: a drag that starts with the list at its top and ends lower than it began,
 * past the listener's distance, arms refreshPending (while refresh is enabled) before onPullEnd.
 * Once prepareLoadMore has armed it, a user scroll that shows the last row asks canPullMore.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

final class PullListView extends ListView implements AbsListView.OnScrollListener {

	static boolean refreshPending;
	boolean refreshEnabled = true;
	private PullTouchListener listener;
	private boolean fromTop;
	private float downY;
	private int scrollState = SCROLL_STATE_IDLE;

	PullListView(Context context) {
		super(context);
	}

	void setPullTouchListener(PullTouchListener listener) {
		this.listener = listener;
	}

	void prepareLoadMore() {
		setOnScrollListener(this);
	}

	void update() {
		refreshPending = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fromTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			downY = event.getRawY();
			listener.onTouchDown(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (refreshEnabled && fromTop && event.getRawY() > downY
					&& !listener.shouldIntercept(event))
				refreshPending = true;
			listener.onPullEnd();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Only a scroll by the user loads more; a relayout that shows the end does not.
		if (scrollState != SCROLL_STATE_IDLE && total > 0 && first + visible >= total)
			listener.canPullMore();
	}
}
