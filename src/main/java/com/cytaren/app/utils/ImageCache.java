/*
 * Two-tier in-memory bitmap cache. Each instance has a strong map capped at 15 entries, and its
 * evictions drop into a static soft-reference map shared by all instances. Lookups try the strong
 * tier first and then the soft tier, and a soft hit is not moved back. scheduleClear empties both
 * tiers once ten seconds pass with no further call.
 */
package com.cytaren.app.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageCache {
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(7);
	final HashMap<String, Bitmap> lruCache = new LruBitmapMap(this);

	/**
	 * Bound to the Looper of the constructing thread, so the clear task runs on that thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable clearTask = new CacheClearTask(this);

	public final Bitmap getBitmap(String url) {
		synchronized (lruCache) {
			Bitmap bitmap = lruCache.get(url);
			if (bitmap != null) {
				// Re-inserting moves the entry to the most recently used end.
				lruCache.remove(url);
				lruCache.put(url, bitmap);
				return bitmap;
			}
		}
		SoftReference<Bitmap> bitmapRef = softCache.get(url);
		if (bitmapRef != null) {
			Bitmap bitmap = bitmapRef.get();
			if (bitmap != null) {
				return bitmap;
			} else {
				softCache.remove(url);
			}
		}
		return null;
	}

	public final void scheduleClear() {
		handler.removeCallbacks(clearTask);
		handler.postDelayed(clearTask, 10000);
	}

	public final void putBitmap(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (lruCache) {
				lruCache.put(url, bitmap);
			}
		}
	}
}
