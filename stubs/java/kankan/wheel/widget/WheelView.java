/*
 * Stand-in for the kankan android-wheel widget: a vertical list of VISIBLE rows showing the
 * adapter's item views around the current item (the middle row, marked by two lines). A vertical
 * drag moves the current item one step per row height (40dp before layout); the changed
 * listeners (OnWheelChangedListener) hear every change, the scrolling listeners
 * (OnWheelScrollListener) the start and end of a drag.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's WheelView extends View and draws its items itself; this stub extends LinearLayout
 * and keeps the rows as child views.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE = 5;

	private kankan.wheel.widget.adapters.AbstractWheelTextAdapter adapter;
	private int current;
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint linePaint = new Paint();
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		linePaint.setColor(0xFF888888);
	}

	public void setViewAdapter(kankan.wheel.widget.adapters.AbstractWheelTextAdapter viewAdapter) {
		adapter = viewAdapter;
		fill();
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount())
			return;
		int old = current;
		current = index;
		fill();
		if (old != index)
			for (OnWheelChangedListener listener : changedListeners)
				listener.a(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changedListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private void fill() {
		for (int i = 0; i < VISIBLE; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View item = adapter.getItem(current - VISIBLE / 2 + i, old, this);
			if (item != old) {
				if (old != null)
					removeViewAt(i);
				addView(item, i, new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null)
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			View first = getChildAt(0);
			int step = first != null && first.getHeight() > 0 ? first.getHeight()
					: (int) (40 * getResources().getDisplayMetrics().density);
			// A drag moves the wheel only in whole rows, with no pixel offset and no fling or snap
			// after release, unlike the library.
			int items = (int) ((lastY - event.getY()) / step);
			if (items != 0) {
				lastY -= items * step;
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener listener : scrollingListeners)
						listener.a();
				}
				setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, current + items)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Scrolling listeners hear b() as soon as the finger lifts; the library reports the
			// end only after its snap animation finishes.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.b();
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View middle = getChildAt(VISIBLE / 2);
		if (middle != null) {
			canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
			canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
		}
	}
}
