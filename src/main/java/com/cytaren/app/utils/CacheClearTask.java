/*
 * Empties both cache tiers: the instance's strong LRU map and the shared soft map.
 */
package com.cytaren.app.utils;

final class CacheClearTask implements Runnable {

	final ImageCache imageCache;

	CacheClearTask(ImageCache imageCache) {
		this.imageCache = imageCache;
	}

	@Override
	public final void run() {
		imageCache.lruCache.clear();
		ImageCache.softCache.clear();
	}
}
