/*
 * Thin static HTTP layer plus list loaders. httpGet and httpPostFile open a new HttpURLConnection
 * on each call and return the whole response body as one string. Because exceptions are only
 * printed, they return an empty or partial string when something fails. The fetch methods pass
 * such a string to the matching model parser and return its list, or null if fetching or parsing
 * throws. fetchChannels reads its JSON from AppConfig instead of the network. Every call blocks
 * the calling thread until the response has been read.
 */
package com.cytaren.app.net;

import com.cytaren.app.AppConfig;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.model.Song;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class Api {
	public static String httpGet(final String url) {
		String resp = "";
		try {
			final URL endpoint = new URL(url);
			final HttpURLConnection urlConn = (HttpURLConnection) endpoint
					.openConnection();
			urlConn.setRequestMethod("GET");
			urlConn.connect();
			final InputStream respStream = urlConn.getInputStream();
			final BufferedReader rd = new BufferedReader(new InputStreamReader(
					respStream));
			String line;
			// readLine strips line endings and the lines are joined with no separator, so a body
			// of "a\nb" comes back as "ab". If reading fails partway, the lines read so far are
			// returned.
			while ((line = rd.readLine()) != null) {
				resp += line;
			}
			rd.close();
			respStream.close();
			urlConn.disconnect();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return resp;
	}

	public static String httpPostFile(final String url, final File file) {
		final String BOUNDARY = "---------7d4a6d158c9";
		String resp = "";
		try {
			final URL endpoint = new URL(url);
			final HttpURLConnection urlConn = (HttpURLConnection) endpoint
					.openConnection();
			urlConn.setRequestMethod("POST");
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setUseCaches(false);
			urlConn.setRequestMethod("POST");
			urlConn.setRequestProperty("connection", "Keep-Alive");
			urlConn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			urlConn.setRequestProperty("Charsert", "UTF-8");
			urlConn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			final OutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
			final String endData = "\r\n--" + BOUNDARY + "--\r\n";
			final StringBuilder fileDAta = new StringBuilder();
			// This delimiter line is "--" followed by BOUNDARY, which matches the boundary named
			// in Content-Type. endData closes the body with the same boundary plus a trailing
			// "--".
			String noteStr = "-----------7d4a6d158c9\r\n";
			fileDAta.append(noteStr);
			noteStr = "Content-Disposition: form-data;name=\"file0"
					+ "\";filename=\"" + file.getName() + "\"" + "\r\n";
			fileDAta.append(noteStr);
			noteStr = "Content-Type:" + "application/octet-stream" + "\r\n"
					+ "\r\n";
			fileDAta.append(noteStr);
			out.write(fileDAta.toString().getBytes());

			final DataInputStream in = new DataInputStream(
					new FileInputStream(file));
			// The file is copied in chunks of up to 1 MiB, and each chunk is written using the
			// count actually read.
			final byte[] bufferOut = new byte[1048576];
			int i;
			while ((i = in.read(bufferOut)) != -1) {
				out.write(bufferOut, 0, i);
			}
			// The CRLF ends the file part before the closing delimiter is written.
			out.write("\r\n".getBytes());
			in.close();
			out.write(endData.getBytes());
			out.flush();
			out.close();

			// getInputStream is called only after the body is closed, so the whole multipart
			// payload has been written before the reply is read.
			final InputStream respStream = urlConn.getInputStream();
			final BufferedReader rd = new BufferedReader(new InputStreamReader(
					respStream));
			String line;
			while ((line = rd.readLine()) != null) {
				resp += line;
			}
			rd.close();
			respStream.close();
			urlConn.disconnect();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return resp;
	}

	public static List<Schedule> fetchChannels() {
		List<Schedule> schedList = null;
		try {
			final String resp = AppConfig.scheduleJson;
			schedList = Schedule.parseSchedules(resp);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return schedList;
	}

	public static List<PlaylistSummary> fetchSongs(final String url) {
		List<PlaylistSummary> songList = null;
		try {
			final String resp = Api.httpGet(url);
			songList = PlaylistSummary.parseList(resp);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return songList;
	}

	public static List<Song> fetchPlaylistItems(final String url) {
		List<Song> songList = null;
		try {
			final String resp = Api.httpGet(url);
			songList = Song.parseSongs(resp);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return songList;
	}

	public static List<FeedItem> fetchFeed(final String url) {
		List<FeedItem> feedList = null;
		try {
			final String resp = Api.httpGet(url);
			feedList = FeedItem.parseList(resp);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return feedList;
	}
}
