/*
 * PullListView calls onTouchDown on press, then shouldIntercept and onPullEnd on release.
 */
package com.cytaren.app.utils;

import android.view.MotionEvent;

/**
 * PullListView 把按下、拖动判断、松开和滚到底部交给它处理
 */
interface PullTouchListener {

	boolean onTouchDown(MotionEvent event);

	boolean shouldIntercept(MotionEvent event);

	boolean onPullEnd();

	boolean canPullMore();
}
