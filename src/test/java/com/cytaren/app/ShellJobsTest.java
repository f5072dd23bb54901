/*
 * Drives the app's outer screens under Robolectric: the splash handing over to MainActivity, the
 * sliding left and right menus and the pages they open, the exit and no-network dialogs, and three
 * standalone activities. Each test starts from Host.up() and builds its activities with
 * Robolectric.buildActivity, idling the main looper by hand so posted work and fragment
 * transactions run at known points. Started activities and services are not launched for real: the
 * tests take their Intents from the shadows or Host.started and build the next screen or service
 * from them. Several checks read static state such as App.loaded and
 * MediaPlayerService.mediaPlayer.
 */
package com.cytaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.ui.CreateListActivity;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.ui.TestAct;
import com.cytaren.app.ui.fragment.ActivitiesFragment;
import com.cytaren.app.ui.fragment.CenterFragment;
import com.cytaren.app.ui.fragment.CreateListTestFragment;
import com.cytaren.app.ui.fragment.SettingFragment;
import com.cytaren.app.ui.fragment.TimeSceneFragment;
import com.cytaren.app.utils.FileCache;
import com.cytaren.app.utils.MediaPlayerService;
import com.cytaren.app.utils.MyHorizontalScrollView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The launch, the home screen's menus, the ways out and the leftover screens. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

	/**
	 * Runs before every test, so each one starts from what Host.up prepares; the Host helpers used
	 * later (login, started, until, text) come from the same class.
	 */
	@Before
	public void up() {
		Host.up();
	}

	/**
	 * Sends only the ACTION_DOWN of the back key; the back tests below show the screens react to
	 * that alone.
	 */
	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Starts a song as PlayActivity does; the host runs the started service. */
	private static void play() {
		MediaPlayerService.play("http://www.music-service.example/music/m01.mp3");
		// MediaPlayerService.play starts the service through an Intent that Robolectric records
		// instead of running, so the Intent is taken from the application's shadow and the service
		// is built by hand from it.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// create then startCommand with flags 0 and start id 1 runs the service's start path; the
		// wait that follows makes sure the player is playing, so callers can later assert that it
		// stopped.
		Robolectric.buildService(MediaPlayerService.class, service).create().startCommand(0, 1);
		Host.until(() -> MediaPlayerService.mediaPlayer.isPlaying());
	}

	private static Object center(MainActivity main) {
		// Idles the main looper first so the fragment transaction triggered by the last click is
		// committed; otherwise the lookup could still return the previous fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.horzontal_center_view);
	}

	private static void press(int button) {
		// Clicks a button of the most recent AlertDialog, then drains the main looper so the
		// click's posted work has run before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void launchShowsTheSplashThenHome() {
		// App has already registered a PhoneCallListener on its TelephonyManager before any
		// activity exists.
		assertTrue(shadowOf(App.telephonyManager).getListener() instanceof PhoneCallListener);
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		View welcome = shadowOf(splash).getContentView();
		assertEquals("你听", ((TextView) ((android.view.ViewGroup) welcome).getChildAt(0)).getText().toString());
		// The splash must not move on within 2000 ms, yet must have started MainActivity after 100
		// ms more, so the hand-over delay lies between 2000 and 2100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = Host.started(MainActivity.class);
		assertTrue(splash.isFinishing());
		// MainActivity is built from the Intent the splash produced, since Robolectric does not
		// launch it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(center(main) instanceof TimeSceneFragment);
		assertEquals("你听", Host.text(main, R.id.title_bar_center_text));
	}

	@Test
	public void backOnTheSplashStopsPlaybackAndEndsTheScreens() {
		// Playback is running and a user logged in before the screens are built, so the back press
		// has a player to stop and App.loaded set to clear.
		play();
		Host.login("alice@mail.example", "alice123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppStart splash = Robolectric.buildActivity(AppStart.class).setup().get();
		assertTrue(App.loaded);
		// MainActivity was built before the splash and sits beneath it, yet one back press on the
		// splash must finish it as well.
		back(splash);
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
		assertTrue(main.isFinishing() && splash.isFinishing());
		assertFalse(App.loaded);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void homeMenusSlideAndOpenTheirPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyHorizontalScrollView scroll = main.findViewById(R.id.myScrollView);
		View gone = main.findViewById(R.id.act_main_gone_view);
		// The left title button toggles the left menu; while a menu is open act_main_gone_view is
		// visible, and a click on it closes whichever menu is open.
		click(main, R.id.title_bar_left_btn);
		assertTrue(scroll.leftOpen && main.findViewById(R.id.leftmenu).isShown() && gone.getVisibility() == View.VISIBLE);
		click(main, R.id.title_bar_left_btn);
		assertFalse(scroll.leftOpen);
		click(main, R.id.title_bar_right_btn);
		assertTrue(scroll.rightOpen && main.findViewById(R.id.rightmenu).isShown());
		gone.performClick();
		assertFalse(scroll.rightOpen || gone.getVisibility() == View.VISIBLE);

		// Without a session each of these four entries starts RegLoginActivity instead of
		// switching the page; the last captured Intent is kept so a login result can be fed back
		// for it below.
		int[] gated = { R.id.frgm_left_menu_user, R.id.frgm_left_menu_activity, R.id.frgm_left_menu_createlist,
				R.id.frgm_left_menu_setting };
		Intent login = null;
		click(main, R.id.title_bar_left_btn);
		for (int id : gated) {
			click(main, id);
			login = Host.started(RegLoginActivity.class);
		}
		// The home entry needs no session; it switches the page and closes the menu.
		click(main, R.id.frgm_left_menu_index);
		assertTrue(center(main) instanceof TimeSceneFragment);
		assertFalse(scroll.leftOpen);

		Host.login("alice@mail.example", "alice123");
		// Returning RESULT_OK for the login request makes MainActivity refresh the left menu's
		// name and avatar and the right menu's following list with the new account.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		TextView name = main.findViewById(R.id.frgm_left_menu_name);
		assertEquals("Alice", name.getText().toString());
		ImageView avatar = main.findViewById(R.id.frgm_left_menu_navatar);
		// The avatar and the following list both arrive asynchronously, so the test waits for them
		// rather than asserting at once.
		Host.until(() -> avatar.getDrawable() instanceof BitmapDrawable);
		Host.until(() -> MainActivity.rightMenuFragment.followingFragment.adapter.getCount() > 0);

		TextView title = main.findViewById(R.id.title_bar_center_text);
		// Each row holds a menu entry id, the expected centre fragment class and the expected
		// title; the last row returns to the home page, so the loop ends where it began.
		Object[][] pages = { { R.id.frgm_left_menu_user, CenterFragment.class, "Alice" },
				{ R.id.frgm_left_menu_activity, ActivitiesFragment.class, "动态" },
				{ R.id.frgm_left_menu_createlist, CreateListTestFragment.class, "创建歌单" },
				{ R.id.frgm_left_menu_setting, SettingFragment.class, "设置" },
				{ R.id.frgm_left_menu_index, TimeSceneFragment.class, "你听" } };
		for (Object[] page : pages) {
			click(main, R.id.title_bar_left_btn);
			click(main, (Integer) page[0]);
			// The message carries the title and the fragment actually found, so a failure shows
			// which switch went wrong.
			assertTrue(page[2] + " " + center(main), ((Class<?>) page[1]).isInstance(center(main)));
			assertEquals(page[2], title.getText().toString());
			assertFalse(page[2].toString(), scroll.leftOpen);
			if (page[1] == CenterFragment.class) // the user's page has loaded before the user moves on
				Host.until(() -> ((ViewPager) main.findViewById(R.id.frgm_user_pager)).getAdapter() != null);
		}
		// With a session none of the five entries may start an activity; every page opens in
		// place.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void exitDialogCancelsHidesOrExits() {
		Host.login("alice@mail.example", "alice123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The FileCache file for an empty name lies in the cache directory, so its parent is that
		// directory; the wait holds until something has been cached there.
		java.io.File cache = new FileCache(main).getFile("").getParentFile();
		Host.until(() -> cache.list().length > 0);
		back(main);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定退出你听吗?", shadowOf(dialog).getTitle().toString());
		// Negative cancels: the dialog closes, the activity neither finishes nor moves its task
		// back, and the cached files stay.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing() || main.isFinishing() || shadowOf(main).isTaskMovedToBack());
		assertTrue(cache.list().length > 0);

		back(main);
		// Neutral moves the task to the back without killing the process, and empties the cache
		// directory.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(0, cache.list().length);

		// Playback is started again so that the positive button, which ends the app, can be seen
		// to stop it.
		play();
		back(main);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void noNetworkDialogOffersWifiSettingsOrFinishes() {
		Context app = RuntimeEnvironment.getApplication();
		// Marks the default network inactive so MainActivity's start-up check fails and it shows
		// the no-network dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE };
		// Both buttons finish MainActivity; only the positive one starts the Wi-Fi settings
		// screen, and the negative one starts nothing, which the null expected action checks.
		for (int button : buttons) {
			// A fresh MainActivity per button, as the previous one is finishing after its dialog.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("抱歉，网络连接失败，是否进行网络设置？", shadowOf(dialog).getTitle().toString());
			press(button);
			assertTrue(main.isFinishing());
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE ? Settings.ACTION_WIFI_SETTINGS : null,
					next == null ? null : next.getAction());
		}
	}

	@Test
	public void leftoverScreensOpenAndTestActLogsInTheDemoUser() {
		// ProjectActivity and CreateListActivity are checked only to inflate a layout that holds
		// myScrollView.
		assertNotNull(Robolectric.buildActivity(ProjectActivity.class).setup().get().findViewById(R.id.myScrollView));
		assertNotNull(Robolectric.buildActivity(CreateListActivity.class).setup().get().findViewById(R.id.myScrollView));
		// TestAct logs in a fixed account by itself; the account reaches AccountStore
		// asynchronously, hence the wait before reading it.
		Robolectric.buildActivity(TestAct.class).setup();
		Host.until(() -> AccountStore.getAccount() != null);
		Account demo = AccountStore.getAccount();
		assertEquals(5, demo.userId);
		assertEquals("Demo", demo.nickname);
		assertEquals("tk5demo", demo.authToken);
	}
}
