/*
 * Handles the SNS registration login result on the main thread. What 1 sets RESULT_OK with a
 * MainActivity intent and finishes the activity, and what 2 shows obj's text in a short toast.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SNSRegResultHandler extends Handler {

  final SNSRegActivity activity;

  SNSRegResultHandler(SNSRegActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    try {
      switch (message.what) {
      case 1:
    	
        Intent intent = new Intent(this.activity, MainActivity.class);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        break;
      case 2:
        // obj may be the server message or an exception from SNSRegThread; toString turns either
        // into the toast text.
        Toast.makeText(this.activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
