/*
 * Runs registration off the main thread and reports the result to the activity's handler. The form
 * fields go out in one GET request. On a returnCode of "0000" the account is parsed into regForm
 * and saved. If a cropped avatar file exists, it is then uploaded, the server's head address is
 * updated and the account is saved again with the new image name. The handler gets what 1 when
 * regForm is set; otherwise it gets what 2 with the server message or the exception.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import org.json.JSONObject;

/**
 * 注册线程
 * 
 */
final class RegInfoSubmitThread extends Thread {
  final RegInfoActivity activity;
  RegInfoSubmitThread(RegInfoActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    Message message = new Message();
    try {
      
      // 发送注册信息
      String  response =
    	Api.httpGet( UrlBuilder.regByTerminalUrl(
    			this.activity.nicknameEdit.getText().toString(),   
  	       	    this.activity.usernameEdit.getText().toString(),      
  	       	    this.activity.passwordEdit.getText().toString(),       
  	       	 	this.activity.sexIndex, 	
  	       	    this.activity.cityText.getText().toString(), 
  	       	    this.activity.mobileEdit.getText().toString()));
      
      
      // A response without returnCode yields an empty string, which fails the "0000" check instead
      // of throwing.
      JSONObject responseJson = new JSONObject(response);
      String returnCode = responseJson.has("returnCode")
              ? responseJson.getString("returnCode") : "";
      
      if(returnCode.equals("0000"))
      {
          // 请求成功
          this.activity.regForm = Account.parse(response);
          AccountStore.saveAccount(this.activity.regForm);
          
          // 上传头像
          try {
          // Each avatar step needs "0000" from the previous call: upload, then head update, and
          // only then is the local image field changed and stored.
          if(this.activity.croppedFile!=null){
        	  
        	  // The file is sent under its own name plus ".jpg". The same name is used for the
        	  // head update and the stored image, so all three must stay in step.
        	  String  uploadResponse = Api.httpPostFile(UrlBuilder.uploadUrl(
        			  this.activity.croppedFile.getName()+".jpg")
        			  ,this.activity.croppedFile);
              JSONObject uploadJson = new JSONObject(uploadResponse);
              String uploadCode = uploadJson.has("returnCode")? uploadJson.getString("returnCode") : "";
          
              if(uploadCode.equals("0000")){
            // 修改用户头像的地址
            String headResponse = Api.httpGet(UrlBuilder.updateHeadUrl(
            		this.activity.regForm, 
            		this.activity.croppedFile.getName()+".jpg"));  
            JSONObject headJson = new JSONObject(headResponse);
            String updateCode = headJson.has("returnCode")? headJson.getString("returnCode") : "";
            if(updateCode.equals("0000")){
                this.activity.regForm.image= this.activity.croppedFile.getName()+".jpg";
            	AccountStore.saveAccount(this.activity.regForm);
            	
            }
          
       }
        }
          } catch (Exception e) {
            // the account exists already: a failed upload only leaves the default avatar
          }
      }
      // Success is judged by regForm being non-null rather than by the return code. An avatar
      // failure caught above therefore still leads to what 1.
      if ((this.activity.regForm != null))
        {
          // 跳转到主页
          message.what = 1;
          message.obj = 2;
        } else {
          message.what = 2;
          // On failure the response is parsed again only to take its message for the handler's
          // toast.
          message.obj = Account.parse(response).message;
        }
    } catch (Exception e) {
      // A network or parse failure before success reports what 2 with the exception itself as obj.
      message.obj = e;
      message.what = 2;
    }
    this.activity.handler.sendMessage(message);
  }
}
