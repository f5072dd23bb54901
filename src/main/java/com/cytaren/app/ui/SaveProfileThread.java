/*
 * Sends the name, city, gender and description from ProfileActivity's text fields to the
 * update-user endpoint, and on return code 0000 copies them into the stored account. It reports to
 * the activity handler with what 1 (saved), 2 (code 1001), 3 (any other code) or 17 (response not
 * parseable as JSON).
 */
package com.cytaren.app.ui;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveProfileThread extends Thread {
	final ProfileActivity activity;

	SaveProfileThread(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		String json = "";
		String updateUrl = "";
		// gender starts at 1 and becomes 0 only when sexText equals 男.
		int gender = 1;
		// 判断性别
		if (activity.sexText.getText().equals("男"))
			gender = 0;
		try {
			// The request waits 10 seconds first; an interrupt only cuts the wait short, and the
			// save carries on.
			Thread.sleep(10000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		updateUrl = UrlBuilder.updateUserUrl(
				activity.nameText.getText().toString(),
				activity.cityText.getText().toString(), gender,

				activity.descText.getText().toString());
		json = Api.httpGet(updateUrl);

		// 解析json,判断保存是否成功
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("returnCode").equals(
					"0000")) {
				Account account = AccountStore.getAccount();
				account.nickname = activity.nameText.getText().toString();
				account.city = activity.cityText.getText().toString();
				account.sex = gender;
				account.userDescription = activity.descText.getText()
						.toString();
				AccountStore.saveAccount(account);
				activity.handler.obtainMessage(1).sendToTarget();
			} else if (jsonObject.getString("returnCode").equals(
					"1001")) {
				activity.handler.obtainMessage(2).sendToTarget();
			} else
				activity.handler
						.obtainMessage(3)
						.sendToTarget();

		} catch (JSONException e) {
			activity.handler
					.obtainMessage(17).sendToTarget();
			e.printStackTrace();
		}
	}
}
