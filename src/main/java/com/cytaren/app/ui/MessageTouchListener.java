/*
 * Touch listener that consumes every touch event by returning true, so the view it is attached to
 * gets none of its own touch handling.
 */
package com.cytaren.app.ui;

import android.view.MotionEvent;
import android.view.View;

final class MessageTouchListener implements View.OnTouchListener {

    final MessageActivity activity;

    MessageTouchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
