/*
 * Turns a horizontal scroll view into a three-position sliding panel: scroll x 0 shows the left
 * panel, maxWidth - menuWidth is the centre, and the measured width plus that offset shows the
 * right panel. bindLeft or bindRight must run first, since they supply the side and handle views
 * every toggle and scroll callback uses. During a drag, onScrollChanged picks a snap target and
 * swaps the visible side view; on finger lift, onTouchEvent calls applyScroll, which records open
 * state, places the handle and smooth-scrolls there.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
	MyHorizontalScrollView scrollView; // 导航画面

	View leftView; // 左侧画面
	View rightView; // 右侧画面
	private View handleView; // 手柄

	// 可滚动的最大值
	public static int maxWidth = 136;

	// 剩余可见尺寸(手柄的宽度)
	public static int menuWidth = 136;

	// 左侧打开状态
	public boolean leftOpen = false;

	// 右侧打开状态
	public boolean rightOpen = false;

	private int lastX = 0; // 最后的x坐标
	private int targetX = 0; // 目的x轴
	int edgeX = 0;

	/**
	 * 滚动模式：0、1、2、3，bindRight时设为3
	 */
	public int mode = 0;

	@Override
	public boolean requestChildRectangleOnScreen(View child,
			Rect rectangle, boolean immediate) {
		// 忽略传入的immediate参数，始终立即滚动
		return super.requestChildRectangleOnScreen(child, rectangle, true);	
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 移动手柄控制图标至屏幕边界
	 * 
	 * @param gravity
	 *            左边还是右边
	 */
	private void setHandleGravity(int gravity) {

		// 获取选定位置“LayoutParams”
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(menuWidth,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The handle gets width menuWidth and full height, and gravity pins it to the chosen edge
		// of its parent.
		mParams.gravity = gravity;

		// 设置手柄布局参数
		handleView.setLayoutParams(mParams);
	}

	// 初始化
	private void init() {
		// 屏蔽褪色
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		scrollView = this;

		scrollView.setVisibility(INVISIBLE);
	}
	
	/**
	 * 应用滚动
	 */
	private void applyScroll() {
		// Both open flags are recomputed from targetX on every call, so any target that is neither
		// 0 nor the right-open offset, such as a non-zero centre, clears both.
		if (targetX == 0) {
			// 切换当前菜单项目
			switchToLeft();
			// 展开左侧
			leftOpen = true;
			// 设定图标至右侧
			setHandleGravity(Gravity.RIGHT);
			// 显示手柄
			handleView.setVisibility(VISIBLE);
		} else {
			leftOpen = false;
		}

		if (targetX == scrollView.getMeasuredWidth() + maxWidth - menuWidth) {
			// 设定图标至左侧
			setHandleGravity(Gravity.LEFT);
			// 显示手柄
			handleView.setVisibility(VISIBLE);
			// 切换当前菜单项目
			switchToRight();
			// 展开右侧
			rightOpen = true;
		} else {
			rightOpen = false;
		}
		// 滚动
		scrollView.smoothScrollTo(targetX, 0);
	}

	/**
	 * 左侧展开/收起切换
	 */

	public final void toggleLeft() {
		if (leftOpen == false) {
			targetX = 0;
		} else {
			// Closing targets the centre; with both widths at their default 136 the centre is 0,
			// so applyScroll treats it as opening the left side.
			targetX = maxWidth - menuWidth;
		}
		applyScroll();
	}

	/**
	 * 手柄位于左侧时，绑定左侧 挂载左侧视图 leftList左侧显示元素列表 contentCallback项目内容回档 leftView
	 * 左侧视图 rightView右侧视图 leftHandle手柄视图
	 */
	public final void bindLeft(View[] leftList, LayoutCallback contentCallback,
			View leftView, View rightView, View leftHandle) {

		this.leftView = leftView;
		this.rightView = rightView;

		// 将手柄设置成为一个主控件域
		this.handleView = leftHandle;

		// 获得子视图容器
		ViewGroup innerContainer = (ViewGroup) getChildAt(0);

		// 挂载所有左侧项目
		for (int i = 0; i < leftList.length; i++) {

			// 隐藏左侧菜单项
			leftList[i].setVisibility(View.INVISIBLE);

			// 添加项目到视图
			innerContainer.addView(leftList[i]);
		}

		// 注册生成监听器
		ScrollLayoutListener layooutListener = new ScrollLayoutListener(
				scrollView, innerContainer, leftList, contentCallback);

		// 屏幕绘制前启动监听器
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				layooutListener);
	}

	// 回到中间位置并隐藏手柄

	public final void collapse() {
		targetX = maxWidth - menuWidth;
		// The handle is hidden before applyScroll, which shows it again whenever the target works
		// out to 0 or to the right-open offset.
		handleView.setVisibility(View.GONE);
		applyScroll();
	}

	/**
	 * 绑定右侧
	 * 
	 * @param rightList
	 *            右侧视图一览
	 * @param contentCallback
	 *            菜单内容出处
	 * @param rightHandle
	 *            手柄
	 */
	public final void bindRight(View[] rightList, LayoutCallback contentCallback,
			View leftView, View rightView, View rightHandle) {

		this.leftView = leftView;
		this.rightView = rightView;
		// Mode 3 makes onTouchEvent ignore drags and onScrollChanged hide the handle, so this
		// panel is moved by the toggle and collapse methods rather than by dragging.
		this.mode = 3;
		// 手柄视图设置为主视图
		this.handleView = rightHandle;

		// 获得子视图容器
		ViewGroup innerContainer = (ViewGroup) getChildAt(0);

		// 挂载所有右侧项目
		for (int i = 0; i < rightList.length; i++) {

			// 隐藏右侧菜单定义
			rightList[i].setVisibility(View.INVISIBLE);

			// 添加菜单项目
			innerContainer.addView(rightList[i]);
		}

		// 注册生成监听器
		ScrollLayoutListener layooutListener = new ScrollLayoutListener(
				scrollView, innerContainer, rightList, contentCallback);

		// 屏幕绘制前启动层次监听器
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
				layooutListener);
	}

	/**
	 * 右侧滚动控制
	 */
	public final void toggleRight() {
		if (rightOpen == false) {

			// 右侧滚动Width.
			targetX = scrollView.getMeasuredWidth() + maxWidth - menuWidth;
		} else {
			targetX = maxWidth - menuWidth;
		}

		// 应用滚动
		applyScroll();
	}

	/**
	 * 切换到左侧显示
	 */
	public final void switchToLeft() {
		if (rightView.isShown()) {
			rightView.setVisibility(View.GONE);
		}
		if (!leftView.isShown()) {
			leftView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换到右侧显示
	 */
	public final void switchToRight() {
		if (leftView.isShown()) {
			leftView.setVisibility(View.GONE);
		}
		if (!rightView.isShown()) {
			rightView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Mode 1 example with centre 264: l = 100 is below 132 and targets 0; l = 200 targets the
		// centre; beyond 264, lastX becomes -1 and the target is left as it was.
		if (mode == 1) {
			if (l < (maxWidth - menuWidth) / 2) {
				// 左部展示
				lastX = l;
				// 应用左侧滚动
				targetX = 0;
				switchToLeft();

			} else if (l > maxWidth - menuWidth) {
				lastX = -1;

			} else {
				// x轴的中央
				lastX = l;
				// 应用左侧卷
				targetX = maxWidth - menuWidth;
				switchToLeft();
			}
		} else if (mode == 2) {
			// Mode 2 never lets the view rest left of centre: any l at or below it scrolls
			// straight back. With centre 264, l = 300 snaps to centre on release and l = 400, past
			// 396, opens the right panel.
			if (l > maxWidth - menuWidth) {
				switchToRight();
				if (l > maxWidth - menuWidth + (maxWidth - menuWidth) / 2) {
					targetX = scrollView.getWidth() + maxWidth - menuWidth;
					// 展示右菜单
				} else {
					targetX = maxWidth - menuWidth;
				}
				lastX = l;

			} else if (l < maxWidth - menuWidth) {
				scrollTo(maxWidth - menuWidth, 0);
				lastX = 0;

			} else {
				scrollTo(maxWidth - menuWidth, 0);
				lastX = 0;
			}

		} else if (mode != 3) {

			// Any mode other than 1, 2 and 3, including the default 0, combines both rules: below
			// half the centre targets 0, past 1.5 times the centre targets the right panel,
			// otherwise the centre.
			if (l < (maxWidth - menuWidth) / 2) {
				targetX = 0;
				// 在左侧菜单显示
				switchToLeft();
			} else if (l > maxWidth - menuWidth) {
				switchToRight();

				if (l > maxWidth - menuWidth + (maxWidth - menuWidth) / 2) {
					targetX = scrollView.getWidth() + maxWidth - menuWidth;
					// 展示右菜单
				} else {
					targetX = maxWidth - menuWidth;
				}
			} else {
				// x轴的中央
				targetX = maxWidth - menuWidth;
				// 切换左侧
				switchToLeft();
			}
			lastX = l;

		} else {
			// 强制隐藏手柄
			handleView.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean result = false;
		if (mode == 0) {
			int currentX = (int) ev.getRawX();
			// Mode 0 lets the touch fall through unconsumed when lastX is 0 and the raw x is left
			// of edgeX, or when lastX equals twice edgeX and the raw x is beyond menuWidth.
			if (lastX == 0 && currentX < edgeX) {
				return false;
			} else if (lastX == edgeX * 2 && currentX > menuWidth) {
				return false;
			} else {

				// Finger lift snaps to the target onScrollChanged chose during the drag; other
				// events scroll normally.
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					// 应用滚动
					applyScroll();
				} else {
					result = super.onTouchEvent(ev);
				}
			}
		} else if (1 == mode) {

			// 让事件同步CTRL.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				applyScroll();
			} else {
				result = super.onTouchEvent(ev);
			}
		} else if (2 == mode) {
			// 让事件同步调整控制
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				applyScroll();
			} else {
				result = super.onTouchEvent(ev);
			}
		}

		// Mode 3, and any mode value above 2, returns false without passing the event on, so touch
		// never scrolls the view.
		return result;
	}

}
