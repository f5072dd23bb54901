/*
 * Wraps the returnCode string of a server reply. parseResult leaves returnCode null when the text
 * is not JSON or has no returnCode, so a null code marks a reply that could not be read.
 */
package com.cytaren.app.model;

import org.json.JSONObject;

/**
 * Common result returned from the server after requesting web service apis.
 *  
 */
public final class ApiResult {
	public String returnCode;
	
	public static ApiResult parseResult(String json){
		ApiResult result = new ApiResult();
		try {
			JSONObject object = new JSONObject(json);
			result.returnCode = object.getString("returnCode");
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return result;
	}
}
