/*
 * Access-ordered map that keeps at most 15 bitmaps. When a put makes it 16, it moves the least
 * recently used entry into the shared soft cache.
 */
package com.cytaren.app.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap<String, Bitmap> {

	final ImageCache imageCache;
	
	LruBitmapMap(ImageCache imageCache) {
		super(7, 0.75f, true);
		this.imageCache = imageCache;
	}

	@Override
	protected final boolean removeEldestEntry(
			Map.Entry<String, Bitmap> eldest) {
		if (size() > 15) {
			ImageCache.softCache.put(eldest.getKey(),
					new SoftReference<Bitmap>(eldest.getValue()));
			return true;
		} else {
			return false;
		}
	}
}
