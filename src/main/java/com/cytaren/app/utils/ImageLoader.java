/*
 * Shows remote images in ImageViews. displayImage serves a memory-cache hit at once; on a miss it
 * sets a LoadingDrawable placeholder and runs a BitmapLoadTask. That task's background loadBitmap
 * decodes the disk-cached file, or else downloads the image, saves it to disk and decodes it. The
 * placeholder links each view to its task, so a new request can cancel a stale download and a
 * finished task can check that it still owns the view.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class ImageLoader {

	ImageCache memoryCache = new ImageCache();

	FileCache diskCache;

	public ImageLoader(Context context) {
		diskCache = new FileCache(context);
	}

	final Bitmap loadBitmap(String url) {
		File file = diskCache.getFile(url);
		Bitmap bitmap = null;
		try {
			// A missing file makes this throw and an undecodable one gives null; both fall through
			// to the download.
			InputStream is = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(new SkippingInputStream(is));
			is.close();
		} catch (IOException e1) {
			// not cached on disk yet, download below
		}
		if (bitmap == null) {
			HttpClient client = AndroidHttpClient
					.newInstance("image_downloader");
			HttpGet httpGet = new HttpGet(url);
			try {
				HttpResponse response = client.execute(httpGet);
				final int statusCode = response.getStatusLine().getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					// The finally block below still closes the client on this return.
					return null;
				}
				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream inputStream = null;
					try {
						inputStream = entity.getContent();
						// The body is written through save and then decoded by reopening the file
						// from getFile, not from the network stream.
						diskCache.save(url, inputStream);
						InputStream is = new FileInputStream(file);
						bitmap = BitmapFactory
								.decodeStream(new SkippingInputStream(
										new SkippingInputStream(is)));
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (inputStream != null) {
							inputStream.close();
						}
						entity.consumeContent();
					}
				}
			} catch (java.io.IOException e) {
				httpGet.abort();
				bitmap = null;
			} catch (IllegalStateException e) {
				httpGet.abort();
				bitmap = null;
			} catch (Exception e) {
				httpGet.abort();
				bitmap = null;
			} finally {
				if ((client instanceof AndroidHttpClient)) {
					((AndroidHttpClient) client).close();
				}
			}
		}
		return bitmap;
	}

	static BitmapLoadTask getBitmapTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if ((drawable instanceof LoadingDrawable)) {
				return ((LoadingDrawable) drawable).getTask();
			}
		}
		return null;
	}

	private static boolean cancelPotentialDownload(String url, ImageView imageView) {
		BitmapLoadTask task = getBitmapTask(imageView);
		if (task != null) {
			String bitmapUrl = task.url;
			// Cancels a task for another URL, or one whose url is still null because it has not
			// started. For the same URL the task keeps running, and returning false stops a
			// duplicate start. For example, a view loading "a" that is asked for "b" restarts, but
			// asked for "a" again it does not.
			if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
				task.cancel(true);
			} else {
				return false;
			}
		}
		return true;
	}

	public final void displayImage(String url, ImageView imageView) {
		memoryCache.scheduleClear();
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap == null) {
			if (url != null && cancelPotentialDownload(url, imageView)) {
				BitmapLoadTask task = new BitmapLoadTask(this, imageView);
				LoadingDrawable loadingDrawable = new LoadingDrawable(task);
				imageView.setImageDrawable(loadingDrawable);
				task.execute(new String[] { url });
			}
		} else {
			cancelPotentialDownload(url, imageView);
			imageView.setImageBitmap(bitmap);
		}
	}
}
