/*
 * Ends the app from the splash: release forgets the session, exit finishes every open screen.
 */
package com.cytaren.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

final class AppExit {

	static void release() {
		AppManager.clearSession();
	}

	static void exit(Context context) {
		for (Activity activity : new ArrayList<Activity>(AppManager.activities))
			activity.finish();
	}
}
