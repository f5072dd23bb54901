/*
 * Per-child sizing hooks that ScrollLayoutListener calls while laying out its views.
 */
package com.cytaren.app.utils;

public interface LayoutCallback {

	void onLayoutStart();

	void computeChildLayout(int index, int width, int height, int[] computedXY);
}
