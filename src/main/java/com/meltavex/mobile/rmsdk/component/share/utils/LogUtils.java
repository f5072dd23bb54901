/*
 * Static helpers that write tagged messages to the Android log and report share actions. actionLog
 * wraps a code such as HTF_SHARE_PHOTO in a small JSON text and sends it through the shared
 * RMConnectCenter as an ActionLogRequest, ignoring any failure.
 */
package com.meltavex.mobile.rmsdk.component.share.utils;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.EnvironmentUtil;
import com.meltavex.mobile.rmsdk.oauth.auth.internal.ActionLogRequest;

public class LogUtils {
	public static final String HTF_SHARE_PHOTO = "18002";
	public static final String HTF_SHARE_LINK = "18001";
	public static final String VERSION = "4.0.0-release";

	public static void log(String TAG, String message) {
		Log.i("Renren Share Component", "==========" + TAG + "/" + message + "==========");
	}
	
	public static void logError(String TAG, String message) {
        Log.e("Renren Share Component", "==========" + TAG + "/" + message + "==========");
    }
	
	public static void setProjectID(Context ctx){
	    EnvironmentUtil.getInstance(ctx).setProjectKey("12");
	}
	
	public static void actionLog(String actionCode, Context ctx) {
        try {
        	// For HTF_SHARE_PHOTO this builds the text {" 18002":1}, with the code text as the key
        	// and a count of 1.
        	String actionMessage = "{\" " + actionCode + "\":1}";
            ActionLogRequest actionLog = new ActionLogRequest(actionMessage,
                    "YOUR_CLIENT_ID", "Android", VERSION);
            RMConnectCenter center = RMConnectCenter.getInstance(ctx);
            center.request(actionLog, null);
        } catch (Exception e) {
            
        }
    }
}
