/*
 * Black placeholder drawable that ties an ImageView to its pending BitmapLoadTask through a weak
 * reference; getTask returns null once the task is collected.
 */
package com.cytaren.app.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class LoadingDrawable extends ColorDrawable {
	
	private final WeakReference<BitmapLoadTask> taskRef;

	public LoadingDrawable(BitmapLoadTask bitmapWorkerTask) {
		super(Color.BLACK);
		this.taskRef = new WeakReference<BitmapLoadTask>(bitmapWorkerTask);
	}

	public final BitmapLoadTask getTask() {
		return (BitmapLoadTask) this.taskRef.get();
	}
}
