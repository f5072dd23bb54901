/*
 * Wraps one content view under a pull-to-refresh header. Dragging down while the inner list is at
 * its top pushes the content down by half the finger distance. Releasing either springs back to 0,
 * or, past the trigger height, parks at that height and starts a refresh. Every touch goes first
 * through a GestureDetector in dispatchTouchEvent, and onScroll and handleScroll change
 * scrollOffset. onLayout then places the header and the content from that offset and updates the
 * hints. PullScroller animates the same offset on the shared Handler. The header is added as child
 * 0 while the view is constructed, so the content must be child 1. The host calls
 * onRefreshComplete when the listener's work is done.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

public class PullableLayout extends FrameLayout implements  GestureDetector.OnGestureListener {

    /**
     * View的第一个childView应该是一个RefreshLayout对象，用来显示下拉刷新UI
     * 实际上布局顺序应该是
     * PullableLayout
     * -RefreshLayout
     * -mContentView 自己添加的View
     */

    /*package priv */
    int scrollOffset;
    // 触发更新的浮动距离
    final private int triggerHeight = (int) (70 * getResources().getDisplayMetrics().density);
    /**
     * Offset from the previous layout pass. onLayout compares against it to tell whether the user
     * is pushing the pull back up below the trigger.
     */
    private int lastOffset;
    /**
     * 滚动状态：1 拖动中，2 空闲，3 刷新中，4 回弹中
     */
    int state;
    /**
     * RefreshLayout对象
     */
    private RefreshLayout refreshLayout;

    /**
     * 触摸监听器
     */
    private GestureDetector gestureDetector;
    private View contentView;

    /**
     * These hints are static, so every construction reloads them and all instances share the last
     * values loaded.
     */
    private static String pullBeginHint = "";
    private static String pullFinishHint = "";
    private static String pullingHint = "";
    private static String lastUpdateText = "";

    /**
     * X coordinate past which onScroll ignores a gesture start: screen width minus 30 dp. On a
     * 1080 px screen at density 3 this is 1080 − 90 = 990.
     */
    private int edgeWidth;

    public PullableLayout(Context context) {
        super(context);
        pullBeginHint = context.getResources().getString(ResourcesUtils.getStringId(getContext(),"renren_share_pull_begin_hint"));
        pullFinishHint = context.getResources().getString(ResourcesUtils.getStringId(getContext(),"renren_share_pull_finish_hint"));
        pullingHint = context.getResources().getString(ResourcesUtils.getStringId(getContext(), "renren_share_pulling_hint"));
        lastUpdateText = context.getResources().getString(ResourcesUtils.getStringId(getContext(), "renren_share_pull_last_update"));
        init();
    }


    public PullableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullBeginHint = context.getResources().getString(ResourcesUtils.getStringId(getContext(), "renren_share_pull_begin_hint"));
        pullFinishHint = context.getResources().getString(ResourcesUtils.getStringId(getContext(),"renren_share_pull_finish_hint"));
        pullingHint = context.getResources().getString(ResourcesUtils.getStringId(getContext(), "renren_share_pulling_hint"));
        lastUpdateText	= context.getResources().getString(ResourcesUtils.getStringId(getContext(), "renren_share_pull_last_update"));
        init();
    }

    /**
     * Runs from both constructors, so the header is added before any inflated children and always
     * sits at index 0.
     */
    private void init() {
        // 设置背景颜色
        setBackgroundColor(0xfff0f0f0);
        // 初始化触摸手势监听器
        gestureDetector = new GestureDetector(this);
        handler = new Handler();
        scroller = new PullScroller(this);//new Runnable Scroller
        scrollOffset = 0;
        //首次不更新
        state = 2;
        //右侧30dp内滑动不生效
        DisplayMetrics dm = getResources().getDisplayMetrics();
        edgeWidth = (int) (dm.widthPixels - 30 * dm.density);
        // 初始化顶部RefreshLayout
        refreshLayout = new RefreshLayout(getContext());
        // The header is exactly triggerHeight tall, so it is fully revealed when scrollOffset
        // reaches the trigger.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                triggerHeight);
        refreshLayout.setLayoutParams(params);
        addView(refreshLayout);
    }

    /**
     * contentTop is the content's current top. listTop is the top of the list's first child, or -1 once the
     * list has scrolled past its first item. distanceY follows GestureDetector's sign: it is
     * positive when the finger moves up. Returns true when the move was taken as a pull.
     */
    private boolean handleScroll(float distanceY, int contentTop,
                                 int listTop) {
        String debug = "======distance== " + distanceY + " sx " + contentTop + " isx "
                + listTop;
        // While PullScroller is animating, drags are swallowed so they cannot fight the animation.
        if (state == 4) {
            return true;
        }
        //如果当前是上拉
        if (distanceY > 0) {
            // Pushing up with the content already at the top hands the gesture back to the list
            // and clears any leftover offset.
            if (contentTop <= 0) {
                if (scrollOffset != 0) {
                    scrollOffset = 0;
                    requestLayout();
                }
                return false;
            }
        } else {
            //如果要ptr 必须要 list 在最上面
            if (listTop != 0) {
                return false;
            }
        }

        // Half the finger distance is applied as resistance, but fractions under one pixel become
        // ±1. For example, distanceY −20 gives di −10 and scrollOffset grows by 10. distanceY 0.4
        // gives di 1 and the offset shrinks by 1.
        int di = distanceY > 0 && distanceY < 1 ? 1 :
                (distanceY > -1 && distanceY < 0 ? -1 : (int) (distanceY * 0.5));
        // 不允许负: a push up faster than the pull left stops at 0
        scrollOffset = Math.max(0, scrollOffset - di);

        //重新布局
        requestLayout();

        // Marks dragging, so dispatchTouchEvent swallows the release after settling.
        state = 1;
        return true;
    }

    Handler handler;

    PullScroller scroller;

    private View getContentView() {
        if (null == contentView) {
            if (getChildCount() <= 1) {
                throw new RuntimeException("MUST CONTAINS AT LAST ONE VIEW");
            }
            //获取内容的视图
            contentView = getChildAt(1);
        }
        return contentView;
    }

    /**
     * A release at or below the trigger springs back to 0. Above the trigger, the layout animates
     * to triggerHeight, and PullScroller calls onRefresh when that animation ends. Pending
     * callbacks are removed first so only one frame runnable is queued. While a refresh runs the
     * header stays parked; onRefreshComplete springs it back.
     */
    private void settle() {
        if (scrollOffset != 0 && state != 3) {
            if (scrollOffset <= triggerHeight) {
                handler.removeCallbacks(scroller);
                scroller.animateTo(getContentView().getTop(), 0);
                handler.post(scroller);
            } else {
                handler.removeCallbacks(scroller);
                scroller.animateTo(getContentView().getTop(), triggerHeight);
                handler.post(scroller);
            }
        }
    }

    /**
     * overThreshold and belowThreshold make the arrow and hint change once per crossing of the
     * trigger. locked is set in onLayout while the content is pulled down and cleared on the next
     * down event.
     */
    private boolean overThreshold = false, belowThreshold = false, locked = false;

    /**
     * An up or cancel that the detector did not consume settles the offset. If the layout is
     * neither idle nor refreshing, the event stops here, so the children never see the release of
     * a pull. While locked,
     * events are reported as handled without reaching the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        boolean treat = gestureDetector.onTouchEvent(ev);

        String deb = "======detector result========" + treat + " lock" + locked;

        if (!treat) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    settle();
                    if (state != 2 && state != 3) {
                        return result;
                    }
            }
        }


        if (!locked) {
            if (treat) {
                result = treat;
            } else {
                result = super.dispatchTouchEvent(ev);
            }
        }
        return result;
    }

    /* (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Each new gesture starts unlocked. Returning false lets the down event reach the
        // children.
        locked = false;
        return false;
    }

    /* (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean result = false;
        String debug = "==========onFling===" + scrollOffset;
        // A fling while pulled down and not refreshing settles at once instead of waiting for the
        // up event.
        if (scrollOffset > 0 && state != 3) {
            settle();
            result = true;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /* (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Gestures that begin in the right-hand edge strip are left to the children.
        if (e1.getX() > edgeWidth) {
            return false;
        }
        int thisTop = getContentView().getTop();
        View contentView = getContentView();
        // Pulling only works when the content is a FrameLayout whose first child is a ListView.
        // Any other shape falls through to return true, which dispatchTouchEvent treats as handled
        // without calling super.
        if (contentView instanceof FrameLayout) {
            FrameLayout layout = (FrameLayout) contentView;
            if (layout.getChildCount() > 0) {
                View child = layout.getChildAt(0);
                if (child instanceof ListView) {
                    ListView list = (ListView) child;
                    if (list.getCount() > 0) {
                        int top = list.getChildAt(0).getTop();
                        // Passing -1 once the first visible position is past 0 makes handleScroll
                        // refuse a downward pull.
                        return handleScroll(distanceY, thisTop,
                                list.getFirstVisiblePosition() > 0 ? -1 : top);
                    } else {
                        // An empty list counts as being at its top, so it can always be pulled.
                        if (list.getCount() == 0) {
                            return handleScroll(distanceY, thisTop,
                                    0);
                        }
                    }
                }
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
     */
    @Override
    public void onShowPress(MotionEvent e) {

    }

    /* (non-Javadoc)
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    /**
     * A zero offset resets the header, the flags and the idle state. This is how state returns to
     * 2 after onRefreshComplete springs the content back.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //顶部刷新视图 应该是第一个view
        if (scrollOffset == 0) {
            overThreshold = belowThreshold = false;
            refreshLayout.reset();
            refreshLayout.setTopText(pullBeginHint);
            state = 2;
        }
        if (scrollOffset > 0) {
            // Any visible pull locks the children out of touch events until the next down.
            this.locked = true;
        }
        //上拉到底
        if (!overThreshold && scrollOffset > this.triggerHeight) {
            belowThreshold = false;
            overThreshold = true;
            refreshLayout.rotateArrow();
            refreshLayout.setTopText(pullFinishHint);
        }
        //上拉未到底
        if (scrollOffset < lastOffset && scrollOffset > 0 && !belowThreshold &&
                scrollOffset < triggerHeight) {
            // Reached when the offset is shrinking, still positive and under the trigger. The
            // arrow and the pull hint come back once.
            overThreshold = false;
            belowThreshold = true;
            refreshLayout.restoreArrow();
            refreshLayout.setTopText(pullBeginHint);
        }
        // The header sits just above the content. With offset 30 and a trigger of 210 px, it spans
        // −180 to 30.
        refreshLayout.layout(0, scrollOffset - triggerHeight,
                getMeasuredWidth(), scrollOffset);
        getContentView().layout(0, scrollOffset,
                getMeasuredWidth(), getMeasuredHeight() + scrollOffset);
        // Kept for the direction test in the next pass.
        lastOffset = scrollOffset;
    }

    /**
     * Called by PullScroller when the animation to triggerHeight ends. It switches to state 3 and
     * asks the listener to refresh.
     */
    public void onRefresh() {
        refreshLayout.setRefreshing();
        refreshLayout.setTopText(pullingHint);
        state = 3;
        if (null != refreshListener) {
            refreshListener.onRequestRefresh();
        }
    }

    /**
     * Springs the content back to 0. PullScroller.animateTo ignores a starting top of 0 or less.
     */
    public void onRefreshComplete() {
        handler.removeCallbacks(scroller);
        scroller.animateTo(getContentView().getTop(), 0);
        handler.post(scroller);
    }

    /**
     * 设置“上次更新时间：”的字符串
     *
     * @param string
     */
    public void setLastUpdate(String string) {
        // The given text is appended to the loaded last-update label.
        refreshLayout.setBottomText(lastUpdateText + string);
    }

    //异步刷新监听
    private PullRefreshListener refreshListener;

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface PullRefreshListener {
        void onRequestRefresh();
    }
}
