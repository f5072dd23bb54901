/*
 * Handles the back key on the registration info screen. When a popup is open, it dismisses the
 * popup and detaches the change and scroll listeners from the province wheel.
 */
package com.cytaren.app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 键盘监听
 * 
 */
final class RegInfoKeyListener implements View.OnKeyListener {

  final RegInfoActivity activity;

  RegInfoKeyListener(RegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode,
      KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (this.activity.popupWindow != null) {
          this.activity.popupWindow.dismiss();
         this.activity.provinceWheel
              .removeChangingListener(this.activity.provinceChangedListener);
         this.activity.provinceWheel.removeScrollingListener(this.activity.cityScrollListener);
        }
        break;
      default:
    }
    // Returning false leaves the key event unconsumed, so normal back handling still runs after
    // the popup is closed.
    return false;
  }
}
