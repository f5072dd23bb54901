/*
 * Uploads the cropped avatar file, and on upload code 0000 asks the server to set it as the
 * account's avatar. On a second 0000 it saves the new avatar name in the stored account. The
 * outcome goes to the activity handler as what 11 (both steps succeeded), 10 (an exception while
 * parsing or requesting) or 0 (any other outcome).
 */
package com.cytaren.app.ui;

import android.os.Message;
import android.util.Log;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import org.json.JSONObject;

final class UploadPhotoThread extends Thread {
	final ProfileActivity activity;

	UploadPhotoThread(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {

		String json = "";
		String headJson = "";
		String photoUrl = "";
		Message msg = new Message();
		// The server file name is the cropped file's name plus .jpg, and the avatar update and the
		// saved avatar use that same name.
		photoUrl = UrlBuilder.uploadUrl(
				activity.croppedFile.getName() + ".jpg");

		json = Api.httpPostFile(photoUrl, activity.croppedFile);

		// 解析json,判断上传是否成功
		try {
			Account account = AccountStore.getAccount();

			JSONObject jsonObject = new JSONObject(json);
			Log.i("上传照片", json);
			// A missing returnCode becomes an empty string, which counts as failure.
			String status = jsonObject.has("returnCode") ? jsonObject
					.getString("returnCode") : "";
			if (status.equals("0000")) {
				String headUpdateUrl = UrlBuilder.updateHeadUrl(account,
						activity.croppedFile.getName() + ".jpg");
				headJson = Api.httpGet(headUpdateUrl);
				JSONObject headObject = new JSONObject(headJson);
				String headStatus = headObject.has("returnCode") ? headObject
						.getString("returnCode") : "";
				if (headStatus.equals("0000")) {
					account.image = activity.croppedFile.getName() + ".jpg";
					AccountStore.saveAccount(account);

					msg.what = 11;
				}

			}
		} catch (Exception e) {
			msg.what = 10;
		}

		activity.handler.sendMessage(msg);

	}
}
