/*
 * Receives the result of the registration thread on the main thread. What 1 sets a RESULT_OK
 * result with a MainActivity intent, closes RegLoginActivity through AppManager and finishes this
 * screen. What 2 shows a short toast with the server message or a fallback text.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaren.app.AppManager;

/**
 * 注册信息回调
 * 
 */
final class RegInfoResultHandler extends Handler {
  final RegInfoActivity activity;

  RegInfoResultHandler(RegInfoActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    // The loading indicator is hidden before the message is examined, so it goes away whatever the
    // outcome.
    this.activity.dismissLoading();
    try {
      switch (message.what)
      {
      case 1:
        Intent intent = new Intent(this.activity,
            MainActivity.class);
        this.activity.setResult(Activity.RESULT_OK, intent);
        AppManager.finishActivities(RegLoginActivity.class);
        this.activity.finish();
        break;
        /**
         * 请求失败，可能是用户名被使用
         */
      case 2:
        // obj is shown only when it is a String; an exception or null put there by the submit
        // thread falls back to the fixed notice.
        Toast.makeText(this.activity, message.obj instanceof String ? (String) message.obj : "注册名可能被用了：）", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
      }

      this.activity.dismissLoading();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
