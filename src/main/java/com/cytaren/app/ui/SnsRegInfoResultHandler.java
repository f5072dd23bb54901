/*
 * Shows the result of the SNS profile submission on the main thread after hiding the loading
 * indicator. What 1 sets RESULT_OK with a MainActivity intent, closes RegLoginActivity through
 * AppManager and finishes this screen. What 2 shows a fixed toast about the name possibly being
 * taken, whatever obj holds.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaren.app.AppManager;

final class SnsRegInfoResultHandler extends Handler {
  final SnsRegInfoActivity activity;

  SnsRegInfoResultHandler(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    try {
      this.activity.dismissLoading();
      switch (message.what) {
      /**
       * 请求成功
       */
      case 1:
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.setResult(Activity.RESULT_OK, intent);
        AppManager.finishActivities(RegLoginActivity.class);
        this.activity.finish();
        break;
      /**
       * 请求失败，可能是用户名被使用
       */
      case 2:
        Toast.makeText(this.activity, "注册名可能被用了：）", Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
