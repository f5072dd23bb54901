/*
 * Turns a login or registration JSON reply into an Account and stores it on success. A blank
 * reply, or any returnCode other than "0000", yields an account that carries only a user-facing
 * message. "0000" fills the profile from the nested "object" and saves it through AccountStore.
 */
package com.cytaren.app.model;

import com.cytaren.app.utils.TextHelper;

import org.json.JSONObject;

public final class Account extends UserProfile {
	// user informations
	public String username;
	public String password;
	public String authToken;

	public static Account parse(String json) {
		final Account acc = new Account();

		try {
			// Blank input returns early with a network-check message, and returnCode is left
			// unset.
			if (TextHelper.isBlank(json)) {
				acc.message = "请检查网络！";
				return acc;
			}

			final JSONObject retObj = new JSONObject(json);
			acc.returnCode = retObj.getString("returnCode");
			if (acc.returnCode.equals("0000") || acc.returnCode == "0000") {
				JSONObject valObj = retObj.getJSONObject("object");
				acc.userId = valObj.getInt("dn_id");
				acc.authToken = valObj.getString("dc_usercode");
				acc.username = valObj.getString("dc_nickname");
				acc.password = "woyaopaoqq";

				acc.sex = valObj.getInt("dc_sex");
				acc.image = valObj.getString("dc_image");

				// name and username both come from dc_nickname. dc_userdes and dc_leveldes are
				// optional and default to empty strings.
				acc.nickname = valObj.getString("dc_nickname");
				if (valObj.has("dc_userdes")) {
					acc.userDescription = valObj.getString("dc_userdes");
				} else {
					acc.userDescription = "";
				}
				acc.level = valObj.getInt("dn_level");
				acc.city = valObj.getString("dc_city");

				acc.snsBind = valObj.getString("dc_snsbind");

				if (valObj.has("dc_leveldes")) {
					acc.levelDescription = valObj.getString("dc_leveldes");
				} else {
					acc.levelDescription = "";
				}

				// Saving runs only after every required key has been read. A missing key throws
				// before this point, so nothing is stored and message holds the exception text.
				AccountStore.saveAccount(acc);
			} else if (acc.returnCode.equals("0001") || acc.returnCode == "0001") {
				acc.message = "对不起哦！服务异常...";
			} else if (acc.returnCode.equals("0002") || acc.returnCode == "0002") {
				acc.message = "您的用户名或密码错误！";
			} else if (acc.returnCode.equals("0003") || acc.returnCode == "0003") {
				acc.message = "您的用户名或密码错误！";
			} else if (acc.returnCode.equals("0007") || acc.returnCode == "0007") {
				acc.message = "这个EMail已经被使用了！";
			} else if (acc.returnCode.equals("0015") || acc.returnCode == "0015") {
				acc.message = "您的邮箱为激活！";
			} else if (acc.returnCode.equals("1001") || acc.returnCode == "1001") {
				acc.message = "对不起！这个昵称已经被注册了！";
			} else {
				acc.message = "对不起！未知错误!";
			}
		} catch (Exception ex) {
			acc.message = ex.toString();
			ex.printStackTrace();
		}
		return acc;

	}

}
