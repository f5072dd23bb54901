/*
 * Performs username and password login in the background and passes the outcome to the activity's
 * handler. The parsed Account is kept on the activity as userForm. A code other than "0000" sends
 * what 2 with the server message, success saves the account and sends what 1, and any exception
 * sends what 5 with its message.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

/**
 * 登录线程
 * 
 */
final class RegLoginThread extends Thread {
  final RegLoginActivity activity;

  RegLoginThread(RegLoginActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    Message message = new Message();
    try {
    	
    	this.activity.userForm = Account.parse(Api.httpGet(UrlBuilder.loginUrl(   
	       	    this.activity.usernameEdit.getText().toString(),      
	       	    this.activity.passwordEdit.getText().toString())));
    	
      if ((!this.activity.userForm.returnCode.equals("0000"))
          && (this.activity.userForm.returnCode != "0000")) {
        message.what = 2;
        message.obj = this.activity.userForm.message;
      } else if (null != this.activity.userForm) {
        AccountStore.saveAccount(this.activity.userForm);
        message.what = 1;
        message.obj = this.activity.userForm.message;
      }
    } catch (Exception e) {
      message.obj = e.getMessage();
      message.what = 5;
    }
    // Sent after the try, so the handler receives exactly one of the three outcomes on every path.
    this.activity.handler.sendMessage(message);
  }
}
