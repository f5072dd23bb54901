/*
 * Maps a touch on the letter strip to a character and moves the friend list to it.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.MotionEvent;
import android.view.View;

final class IndexTouchListener implements View.OnTouchListener
{
    private final ChooseFriendActivity activity;

    IndexTouchListener(ChooseFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        int y = (int) event.getY();
        int height = v.getHeight();
        if (y >= 0 && y < height)
        {
            // Slot is 28*y/height truncated and the character is 64 + slot: with height 280, y 15
            // gives slot 1, 'A', and slot 0 gives '@'. Touches outside the strip are ignored.
            int num = 28;
            char position = (char) (65 + ((int) ((num * 1.0f * y) / height)) - 1);
            activity.friendListView.setPosition(position);
        }
        return true;
    }
}
