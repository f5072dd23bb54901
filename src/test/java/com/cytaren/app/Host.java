package com.cytaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.MediaPlayerService;
import com.cytaren.app.utils.PullDownView;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.component.share.ShareActivity;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part in the job tests: the stand-in servers up, media info for the stand-in's song
 * URLs (Robolectric's MediaPlayer decodes nothing), and the main looper run while the app's own
 * threads talk to the servers.
 */
public final class Host {

	/**
	 * Each test as a fresh process of the app: the statics of the session, the player and the
	 * SDK's singletons start as a new process has them (the sandbox keeps them between tests).
	 */
	public static void up() {
		App.loaded = false;
		MediaPlayerService.isRunning = false;
		MediaPlayerService.notifyPid = MediaPlayerService.notifyUid = MediaPlayerService.queueIndex = 0;
		MediaPlayerService.playQueue.clear();
		MediaPlayerService.currentSong = null;
		MediaPlayerService.currentAlbum = MediaPlayerService.currentTitle = "";
		MediaPlayerService.currentArtist = MediaPlayerService.currentCover = "";
		MediaPlayerService.volume = 50;
		for (String c : new String[] { "core.RMConnectCenter", "core.SessionPrefs", "oauth.auth.RenRenOAuth",
				"oauth.beanrequest.BeanRequest", "core.httpclient.RenRenHttpClient", "core.utils.EnvironmentUtil",
				"core.utils.ToastUtils", "component.share.utils.CacheManager" }) {
			try {
				ReflectionHelpers.setStaticField(Class.forName("com.meltavex.mobile.rmsdk." + c), "instance", null);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		ReflectionHelpers.setStaticField(ShareActivity.class, "isSharing", false);
		System.clearProperty("stubs.weibo.user");
		stubs.Stubs.start();
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	/** A session as the login screen leaves it: the account from method=login, stored. */
	public static Account login(String email, String password) {
		Account account = Account.parse(Api.httpGet(UrlBuilder.loginUrl(email, password)));
		assertTrue(account.message, "0000".equals(account.returnCode));
		return account;
	}

	/** A token of the Renren stand-in for this user, as its sign-in page issues them. */
	public static JSONObject renrenToken(String user) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://login.meltavex.com/mlogin/auth/token").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("username=" + user + "&client_id=cytaren-key").getBytes("UTF-8"));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/**
	 * The sign-in page in OAuthActivity's WebView, which loads nothing here: the user signs in and
	 * the page redirects to oaks.tk with the token.
	 */
	public static JSONObject renrenSignIn(OAuthActivity oauth, String user) throws Exception {
		JSONObject token = renrenToken(user);
		WebView web = (WebView) ((ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://oaks.tk/?access_token="
				+ URLEncoder.encode(token.getString("access_token"), "UTF-8") + "&scope="
				+ URLEncoder.encode(token.getString("scope"), "UTF-8"), null);
		assertTrue(oauth.isFinishing());
		return token;
	}

	/** A new user as method=regByTerminal registers one, its session stored. */
	public static Account register(String prefix) {
		String nick = prefix + System.nanoTime() % 100000000;
		Account account = Account.parse(Api.httpGet(UrlBuilder.regByTerminalUrl(nick, nick.hashCode() + "@mail.example",
				"pw123", 0, "北京,朝阳", null)));
		assertEquals("0000", account.returnCode);
		return account;
	}

	/** Runs the main looper until the condition holds; fails after 15 s. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The screen the app started last, checked to be of this class. */
	public static Intent started(Class<?> screen) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the app started last, opened. */
	public static <T extends Activity> T next(Class<T> screen) {
		return open(screen, started(screen));
	}

	/** The text of the TextView with this id under the activity or view. */
	public static String text(Object in, int id) {
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** All the text a view shows, "a|b|". */
	public static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++)
			s += texts(((ViewGroup) v).getChildAt(k));
		return s;
	}

	/** All the text of a list's rows, a line each. */
	public static String texts(ListView l) {
		String s = "";
		for (int i = 0; i < rows(l); i++)
			s += texts(row(l, i)) + "\n";
		return s;
	}

	/** The row that shows this text. */
	public static int find(ListView l, String text) {
		for (int i = 0; i < rows(l); i++)
			if (texts(row(l, i)).contains(text))
				return i;
		throw new AssertionError(text + " not in " + texts(l));
	}

	public static ListView list(Activity a, int id) {
		return ((PullDownView) a.findViewById(id)).getListView();
	}

	/** The rows of a list, its footer left out; -1 before it has an adapter. */
	public static int rows(ListView l) {
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getFooterViewsCount();
	}

	public static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	/** The resource an ImageView's picture was made from, 0 for none. */
	public static int drawable(View v) {
		Drawable d = ((ImageView) v).getDrawable();
		return d == null ? 0 : shadowOf(d).getCreatedFromResId();
	}

	/** The resource a view's background was made from. */
	public static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The relation of other as my sees it, as the server stores it. */
	public static String relation(int my, int other) {
		return UserProfile.parseProfile(Api.httpGet(UrlBuilder.getUserAllInfoUrl(other, my))).relation;
	}
}
