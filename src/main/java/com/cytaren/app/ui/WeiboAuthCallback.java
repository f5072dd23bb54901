/*
 * Receives the outcome of Sina Weibo authorization started from the share dialog. On success it
 * builds an access token from the returned bundle and saves it with the Weibo uid through
 * AuthUtil. It then hands the share text to the Weibo SDK, with a WeiboShareRequestListener to
 * receive the result. Cancel, dialog error and SDK exception each only show a long toast.
 */
package com.cytaren.app.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.cytaren.app.utils.AuthUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboAuthCallback implements WeiboAuthListener {
	final ShareDialogListener dialogListener;

	WeiboAuthCallback(ShareDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	/**
	 * 取消授权
	 */
	public void onCancel() {
		Toast.makeText(dialogListener.activity, "Auth cancel",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * 授权成功后的回调
	 * 
	 * @param bundle
	 *            授权成功返回的参数
	 */
	public void onComplete(Bundle bundle) {
		// 获取accessToken并分享
		String tokenStr = bundle.getString("access_token");
		// Bundle.getString gives null for a missing key, so an absent expires_in reaches
		// Oauth2AccessToken as null.
		String expiresIn = bundle.getString("expires_in");
		String uid = bundle.getString("uid"); // 从Bundle中解析Token
		String message = "我在@音乐盒 上分享了一张歌单http://www.musicbox.example/home/listen.jsp?listid="
				+ this.dialogListener.activity.pid + "&userid=" + this.dialogListener.activity.uid;
		Oauth2AccessToken accessToken = new Oauth2AccessToken(tokenStr,
				expiresIn); // 生成Token

		// The token is stored before the share request is made, so it stays saved even if the
		// share later fails.
		AuthUtil.saveToken(dialogListener.activity, accessToken, uid);
		com.weibo.sdk.android.api.StatusesAPI weiboApi = new com.weibo.sdk.android.api.StatusesAPI(accessToken);
		weiboApi.update(message, "90.00", "90.00", new WeiboShareRequestListener(this));
	}

	/**
	 * 授权对话框出错后的回调方法
	 * 
	 * @param error
	 *            错误对象
	 */
	public void onError(WeiboDialogError error) {
		Toast.makeText(dialogListener.activity,
				"Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
	}

	/**
	 * 微博异常回调
	 * 
	 * @param exception
	 *            异常对象
	 */
	public void onWeiboException(WeiboException exception) {
		Toast.makeText(dialogListener.activity,
				"Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
