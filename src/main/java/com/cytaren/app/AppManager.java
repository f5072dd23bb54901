/*
 * Registry of the open screens (BaseActivity adds and removes itself) and the session and cache
 * resets that the exit dialog and the login paths call.
 */
package com.cytaren.app;

import android.app.Activity;
import android.content.Context;

import com.cytaren.app.utils.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppManager {

	private static final AppManager instance = new AppManager();

	static final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open screen of the given class. */
	public static void finishActivities(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass() == cls)
				activity.finish();
		}
	}

	/** Forgets the in-memory session; the stored account stays. */
	public static void clearSession() {
		App.loaded = false;
	}

	/** Deletes the downloaded images of FileCache. */
	public static void clearCache(Context context) {
		File[] files = new FileCache(context).getFile("").getParentFile().listFiles();
		if (files != null) {
			for (File file : files)
				file.delete();
		}
	}

	public static void prepareLogin() {
		App.loaded = false;
	}
}
