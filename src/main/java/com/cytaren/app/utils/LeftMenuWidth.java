/*
 * Sizes each page of a horizontal scroller, passing the height through unchanged.
 */
package com.cytaren.app.utils;

/**
 * MyHorizontalScrollView 三个子页面的尺寸：中间页占满宽度，两侧页比它窄 menuWidth
 */
public class LeftMenuWidth implements LayoutCallback {

	private final int menuWidth;

	public LeftMenuWidth(int menuWidth) {
		this.menuWidth = menuWidth;
	}

	@Override
	public void onLayoutStart() {
	}

	@Override
	public void computeChildLayout(int index, int width, int height, int[] computedXY) {
		// With width 480 and menuWidth 120, index 1 gets 480 and any other index gets 360.
		computedXY[0] = index == 1 ? width : width - menuWidth;
		computedXY[1] = height;
	}
}
