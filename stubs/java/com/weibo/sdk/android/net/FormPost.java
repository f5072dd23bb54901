/*
 * Part of the Weibo SDK stand-in: one form POST to the Weibo (stand-in) server. Returns the JSON
 * reply, or throws WeiboException for an {"error","error_code"} reply or another failed status.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class FormPost {
	public static JSONObject post(String url, String... fields) throws IOException, WeiboException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			if (i > 0)
				form.append('&');
			form.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; in != null && (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		conn.disconnect();
		try {
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			if (json.has("error"))
				throw new WeiboException(json.getString("error") + " (" + json.optInt("error_code") + ")");
			if (status != 200)
				throw new WeiboException("HTTP " + status);
			return json;
		} catch (JSONException e) {
			throw new WeiboException("HTTP " + status + ": " + e.getMessage());
		}
	}
}
