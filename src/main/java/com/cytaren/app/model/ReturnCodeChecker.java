/*
 * Reports whether a server JSON reply succeeded. Unparsable text gives false, a returnCode of
 * "0000" gives true, any other code gives false, and a missing returnCode leaves the result true.
 */
package com.cytaren.app.model;

import org.json.JSONObject;

public final class ReturnCodeChecker extends Song {

	public static boolean isSuccess(String json) {
		JSONObject object = null;
		boolean isSucc = true;
		try {
			object = new JSONObject(json);
		} catch (Exception e) {
			isSucc = false;
			e.printStackTrace();
			return isSucc;
		}
		try {
			String code = object.getString("returnCode");
			if (code != null) {
				isSucc = code.equals("0000");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSucc;
	}
}
