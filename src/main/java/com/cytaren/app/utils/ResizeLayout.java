/*
 * A LinearLayout that adds no behaviour of its own: its layout, measure and size-change overrides
 * only call the superclass, so it lays out exactly like LinearLayout.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout
{
	int lastWidth = 0 ;
	int lastHeight = 0;
	int keyboardHeight = 0 ;
    /**
     * The two-argument constructor is the one layout inflation uses.
     */
    public ResizeLayout(Context context,AttributeSet attr) {
        super(context,attr) ;
    }
    
    public ResizeLayout(Context context) {
        super(context) ;
    }
    
    protected void onLayout(boolean changed,int l,int t,int r,int b) {
    	super.onLayout(changed, l, t, r, b);

    }
    protected void onMeasure (int widthMeasureSpec ,int heightMeasureSpec ) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
    }
    
    protected void onSizeChanged(int w,int h,int oldw,int oldh) {    
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
