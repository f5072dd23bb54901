/*
 * Downloads one image with a GET through ShareActivity's connectCenter on a background thread. It
 * then decodes the bytes on the UI thread and, on success, hides the loading image and shows the
 * share preview with the activity's title and description.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.meltavex.mobile.rmsdk.core.exception.RRException;

final class ImageLoadTask extends AsyncTask<String, Integer, byte[]> {
	final ShareActivity activity;

	ImageLoadTask(ShareActivity activity) {
		this.activity = activity;
	}

	private byte[] fetchImageBytes(String... params) {
		byte[] buff = null;
		try {
			// Only exactly one URL is accepted; any other count, or an RRException, yields null
			// and no preview.
			if (params != null && params.length == 1) {
				buff = this.activity.connectCenter.getResource(
						byte[].class, params[0], "GET", null);
			}
		} catch (RRException e) {
			e.printStackTrace();
		}

		return buff;
	}

	@Override
	protected final byte[] doInBackground(String... params) {
		return fetchImageBytes(params);
	}

	@Override
	protected final void onPostExecute(byte[] result) {
		if (result != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
					result.length);
			// Bytes that do not decode to a bitmap are dropped without any message.
			if (bitmap != null) {
				this.activity.hideLoading();
				this.activity.showPreview(bitmap, this.activity.shareTitle,
						this.activity.shareDesc);
			}
		}
	}
}
