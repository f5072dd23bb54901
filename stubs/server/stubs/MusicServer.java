/*
 * Stand-in for the app's music service (www.music-service.example and its other host names), which
 * can't be had here: one HTTP server that does the real work over data held in memory, loaded from
 * stubs/music-data.json at start (accounts, follows, playlists, scenes, library, events, messages,
 * notifications, uploaded images).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MusicServer implements HttpHandler {
	static final String HOST = "http://www.music-service.example";
	// parameters the app URL-encodes twice
	static final List<String> TWICE = Arrays.asList("nickname", "usercity", "userdes", "city", "dc_nickname",
			"dc_city", "othernick", "content");

	interface Test {
		boolean is(JSONObject o) throws JSONException;
	}

	final JSONArray users, follows, playlists, library, events, threads, notify;
	final JSONObject songs, editor;
	final Map<String, byte[]> images = new HashMap<String, byte[]>();
	Map<String, String> q;

	MusicServer(String dataFile) throws Exception {
		JSONObject db = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		users = db.getJSONArray("users");
		follows = db.getJSONArray("follows");
		playlists = db.getJSONArray("playlists");
		library = db.getJSONArray("library");
		events = db.getJSONArray("events");
		threads = db.getJSONArray("threads");
		notify = db.getJSONArray("notify");
		songs = db.getJSONObject("songs");
		editor = db.getJSONObject("editor");
		images.put("head0.png", png("head0.png"));
		for (JSONObject o : where(users, null)) images.put(o.getString("image"), png(o.getString("image")));
		for (JSONObject o : where(playlists, null)) images.put(o.getString("image"), png(o.getString("image")));
	}

	public static HttpServer start(String dataFile, int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new MusicServer(dataFile));
		server.start();
		return server;
	}

	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json;charset=utf-8";
		byte[] out;
		try {
			q = params(ex.getRequestURI().getRawQuery());
			if (path.startsWith("/user/um180/") || path.startsWith("/user/lm240/")) {
				out = images.get(path.substring(12));
				type = out != null && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
			} else if (path.equals("/iphoneupload")) {
				byte[] body = ex.getRequestBody().readAllBytes();
				String s = new String(body, StandardCharsets.ISO_8859_1), ct = ex.getRequestHeaders().getFirst("Content-Type");
				int from = s.indexOf("\r\n\r\n") + 4, to = s.lastIndexOf("\r\n--" + ct.substring(ct.indexOf("boundary=") + 9));
				// the app ends the file part with an extra CRLF
				images.put(s("filename"), Arrays.copyOfRange(body, from, s.startsWith("\r\n", to - 2) ? to - 2 : to));
				out = ok().toString().getBytes(StandardCharsets.UTF_8);
			} else {
				out = call(s("method")).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = "{\"returnCode\":\"0001\"}".getBytes();
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) ex.getResponseBody().write(out);
		ex.close();
	}

	JSONObject call(String m) throws Exception {
		int uid = i("userid");
		JSONObject me = user(uid), pl = list(i("listid"));
		if (m.equals("login")) {
			JSONObject u = find(users, "email", s("username"));
			return u == null ? code("0002") : !u.getString("pwd").equals(s("password")) ? code("0003") : account(u);
		} else if (m.equals("regByTerminal")) {
			return register(s("nickname"), s("email"), s("pwd"), i("sex"), s("city"), null);
		} else if (m.equals("bindByEmailOrMobile")) {
			return register(s("dc_nickname"), s("email"), s("dc_password"), i("dc_sex"), s("dc_city"),
					s("snstype").equals("3") ? "weibo" : "renren");
		} else if (m.equals("sinalogin") || m.equals("rrlogin")) {
			JSONObject u = find(users, m.equals("sinalogin") ? "weibo" : "renren", s("usersnsid"));
			if (u == null) return ok().put("object", new JSONObject().put("tag", "1"));
			JSONObject r = account(u);
			r.getJSONObject("object").put("tag", "2");
			return r;
		} else if (m.equals("getUserAllInfo")) {
			return me == null ? code("0002") : ok().put("object", profile(me).put("relation", rel(i("myid"), uid)));
		} else if (m.equals("getListInfo")) {
			if (pl == null) return code("0002");
			pl.put("play", pl.getInt("play") + 1);
			JSONArray mi = new JSONArray();
			JSONArray codes = pl.getJSONArray("songs");
			for (int k = 0; k < codes.length(); k++) {
				JSONObject song = songs.getJSONObject(codes.getString(k));
				mi.put(new JSONObject().put("dc_musiccode", codes.getString(k)).put("dc_musicname", song.getString("name"))
						.put("dc_singername", song.getString("singer")).put("dn_order", k + 1));
			}
			return ok().put("object", new JSONObject().put("dc_listname", pl.getString("name")).put("dc_listdes", pl.getString("des"))
					.put("dc_image", pl.getString("image")).put("dn_play_times", pl.getInt("play"))
					.put("dn_forward_times", pl.getInt("forward")).put("dd_inserttime", pl.getString("time")).put("musicinfo", mi));
		} else if (m.equals("getMusicUrlByCode")) {
			return songs.has(s("musiccode")) ? ok().put("object", new JSONObject().put("dc_musicurl", HOST + "/music/" + s("musiccode") + ".mp3"))
					: code("0002");
		} else if (m.equals("getUserMusic")) {
			JSONArray out = new JSONArray();
			for (JSONObject b : page(newest(where(library, o -> o.getInt("user") == uid)), i("currentPage"))) {
				JSONObject song = songs.getJSONObject(b.getString("code"));
				out.put(new JSONObject().put("dn_from_listid", b.getInt("list")).put("dc_musiccode", b.getString("code"))
						.put("dc_musicname", song.getString("name")).put("dc_singername", song.getString("singer")).put("inserttime", b.getString("time")));
			}
			return ok().put("list", out);
		} else if (m.equals("getOtherList")) {
			return playlists(newest(where(playlists, o -> o.getInt("owner") == uid)));
		} else if (m.equals("getForward")) {
			List<JSONObject> liked = new ArrayList<JSONObject>();
			for (JSONObject e : newest(where(events, o -> o.getInt("predicate") == 81 && o.getInt("subject") == uid)))
				if (!liked.contains(list(e.getInt("object")))) liked.add(list(e.getInt("object")));
			return playlists(liked);
		} else if (m.equals("getSongListByUidAndSid")) {
			return playlists(where(playlists, o -> o.getInt("scene") == i("sceneid") && (uid <= 0 || o.getInt("owner") == uid)));
		} else if (m.equals("getSongListIdsByEditor")) {
			List<JSONObject> picks = new ArrayList<JSONObject>();
			JSONArray ids = editor.optJSONArray(s("sceneid"));
			for (int k = 0; ids != null && k < ids.length(); k++) picks.add(list(ids.getInt(k)));
			return playlists(picks);
		} else if (m.equals("getUserAtten") || m.equals("getUserFans")) {
			boolean fans = m.equals("getUserFans");
			return users(where(users, o -> fans ? follows(o.getInt("id"), uid) : follows(uid, o.getInt("id"))), i("myid"));
		} else if (m.equals("getUserAtten_new")) {
			return users(where(users, o -> follows(i("myid"), o.getInt("id"))
					&& !where(playlists, p -> p.getInt("owner") == o.getInt("id") && p.getInt("scene") == i("sceneid")).isEmpty()), i("myid"));
		} else if (m.equals("mingRenTang")) {
			List<JSONObject> all = where(users, null);
			Collections.sort(all, (a, b) -> b.optInt("level") - a.optInt("level"));
			return users(all, 0);
		} else if (m.equals("searchFriends")) {
			// searchtype "" (FFirendActivity's search) is a name search over all users
			String type = s("searchtype"), sns = type.equals("weibo") ? "weibo" : "renren";
			return users(where(users, o -> o.getInt("id") != uid && (type.isEmpty() || o.getString(sns).length() > 0)
					&& o.getString("nickname").contains(s("searchtext"))), uid);
		} else if (m.equals("feed") || m.equals("activity")) {
			int cat = i("cat");
			return feed(newest(where(events, o -> cat == 0 ? o.getInt("subject") == uid || follows(uid, o.getInt("subject"))
					: o.getInt("predicate") == cat && (o.getInt("subject") == uid || whom(o).getInt("id") == uid))));
		}
		// the calls below act for a signed-in user: attention/unAttention name it myid, the others userid
		JSONObject actor = m.endsWith("ttention") ? user(i("myid")) : me;
		if (actor == null || !actor.getString("token").equals(s("usercode"))) return code("0002");
		int aid = actor.getInt("id");
		if (m.equals("updateUser")) {
			JSONObject other = find(users, "nickname", s("nickname"));
			if (other != null && other != actor) return code("1001");
			actor.put("nickname", s("nickname")).put("city", s("usercity")).put("sex", i("sex")).put("des", s("userdes"));
		} else if (m.equals("updateHead")) {
			actor.put("image", s("filename"));
		} else if (m.equals("attention") || m.equals("unAttention")) {
			if (user(uid) == null) return code("0002");
			for (int k = follows.length() - 1; k >= 0; k--)
				if (follows.getJSONArray(k).getInt(0) == aid && follows.getJSONArray(k).getInt(1) == uid) follows.remove(k);
			if (m.equals("attention")) {
				follows.put(new JSONArray().put(aid).put(uid));
				event(aid, 112, uid, null);
				notify.put(new JSONObject().put("user", uid).put("text", "<a href=\"user?id=" + aid + "\">" + actor.getString("nickname") + "</a> 关注了你").put("time", now()));
			}
		} else if (m.equals("forward")) {
			if (pl == null) return code("0002");
			pl.put("forward", pl.getInt("forward") + 1);
			event(aid, 81, pl.getInt("id"), null);
		} else if (m.equals("burn")) {
			if (!songs.has(s("musicid"))) return code("0002");
			if (where(library, o -> o.getInt("user") == aid && o.getString("code").equals(s("musicid"))).isEmpty())
				library.put(new JSONObject().put("user", aid).put("list", i("listid")).put("code", s("musicid")).put("time", now()));
			if (pl != null) event(aid, 85, pl.getInt("id"), s("musicid"));
		} else if (m.equals("getMessage")) {
			List<JSONObject> ts = where(threads, o -> o.getInt("a") == aid || o.getInt("b") == aid);
			Collections.sort(ts, (a, b) -> last(b).optString("time").compareTo(last(a).optString("time")));
			JSONArray out = new JSONArray();
			for (JSONObject t : page(ts, i("currentPage"))) {
				JSONObject other = user(t.getInt("a") == aid ? t.getInt("b") : t.getInt("a"));
				out.put(new JSONObject().put("msgid", t.getInt("id")).put("dc_content", last(t).getString("text"))
						.put("msgcount", t.getJSONArray("msgs").length()).put("dc_nickname", other.getString("nickname"))
						.put("dc_image", other.getString("image")).put("dd_inserttime", last(t).getString("time")));
			}
			return ok().put("list", out);
		} else if (m.equals("getReplyMessage")) {
			JSONObject t = find(threads, "id", s("msgid"));
			if (t == null || (t.getInt("a") != aid && t.getInt("b") != aid)) return code("0002");
			JSONArray out = new JSONArray(), msgs = t.getJSONArray("msgs");
			List<JSONObject> all = newest(where(msgs, null));
			for (JSONObject msg : page(all, i("currentPage"))) {
				JSONObject from = user(msg.getInt("from")), to = user(t.getInt("a") + t.getInt("b") - msg.getInt("from"));
				out.put(new JSONObject().put("dn_message_id", t.getInt("id") * 1000 + msgs.length() - all.indexOf(msg))
						.put("dc_content", msg.getString("text")).put("dd_inserttime", msg.getString("time"))
						.put("dn_user_id", from.getInt("id")).put("dn_userother_id", to.getInt("id"))
						.put("user_nickname", from.getString("nickname")).put("other_nickname", to.getString("nickname"))
						.put("user_image", from.getString("image")).put("other_image", to.getString("image")));
			}
			return ok().put("list", out);
		} else if (m.equals("sendMessage")) {
			JSONObject other = find(users, "nickname", s("othernick"));
			if (other == null) return code("0002");
			int oid = other.getInt("id");
			List<JSONObject> ts = where(threads, o -> o.getInt("a") + o.getInt("b") == aid + oid && (o.getInt("a") == aid || o.getInt("b") == aid));
			JSONObject t = ts.isEmpty() ? null : ts.get(0);
			if (t == null) threads.put(t = new JSONObject().put("id", nextId(threads)).put("a", aid).put("b", oid).put("msgs", new JSONArray()));
			t.getJSONArray("msgs").put(new JSONObject().put("from", aid).put("text", s("content")).put("time", now()));
			return ok().put("object", new JSONObject().put("msgid", t.getInt("id")).put("otherid", oid));
		} else if (m.equals("getNotify")) {
			JSONArray out = new JSONArray();
			for (JSONObject n : page(newest(where(notify, o -> o.getInt("user") == aid)), i("currentPage")))
				out.put(new JSONObject().put("dc_content", n.getString("text")).put("dd_inserttime", n.getString("time")));
			return ok().put("list", out);
		} else if (m.equals("isBindSNS")) {
			return ok().put("object", new JSONObject().put("dc_snssave", actor.getString("snssave")));
		} else if (m.equals("saveSNS")) {
			actor.put("snssave", s("snssavecode"));
		} else if (m.equals("bindSina") || m.equals("bindRR")) {
			bind(actor, m.equals("bindSina") ? "weibo" : "renren", s("usersnsid"));
		} else if (m.equals("unbindSNS")) {
			bind(actor, s("snstype").equals("3") ? "weibo" : "renren", "");
		} else {
			return code("0001");
		}
		return ok();
	}

	JSONObject register(String nick, String email, String pwd, int sex, String city, String sns) throws JSONException {
		if (find(users, "email", email) != null) return code("0007");
		if (find(users, "nickname", nick) != null) return code("1001");
		int id = nextId(users);
		JSONObject u = new JSONObject().put("id", id).put("email", email).put("pwd", pwd).put("token", "tk" + id + Long.toHexString(System.nanoTime()))
				.put("nickname", nick).put("sex", sex).put("city", city).put("des", "").put("level", 0).put("leveldes", "")
				.put("image", "head0.png").put("snsbind", "000").put("snssave", "1111").put("weibo", "").put("renren", "");
		users.put(u);
		if (sns != null) bind(u, sns, s("snsid"));
		return account(u);
	}

	// binds the SNS id to this user only (an empty id unbinds)
	void bind(JSONObject u, String sns, String snsId) throws JSONException {
		int k = sns.equals("weibo") ? 0 : 1;
		for (JSONObject o : where(users, o -> o == u || (snsId.length() > 0 && o.getString(sns).equals(snsId)))) {
			String b = o.getString("snsbind");
			boolean on = o == u && snsId.length() > 0;
			o.put(sns, on ? snsId : "").put("snsbind", b.substring(0, k) + (on ? '1' : '0') + b.substring(k + 1));
		}
	}

	JSONObject profile(JSONObject u) throws JSONException {
		return new JSONObject().put("dn_id", u.getInt("id")).put("dc_nickname", u.getString("nickname")).put("dc_sex", u.getInt("sex"))
				.put("dc_image", u.getString("image")).put("dn_level", u.getInt("level")).put("dc_city", u.getString("city"))
				.put("dc_snsbind", u.getString("snsbind")).put("dc_userdes", u.getString("des")).put("dc_leveldes", u.getString("leveldes"));
	}

	JSONObject account(JSONObject u) throws JSONException {
		return ok().put("object", profile(u).put("dc_usercode", u.getString("token")));
	}

	JSONObject users(List<JSONObject> all, int viewer) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject u : page(all, i("currentPage")))
			out.put(new JSONObject().put("userid", u.getInt("id")).put("dc_nickname", u.getString("nickname")).put("dc_image", u.getString("image"))
					.put("dc_sex", u.getInt("sex")).put("dc_city", u.getString("city")).put("dn_level", u.getInt("level"))
					.put("tag", rel(viewer, u.getInt("id"))));
		return ok().put("object", new JSONObject().put("count", all.size())).put("list", out);
	}

	JSONObject playlists(List<JSONObject> all) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject p : page(all, i("currentPage")))
			out.put(new JSONObject().put("dn_userlist_id", p.getInt("id")).put("dc_listname", p.getString("name"))
					.put("dc_listdes", p.getString("des")).put("dc_list_image", p.getString("image")).put("dn_user_id", p.getInt("owner"))
					.put("dd_inserttime", p.getString("time")).put("dn_play_times", p.getInt("play"))
					.put("dn_forward_times", p.getInt("forward")).put("dc_nickname", user(p.getInt("owner")).getString("nickname")));
		return ok().put("list", out);
	}

	JSONObject feed(List<JSONObject> all) throws JSONException {
		JSONArray data = new JSONArray(), ul = new JSONArray(), pls = new JSONArray();
		Set<Integer> seenU = new HashSet<Integer>(), seenP = new HashSet<Integer>();
		int from = Math.min(i("cursor"), all.size());
		for (JSONObject e : all.subList(from, Math.min(from + i("offset"), all.size()))) {
			int pred = e.getInt("predicate"), obj = e.getInt("object");
			JSONObject s = user(e.getInt("subject")), w = whom(e), p = pred == 112 ? null : list(obj), song = songs.optJSONObject(e.optString("song"));
			JSONObject d = new JSONObject().put("predicate", pred).put("object", obj).put("subject", s.getInt("id")).put("whom", w.getInt("id"))
					.put("relatedTo", 0).put("relatedToType", 0).put("objectType", p == null ? 2 : 1).put("dateCreated", e.getString("time"))
					.put("subjectText", s.getString("nickname")).put("objectText", p == null ? w.getString("nickname") : p.getString("name"))
					.put("whomText", w.getString("nickname")).put("relatedToText", song == null ? "" : song.getString("name"));
			if (song != null) d.put("subs", new JSONArray().put(new JSONObject().put("relatedToText", song.getString("name"))));
			data.put(d);
			for (JSONObject u : new JSONObject[] { s, w })
				if (seenU.add(u.getInt("id")))
					ul.put(new JSONObject().put("id", u.getInt("id")).put("uimg", u.getString("image")).put("level", u.getInt("level"))
							.put("sex", u.getInt("sex")).put("city", u.getString("city")));
			if (p != null && seenP.add(obj)) pls.put(new JSONObject().put("id", obj).put("cover", p.getString("image")).put("dn_isdel", 0));
		}
		return ok().put("data", data).put("extra", new JSONObject().put("userlist", ul).put("playlist", pls));
	}

	// the user an event is about: the followed user (112) or the playlist's owner
	JSONObject whom(JSONObject e) throws JSONException {
		return user(e.getInt("predicate") == 112 ? e.getInt("object") : list(e.getInt("object")).getInt("owner"));
	}

	void event(int subject, int predicate, int object, String song) throws JSONException {
		events.put(new JSONObject().put("subject", subject).put("predicate", predicate).put("object", object).put("song", song).put("time", now()));
	}

	boolean follows(int a, int b) throws JSONException {
		for (int k = 0; k < follows.length(); k++)
			if (follows.getJSONArray(k).getInt(0) == a && follows.getJSONArray(k).getInt(1) == b) return true;
		return false;
	}

	// relation of other as the viewer sees it: 0010 none, 0011 viewer follows, 0012 followed by, 0013 both
	String rel(int viewer, int other) throws JSONException {
		return "001" + ((follows(viewer, other) ? 1 : 0) + (follows(other, viewer) ? 2 : 0));
	}

	JSONObject user(int id) throws JSONException {
		return find(users, "id", String.valueOf(id));
	}

	JSONObject list(int id) throws JSONException {
		return find(playlists, "id", String.valueOf(id));
	}

	static JSONObject last(JSONObject thread) {
		JSONArray msgs = thread.optJSONArray("msgs");
		return msgs.optJSONObject(msgs.length() - 1);
	}

	static JSONObject find(JSONArray a, String key, String value) throws JSONException {
		List<JSONObject> l = where(a, o -> o.optString(key).equals(value));
		return l.isEmpty() ? null : l.get(0);
	}

	static List<JSONObject> where(JSONArray a, Test t) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int k = 0; k < a.length(); k++)
			if (t == null || t.is(a.getJSONObject(k))) l.add(a.getJSONObject(k));
		return l;
	}

	static List<JSONObject> newest(List<JSONObject> l) {
		Collections.reverse(l);
		return l;
	}

	static int nextId(JSONArray a) throws JSONException {
		int max = 0;
		for (JSONObject o : where(a, null)) max = Math.max(max, o.getInt("id"));
		return max + 1;
	}

	// currentPage is 0-based, -1 means all
	List<JSONObject> page(List<JSONObject> l, int page) {
		int rows = q.containsKey("perPageRows") ? i("perPageRows") : 20, from = Math.min(page * rows, l.size());
		return page < 0 ? l : l.subList(from, Math.min(from + rows, l.size()));
	}

	static JSONObject code(String c) throws JSONException {
		return new JSONObject().put("returnCode", c);
	}

	static JSONObject ok() throws JSONException {
		return code("0000");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	String s(String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	int i(String key) {
		try {
			return Integer.parseInt(s(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Map<String, String> params(String raw) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int eq = kv.indexOf('=');
			if (eq < 0) continue;
			String k = kv.substring(0, eq), v = URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
			m.put(k, TWICE.contains(k) ? URLDecoder.decode(v, "UTF-8") : v);
		}
		return m;
	}

	// a small one-colour PNG for each image name
	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int k = 0; k < 48 * 48; k++) img.setRGB(k % 48, k / 48, name.hashCode() & 0xffffff);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
