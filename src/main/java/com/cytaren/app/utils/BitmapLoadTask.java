/*
 * Background task that fetches one image URL through ImageLoader.loadBitmap and stores the result
 * in the loader's memory cache. It draws the result only if the target view still carries this
 * task's LoadingDrawable placeholder.
 */
package com.cytaren.app.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask {
	
	final ImageLoader loader;
	
	/**
	 * Set only when doInBackground starts, so it is null while the task is still queued;
	 * ImageLoader reads it to decide whether to cancel.
	 */
	String url;
	
	private WeakReference<ImageView> imageViewRef;
	
	public BitmapLoadTask(ImageLoader loader, ImageView imageView) {
		super();
		this.loader = loader;
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] urls = (String[]) params;
		this.url = urls[0];
		return loader.loadBitmap(url);
	}
	
	@Override
	protected final void onPostExecute(Object object) {
		Bitmap bitmap = (Bitmap) object;
		if (isCancelled()) {
			bitmap = null;
		}
		loader.memoryCache.putBitmap(url, bitmap);
		if (imageViewRef != null) {
			ImageView imageView = this.imageViewRef.get();
			BitmapLoadTask bitmapLoadTask = ImageLoader.getBitmapTask(imageView);
			// A view moved on to another URL holds a different task's placeholder, so this result
			// is cached but not drawn there.
			if ((this == bitmapLoadTask) && (imageView != null)) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
