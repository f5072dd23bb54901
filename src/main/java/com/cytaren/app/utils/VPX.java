/*
 * Adds nothing to ViewPager; its two-argument constructor lets layout XML inflate it.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 个人页面 frgm_user 中的分页控件
 */
public class VPX extends ViewPager {

	public VPX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
