/*
 * Header of PullableLayout: an arrow that turns when the pull passes the trigger, a spinner shown
 * while refreshing, and two lines of text (the hint and the last-update time).
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

public class RefreshLayout extends LinearLayout {

    private ImageView arrow;
    private ProgressBar progress;
    private TextView topText;
    private TextView bottomText;

    public RefreshLayout(Context context) {
        super(context);
        // A row with the icon box on the left and the text column on the right, both centered.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Arrow and spinner share one FrameLayout cell and overlap at its center, so visibility
        // alone decides which one shows.
        FrameLayout icon = new FrameLayout(context);
        arrow = new ImageView(context);
        arrow.setImageResource(ResourcesUtils.getDrawableId(context, "renren_share_pull_arrow"));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        icon.addView(arrow, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        icon.addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // The left padding is 10dp turned into pixels by the screen density, for example 15 px at
        // density 1.5, with any fraction cut off.
        texts.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
        topText = new TextView(context);
        topText.setTextSize(14);
        // Opaque ARGB greys: the hint line is darker and larger than the time line.
        topText.setTextColor(0xff666666);
        bottomText = new TextView(context);
        bottomText.setTextSize(12);
        bottomText.setTextColor(0xff999999);
        texts.addView(topText);
        texts.addView(bottomText);
        addView(texts);
        // Starts in the arrow state with the spinner hidden.
        reset();
    }

    public void reset() {
        // clearAnimation also drops the filled-after rotation, so the arrow points in its
        // drawable's original direction again.
        arrow.clearAnimation();
        arrow.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
    }

    public void setTopText(String text) {
        topText.setText(text);
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
    }

    public void rotateArrow() {
        // Half turn from 0 to 180 degrees around the arrow's center.
        turnArrow(0, 180);
    }

    public void restoreArrow() {
        // Continues from 180 to 360, which looks the same as 0, so the arrow comes back to its
        // original direction without a jump.
        turnArrow(180, 360);
    }

    private void turnArrow(float from, float to) {
        RotateAnimation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(250);
        // Fill-after keeps the arrow at the end angle once the 250 ms run ends; without it the
        // arrow would snap back to its start.
        rotate.setFillAfter(true);
        arrow.startAnimation(rotate);
    }

    public void setRefreshing() {
        // Swaps the arrow for the spinner while a refresh runs; reset swaps them back.
        arrow.clearAnimation();
        arrow.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }
}
