package com.cytaren.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cytaren.app.model.Account2;
import com.cytaren.app.utils.MediaPlayerService;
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
	public static Account2 login(String email, String password) {
		Account2 account = Account2.parse(Api.httpGet(UrlBuilder.loginUrl(email, password)));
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
}
