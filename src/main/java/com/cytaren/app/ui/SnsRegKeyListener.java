/*
 * On the back key, dismisses the open popup and removes the wheel change and scroll listeners from
 * the province wheel. Returning false leaves the event unconsumed, so normal back handling still
 * runs.
 */
package com.cytaren.app.ui;

import android.view.KeyEvent;
import android.view.View;

final class SnsRegKeyListener implements android.view.View.OnKeyListener {
  final SnsRegInfoActivity activity;

  SnsRegKeyListener(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode,
      KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (this.activity.popup != null) {
          this.activity.popup.dismiss();
          this.activity.provinceWheel
              .removeChangingListener(this.activity.wheelChangedListener);
          this.activity.provinceWheel
              .removeScrollingListener(this.activity.wheelScrollListener);
        }
        break;
      default:
    }
    return false;
  }
}
