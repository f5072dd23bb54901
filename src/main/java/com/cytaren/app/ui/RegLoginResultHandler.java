/*
 * Turns results from the login threads into UI on the main thread. What 1 sets RESULT_OK with a
 * MainActivity intent and finishes the activity. What 2 shows obj's text as an alert, and what 5
 * shows a fixed network error alert.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class RegLoginResultHandler extends Handler {
  final RegLoginActivity activity;

  RegLoginResultHandler(RegLoginActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    try {
      // The loading indicator is hidden first, so it goes away for every what value, including
      // unknown ones.
      this.activity.dismissLoading();
      switch (message.what) {
      case 1:
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        break;
      case 2:
        this.activity.showAlert(message.obj.toString());
        break;
      case 5:
        this.activity.showAlert("网络异常！");
        break;
      default:
        break;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
