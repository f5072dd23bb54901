/*
 * Sends the SNS account binding form in the background: the SNS type and id plus nickname, email,
 * password, sex index, city and mobile go out in one GET request. A returnCode of "0000" stores
 * the parsed account as currentUser and in AccountStore and sends what 1; otherwise the handler
 * gets what 2.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

/**
 * 提交
 * 
 */
final class SnsRegSubmitThread extends Thread {

  final SnsRegInfoActivity activity;

  SnsRegSubmitThread(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    Message message = new Message();
    try {
      String response = Api.httpGet(UrlBuilder.bindByEmailOrMobileUrl(
          this.activity.snsType, 
          this.activity.snsId, 
          this.activity.nicknameEdit.getText().toString(), 
          this.activity.emailEdit.getText().toString(), 
          this.activity.passwordEdit.getText().toString(), 
          this.activity.sexIndex, 
          this.activity.cityText.getText().toString(),
          this.activity.mobileEdit.getText().toString()));
      this.activity.currentUser = Account.parse(response);
      if ("0000".equals(this.activity.currentUser.returnCode)) {
        AccountStore.saveAccount(this.activity.currentUser);
        message.what = 1;
        message.obj = 2;
      } else
        message.what = 2;
    } catch (Exception e) {
      // Request and parse failures also send what 2, so the handler treats them the same as a
      // rejected submission.
      message.obj = e;
      message.what = 2;
    }
    this.activity.handler.sendMessage(message);
  }
}
