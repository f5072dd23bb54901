package com.cytaren.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytaren.app.model.Account2;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part in the job tests: the stand-in servers up, media info for the stand-in's song
 * URLs (Robolectric's MediaPlayer decodes nothing), and the main looper run while the app's own
 * threads talk to the servers.
 */
public final class Host {

	/** A fresh process for each test: its session flag starts unset. */
	public static void up() {
		App.loaded = false;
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
