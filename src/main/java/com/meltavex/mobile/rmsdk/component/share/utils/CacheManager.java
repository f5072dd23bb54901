/*
 * Keeps byte arrays as files in a "renren_cache" folder under the app cache directory and turns
 * friend lists into JSON text and back. Callers use the one shared instance: serializeFriends
 * makes text, saveCache stores its bytes, and getCache with deserializeFriends reads them back. If
 * the folder cannot be created, cacheDir stays null and every file method does nothing or returns
 * null.
 */
package com.meltavex.mobile.rmsdk.component.share.utils;

import android.content.Context;

import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友数据的文件缓存
 */
public class CacheManager {

	/**
	 * The shared instance keeps the Context from the first getInstance call for as long as it
	 * lives.
	 */
	private static CacheManager instance;
	private Context context;
	private File cacheDir;

	/**
	 * Once the instance exists, later calls ignore their context argument.
	 */
	public static CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	/**
	 * Reads the stream to its end in 100 KB chunks and returns all the bytes, or null for a null
	 * stream. The stream is closed whether or not reading succeeds, so callers must not use it
	 * again.
	 */
	public static byte[] toByteArray(InputStream inputStream) throws IOException {
		byte[] contentData = null;
		if (null != inputStream) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				byte buff[] = new byte[1024 * 100];
				int readLen = 0;
				while (-1 != (readLen = inputStream.read(buff))) {
					baos.write(buff, 0, readLen);
				}
				contentData = baos.toByteArray();
			} finally {
				closeQuietly(inputStream);
				closeQuietly(baos);
			}
		}
		return contentData;
	}

	public static void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private CacheManager(Context context) {
		this.context = context;
		File cDir = context.getCacheDir();
		cacheDir = new File(cDir.getAbsoluteFile() + "/renren_cache");
		if (!cacheDir.exists()) {
			// mkdir creates only this one level, so the app cache directory must already exist. On
			// failure cacheDir becomes null, which turns off getCache, saveCache and removeCache.
			if (!cacheDir.mkdir()) {
				cacheDir = null;
			}
		}
	}

	/**
	 * Returns null when the folder is unavailable, the file is absent or reading fails. An empty
	 * file gives a zero-length array.
	 */
	public byte[] getCache(String fileName) {
		byte cache[] = null;
		if (cacheDir != null) {
			File cacheFile = new File(cacheDir.getAbsolutePath() + "/" + fileName);
			if (cacheFile.exists()) {
				FileInputStream fis;
				try {
					fis = new FileInputStream(cacheFile);
					cache = toByteArray(fis);
				} catch (FileNotFoundException e) {
				} catch (Exception e) {
				}
			}
		}
		return cache;
	}

	public void removeCache(String fileName) {
		if (cacheDir != null) {
			File cacheFile = new File(cacheDir.getAbsolutePath() + "/" + fileName);
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
		}
	}

	public void saveCache(String fileName, byte data[]) {
		if (cacheDir != null) {
			File cacheFile = new File(cacheDir.getAbsolutePath() + "/" + fileName);
			FileOutputStream fos = null;
			try {
				// createNewFile does nothing if the file exists, and the FileOutputStream then
				// truncates it, so each save replaces the earlier content.
				cacheFile.createNewFile();
				fos = new FileOutputStream(cacheFile);
				fos.write(data);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
			}
		}
	}

	// {["friend_head_url", "friend_name", "friend_uid"]....}
	public GetFriendsResponse.FriendItem[] deserializeFriends(String raw) {
		// Missing keys read as empty strings and 0 through the opt getters, and the uid is
		// narrowed to int. For [{"friend_uid":5,"friend_name":"a","friend_head_url":"u"}] the
		// result is one item with uid 5. Text that is not a JSON array of objects yields null.
		GetFriendsResponse.FriendItem[] friendItems = null;
		try {
			JSONArray ja = new JSONArray(raw);
			friendItems = new GetFriendsResponse.FriendItem[ja.length()];
			JSONObject cjo;
			int uid;
			String userName, headUrl;
			for (int n = 0; n < ja.length(); n++) {
				cjo = ja.getJSONObject(n);
				headUrl = cjo.optString("friend_head_url");
				userName = cjo.optString("friend_name");
				uid = (int) cjo.optLong("friend_uid");
				friendItems[n] = new GetFriendsResponse.FriendItem(uid, userName, headUrl, 1, 1, null, null, null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			friendItems = null;
		}
		return friendItems;
	}

	// {["friend_head_url", "friend_name", "friend_uid"]....}
	public String serializeFriends(GetFriendsResponse.FriendItem[] friendItems) {
		// An entry whose put fails is left out and the loop goes on. The array itself must be
		// non-null.
		JSONArray ja = new JSONArray();
		for (GetFriendsResponse.FriendItem friend : friendItems) {
			JSONObject cjo = new JSONObject();
			try {
				cjo.put("friend_head_url", friend.getHeadUrl());
				cjo.put("friend_name", friend.getUserName());
				cjo.put("friend_uid", friend.getUserId());
				ja.put(cjo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ja.toString();
	}

}
