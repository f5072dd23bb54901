/*
 * Stand-in for the sign-in services that can't be had here: the Renren-style API
 * (https://api.m.meltavex.com/api/) with its sign-in page's token (https://login.meltavex.com/mlogin/auth/token)
 * and Weibo (https://api.weibo.com: oauth2/access_token, 2/users/show.json, 2/statuses/update.json).
 * One HTTPS server on port 443 for all three names (certificate in stubs/stubs.p12); data in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInServer implements HttpHandler
{
	/** The app's Renren client info; RenrenAuthHelper passes the same to setClientInfo. */
	static final String API_KEY = "cytaren-key";
	static final String SECRET = "cytaren-secret";
	static final String SCOPES = "feed.read,feed.publishFeed,game.scoreUpload,radio.getHome,place.addEvaluation,page.becomeFan,news.getCount,news.readNewsById,client.getLoginInfo,app.getAppList,payment.create";

	static class Account
	{
		long uid;
		String name, location, gender;
		List<Long> friends = new ArrayList<Long>();
		List<JSONObject> albums = new ArrayList<JSONObject>();
		/** What the user shared, uploaded or posted, in order; each has a "method". */
		List<JSONObject> posts = new ArrayList<JSONObject>();
	}

	static final Map<String, Account> renren = new HashMap<String, Account>(), weibo = new HashMap<String, Account>();
	static final Map<Long, Account> byUid = new HashMap<Long, Account>();
	static final Map<String, Account> tokens = new HashMap<String, Account>();
	static final Map<Long, byte[]> photos = new HashMap<Long, byte[]>();
	static long nextId = 5000001, nextRenren = 3000100, nextWeibo = 2000100;

	public static void start()
	{
		try
		{
			seed();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream("stubs/stubs.p12");
			ks.load(in, "stubpass".toCharArray());
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "stubpass".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.createContext("/", new SignInServer());
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		catch (Exception e)
		{
			throw new RuntimeException("sign-in stand-in could not start on port 443", e);
		}
	}

	/** What the user of this uid shared, uploaded or posted (Renren and Weibo uids don't overlap). */
	public static synchronized List<JSONObject> posts(long uid)
	{
		Account a = byUid.get(uid);
		return a == null ? Collections.<JSONObject>emptyList() : new ArrayList<JSONObject>(a.posts);
	}

	static void seed()
	{
		String[][] rr = { { "renren_alice", "陈爱丽" }, { "renren_bob", "Bob Li" }, { "renren_zhangwei", "张伟" },
				{ "renren_lina", "李娜" }, { "renren_chris", "Chris Wong" }, { "renren_zhaomin", "赵敏" },
				{ "renren_david", "David Zhou" } };
		for (int i = 0; i < rr.length; i++)
			add(renren, rr[i][0], 3000001 + i, rr[i][1], null, null);
		for (long f = 3000002; f <= 3000007; f++)
			befriend(3000001, f);
		befriend(3000002, 3000003);
		add(weibo, "weibo_alice", 2000001, "爱丽丝", "北京 朝阳", "f");
	}

	static Account add(Map<String, Account> service, String login, long uid, String name, String location, String gender)
	{
		Account a = new Account();
		a.uid = uid;
		a.name = name;
		a.location = location;
		a.gender = gender;
		service.put(login, a);
		byUid.put(uid, a);
		return a;
	}

	static void befriend(long a, long b)
	{
		byUid.get(a).friends.add(b);
		byUid.get(b).friends.add(a);
	}

	/** A known login, or a new account for an unknown one (stable per name). */
	static Account account(Map<String, Account> service, String login)
	{
		Account a = service.get(login);
		if (a != null)
			return a;
		if (service == renren)
			return add(renren, login, nextRenren++, login, null, null);
		return add(weibo, login, nextWeibo++, login, "上海 浦东", "m");
	}

	static String issue(Account a)
	{
		String token = a.uid + "." + UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		return token;
	}

	static JSONObject obj(Object... kv) throws Exception
	{
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static String headUrl(long uid)
	{
		return "https://api.m.meltavex.com/head/" + uid + ".png";
	}

	public void handle(HttpExchange ex)
	{
		try
		{
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data"))
				multipart(body, type, p, files);
			else
				form(new String(body, StandardCharsets.ISO_8859_1), p);
			Object reply;
			synchronized (SignInServer.class)
			{
				reply = route(ex, host, path, p, files);
			}
			if (reply == null)
			{
				ex.sendResponseHeaders(404, -1);
			}
			else if (reply instanceof byte[])
			{
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", (byte[]) reply, false);
			}
			else
			{
				JSONObject o = (JSONObject) reply;
				// Weibo answers its errors with 400; the Renren-style API always with 200.
				int status = host.equals("api.weibo.com") && o.has("error") ? 400 : 200;
				send(ex, status, "application/json; charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8),
						"compression".equals(p.get("gz")));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				ex.sendResponseHeaders(500, -1);
			}
			catch (Exception ignored)
			{
			}
		}
		ex.close();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body, boolean gz) throws Exception
	{
		if (gz)
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream out = new GZIPOutputStream(bytes);
			out.write(body);
			out.close();
			body = bytes.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	static Object route(HttpExchange ex, String host, String path, Map<String, String> p, Map<String, byte[]> files) throws Exception
	{
		boolean post = ex.getRequestMethod().equals("POST");
		if (host.equals("api.m.meltavex.com"))
		{
			if (post && path.startsWith("/api"))
				return api(p, files);
			if (path.startsWith("/head/"))
				return MusicServer.png(path);
			if (path.startsWith("/photos/"))
				return photos.get(Long.valueOf(path.replaceAll("\\D", "")));
		}
		else if (host.equals("login.meltavex.com"))
		{
			// the sign-in page's token for the user who signs in there
			if (post && path.equals("/mlogin/auth/token"))
			{
				Account a = account(renren, p.get("username"));
				return obj("access_token", issue(a), "expires_in", 2592000, "scope", SCOPES, "uid", a.uid);
			}
		}
		else if (host.equals("api.weibo.com"))
		{
			if (path.startsWith("/avatar/"))
				return MusicServer.png(path);
			if (path.equals("/oauth2/access_token"))
			{
				// Any username is accepted and no password, client_id or client_secret is read: an
				// unknown name just gets a new account. The real Weibo OAuth endpoint rejects
				// wrong credentials.
				Account a = account(weibo, p.get("username"));
				return obj("access_token", issue(a), "expires_in", 2592000, "uid", String.valueOf(a.uid));
			}
			Account a = tokens.get(p.get("access_token"));
			// The token is read only from the access_token parameter. The real Weibo API also
			// accepts it in an "Authorization: OAuth2 <token>" header, and such a request fails
			// here with 21332.
			if (a == null || !weibo.containsValue(a))
				return obj("error", "invalid_access_token", "error_code", 21332);
			if (path.equals("/2/users/show.json"))
			{
				// Only a uid lookup is supported, not screen_name. A missing or unknown uid throws
				// here, so the client gets a bare 500. The real Weibo answers that case with a
				// JSON error.
				Account u = byUid.get(Long.valueOf(p.get("uid")));
				return obj("id", u.uid, "screen_name", u.name, "location", u.location, "gender", u.gender,
						"avatar_large", "https://api.weibo.com/avatar/" + u.uid + ".png");
			}
			// No length limit is put on the status text, unlike the real Weibo, which refuses
			// over-long posts. Apart from the duplicate check below, no other check is made.
			if (path.equals("/2/statuses/update.json") && post)
			{
				for (JSONObject s : a.posts)
					if (s.optString("text").equals(p.get("status")))
						return obj("error", "repeated weibo text", "error_code", 20019);
				// The reply holds only id and text. A real Weibo status also carries fields such
				// as created_at and the posting user.
				JSONObject s = obj("id", nextId++, "text", p.get("status"));
				a.posts.add(obj("method", "statuses/update", "id", s.get("id"), "text", p.get("status"),
						"lat", p.get("lat"), "long", p.get("long")));
				return s;
			}
		}
		return null;
	}

	/** The Renren-style REST call: api key, sig (MD5 as the SDK's BeanRequest signs) and token checked. */
	static JSONObject api(Map<String, String> p, Map<String, byte[]> files) throws Exception
	{
		String m = String.valueOf(p.get("method"));
		if (!API_KEY.equals(p.get("api_key")))
			return obj("error_code", 101, "error_msg", "api_key is invalid");
		if (!sig(p).equalsIgnoreCase(String.valueOf(p.get("sig"))))
			return obj("error_code", 104, "error_msg", "sig is invalid");
		if (m.equals("log.action"))
			return obj("result", 1);
		Account u = tokens.get(p.get("access_token"));
		if (u == null || !renren.containsValue(u))
			return obj("error_code", 2002, "error_msg", "access_token is invalid");
		if (m.equals("share.publishLink"))
		{
			u.posts.add(obj("method", m, "url", p.get("url"), "title", p.get("title"), "comment", p.get("comment"),
					"desc", p.get("desc"), "thumb_url", p.get("thumb_url")));
			return obj("result", 1);
		}
		if (m.equals("status.set"))
		{
			u.posts.add(obj("method", m, "status", p.get("status"), "place_data", p.get("place_data")));
			return obj("result", 1);
		}
		if (m.equals("photos.createAlbum"))
			return obj("result", 1, "album_id", album(u, p.get("name"), p.get("description")).getLong("id"));
		if (m.equals("photos.getAlbums"))
		{
			Account owner = byUid.get(Long.valueOf(p.get("uid")));
			return obj("albums", new JSONArray(owner == null ? new ArrayList<JSONObject>() : owner.albums));
		}
		if (m.equals("photos.uploadbin"))
		{
			// the app sends no album id: the photo goes to the user's phone album
			JSONObject album = null;
			for (JSONObject a : u.albums)
				if (a.getString("title").equals("手机相册"))
					album = a;
			if (album == null)
				album = album(u, "手机相册", null);
			long id = nextId++;
			String url = "https://api.m.meltavex.com/photos/" + id + ".jpg";
			photos.put(id, files.get("data"));
			album.put("size", album.getInt("size") + 1).put("img", url);
			JSONObject photo = obj("photo_id", id, "album_id", album.getLong("id"), "user_id", u.uid, "img_tiny", url,
					"img_head", url, "img_main", url, "img_large", url, "caption", p.get("caption"));
			u.posts.add(obj("method", m, "photo", photo));
			return photo;
		}
		if (m.equals("user.getInfo") || m.equals("profile.getInfo"))
		{
			Account a = p.get("uid") == null ? u : byUid.get(Long.valueOf(p.get("uid")));
			if (a == null || !renren.containsValue(a))
				return obj("error_code", 100, "error_msg", "uid is invalid");
			return obj("uid", a.uid, "name", a.name, "headurl", headUrl(a.uid));
		}
		if (m.equals("friends.getFriends"))
		{
			List<JSONObject> friends = new ArrayList<JSONObject>();
			for (long f : u.friends)
				friends.add(obj("uid", f, "name", byUid.get(f).name, "headurl", headUrl(f)));
			return obj("friends", new JSONArray(friends));
		}
		return obj("error_code", 3, "error_msg", "unknown method " + m);
	}

	static JSONObject album(Account u, String name, String description) throws Exception
	{
		JSONObject a = obj("id", nextId++, "img", "", "title", name, "description", description, "size", 0, "user_id", u.uid);
		u.albums.add(a);
		return a;
	}

	/** BeanRequest.getSig: "k=v" with v cut to 50 chars, sorted as strings, joined, secret appended, MD5 hex. */
	static String sig(Map<String, String> p) throws Exception
	{
		List<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> e : p.entrySet())
		{
			String v = e.getValue();
			if (!e.getKey().equals("sig"))
				pairs.add(e.getKey() + "=" + (v.length() > 50 ? v.substring(0, 50) : v));
		}
		Collections.sort(pairs);
		StringBuilder sb = new StringBuilder();
		for (String s : pairs)
			sb.append(s);
		sb.append(SECRET);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	static void form(String s, Map<String, String> p)
	{
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&"))
		{
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

	static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files)
	{
		String boundary = type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary)))
		{
			int h = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(h < 0 ? "" : part.substring(0, h));
			if (!name.find())
				continue;
			String content = part.substring(h + 4);
			byte[] bytes = content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : 0))
					.getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, h).contains("filename="))
				files.put(name.group(1), bytes);
			else
				p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
