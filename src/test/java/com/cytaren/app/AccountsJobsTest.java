/*
 * Robolectric tests that drive the login, registration and logout screens end to end. Each test
 * types into fields, clicks through the shared click helper and then polls with Host.until,
 * because the app answers from its own threads while the main looper must keep running. Results
 * are read from Robolectric's latest dialog, toast, popup and started intent, from AccountStore,
 * and from the server through direct Api.httpGet calls. A screen has to be set up before its views
 * are clicked, and Host.next consumes the started intent it opens, so a later peek sees only newer
 * starts.
 */
package com.cytaren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.RegInfoActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.ui.SNSRegActivity;
import com.cytaren.app.ui.SnsRegInfoActivity;
import com.cytaren.app.ui.fragment.TimeSceneFragment;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;

import java.io.File;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E-mail login and registration, Weibo and Renren login, SNSRegActivity's login, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {

	/**
	 * Runs before every test, so the player state and SDK singletons one test leaves behind do not
	 * reach the next.
	 */
	@Before
	public void up() {
		Host.up();
	}

	/**
	 * The id must name an EditText on this activity; otherwise the cast or the null view throws
	 * and the test fails there.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick returns true only when the view has a click listener, so a button that lost its
	 * handler fails here rather than silently doing nothing.
	 */
	private static void click(View v) {
		assertTrue(v.performClick());
	}

	/**
	 * Yields null when no alert has been shown yet, which lets Host.until keep polling; a dialog
	 * with a null message turns into the text "null" through String.valueOf.
	 */
	private static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void emailLoginRefusesEmptyFieldsAndAWrongPassword() {
		RegLoginActivity a = Host.open(RegLoginActivity.class, null);
		click(a.findViewById(R.id.frgm_login_go_btn));
		// Checked straight after the click, with no polling, so the empty-field check has to run
		// on the main thread before any request is sent.
		assertEquals("请填写用户名和密码！", alert());
		// The alert is also the newest dialog of any kind, so no other dialog was opened after it.
		assertSame(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());

		type(a, R.id.frgm_login_username, "alice@mail.example");
		type(a, R.id.frgm_login_password, "wrong");
		click(a.findViewById(R.id.frgm_login_go_btn));
		// The wrong-password alert depends on the server's reply, so the test polls until it
		// appears.
		Host.until(() -> "您的用户名或密码错误！".equals(alert()));
		assertNull(AccountStore.getAccount());

		type(a, R.id.frgm_login_password, "alice123");
		click(a.findViewById(R.id.frgm_login_go_btn));
		// A good login finishes the screen with RESULT_OK and stores the account, here the
		// existing user whose id is 1.
		Host.until(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("Alice", AccountStore.getAccount().nickname);
		assertEquals(1, AccountStore.getAccount().userId);
	}

	/** A password with & and + (and an e-mail with +) reaches the server whole: its first part alone is refused. */
	@Test
	public void aPasswordWithAmpersandAndPlusCountsWhole() {
		// nanoTime makes the nickname and e-mail new on every run, so registration never meets an
		// already used e-mail.
		String nick = "tom" + System.nanoTime(), mail = nick + "+music@mail.example";
		// The account is registered directly through the API so the password holds both & and +.
		// Sent unencoded in a query string, the value would end at & and the server would store
		// only the first part, which the refused login below rules out.
		assertEquals("0000", Account.parse(Api.httpGet(UrlBuilder.regByTerminalUrl(nick, mail, "tom&jerry+1", 0, "北京,朝阳", null))).returnCode);
		RegLoginActivity a = Host.open(RegLoginActivity.class, null);
		type(a, R.id.frgm_login_username, mail);
		type(a, R.id.frgm_login_password, "tom");
		click(a.findViewById(R.id.frgm_login_go_btn));
		Host.until(() -> "您的用户名或密码错误！".equals(alert()));
		// Only the whole value, with & and + kept, logs in.
		type(a, R.id.frgm_login_password, "tom&jerry+1");
		click(a.findViewById(R.id.frgm_login_go_btn));
		Host.until(a::isFinishing);
		assertEquals(nick, AccountStore.getAccount().nickname);
	}

	/** The avatar chosen from the gallery and cropped. */
	private static void pickAvatar(Activity r) {
		// Item 1 of the chooser dialog starts a gallery pick. The crop intent is started only once
		// the pick result is delivered, so the two results must be fed in this order, and the crop
		// result carries a 150x150 bitmap in its data extra.
		click(r.findViewById(R.id.frgm_reg_info_head));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/1")));
		Intent crop = shadowOf(r).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(r).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void emailRegistrationWithSexCityAndAvatar() {
		RegLoginActivity login = Host.open(RegLoginActivity.class, null);
		// The right title button on the login screen starts the registration screen, which
		// Host.next then opens.
		click(login.findViewById(R.id.title_bar_right_btn));
		RegInfoActivity r = Host.next(RegInfoActivity.class);
		String nick = "reg" + System.nanoTime(), mail = nick + "@mail.example";
		type(r, R.id.frgm_reg_info_nickname, nick);
		type(r, R.id.frgm_reg_info_username, mail);
		type(r, R.id.frgm_reg_info_password, "secret1");
		type(r, R.id.frgm_reg_info_mobile, "13900000000");
		// The choice is not asserted here; it is checked later as sex 1 in the server's copy of
		// the account.
		r.findViewById(R.id.frgm_reg_info_sex_woman).performClick();

		click(r.findViewById(R.id.frgm_reg_info_city));
		// The city picker opens as a PopupWindow and not as a dialog, so its content view is taken
		// from the application shadow.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pop.findViewById(R.id.pop_province_wheel)).setCurrentItem(2);
		((WheelView) pop.findViewById(R.id.pop_city_wheel)).setCurrentItem(1);
		click(pop.findViewById(R.id.pop_time_enter));
		// Province wheel index 2 and city wheel index 1 give the third province and the second
		// city of its list, joined by a comma as the server stores it.
		String city = AppConfig.provinces[2] + "," + AppConfig.cities[2][1];
		assertEquals(city, Host.text(r, R.id.frgm_reg_info_city));

		pickAvatar(r);

		click(r.findViewById(R.id.title_bar_right_btn));
		// A successful registration finishes both the registration screen and the login screen
		// that started it.
		Host.until(() -> r.isFinishing() && login.isFinishing());
		// Host.login fetches the server's view of the same e-mail and password, so the stored
		// session can be compared with it.
		Account stored = AccountStore.getAccount(), server = Host.login(mail, "secret1");
		assertEquals(nick, stored.nickname);
		assertEquals(server.userId, stored.userId);
		assertEquals(1, server.sex);
		assertEquals(city, server.city);
		assertTrue(server.image.endsWith(".jpg"));
		assertEquals(server.image, stored.image);
		// Fetching the avatar URL returns a non-empty body, so the uploaded image is really
		// served.
		assertFalse(Api.httpGet(UrlBuilder.getAvatarUrl(server.image)).isEmpty());
	}

	@Test
	public void registrationGoesThroughWhenTheAvatarUploadFails() {
		// Opened directly, with no login screen below it, so only this screen has to finish.
		RegInfoActivity r = Host.open(RegInfoActivity.class, null);
		String nick = "reg" + System.nanoTime();
		type(r, R.id.frgm_reg_info_nickname, nick);
		type(r, R.id.frgm_reg_info_username, nick + "@mail.example");
		type(r, R.id.frgm_reg_info_password, "secret1");
		pickAvatar(r);
		// Every file in the app's folder on external storage is deleted; pickAvatar has to have
		// created the folder, since listFiles returns null for a missing one and the loop would
		// throw.
		for (File f : new File(Environment.getExternalStorageDirectory(), "cytaren").listFiles())
			f.delete(); // the saved avatar is gone, so its upload fails
		click(r.findViewById(R.id.title_bar_right_btn));
		// Registration still finishes and stores the account even though the avatar upload failed.
		Host.until(r::isFinishing);
		assertEquals(nick, AccountStore.getAccount().nickname);
	}

	/** A registration form refuses a username that is no e-mail, then a password under six letters. */
	private static void refusesBadEmailAndShortPassword(Activity a, String mail) {
		// Both toasts are asserted straight after the click, so both checks run on the device
		// before any request. The second password has five characters, one short of the minimum.
		type(a, R.id.frgm_reg_info_username, "no-email");
		type(a, R.id.frgm_reg_info_password, "secret1");
		click(a.findViewById(R.id.title_bar_right_btn));
		assertEquals("EMail格式不正确！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.frgm_reg_info_username, mail);
		type(a, R.id.frgm_reg_info_password, "12345");
		click(a.findViewById(R.id.title_bar_right_btn));
		assertEquals("密码在6-20位之间，请重输！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registrationRefusesBadInputAndAUsedEmail() {
		RegInfoActivity r = Host.open(RegInfoActivity.class, null);
		type(r, R.id.frgm_reg_info_nickname, "reg" + System.nanoTime());
		// The e-mail passed in belongs to an existing account, so once the local checks pass the
		// server's refusal is all that is left.
		refusesBadEmailAndShortPassword(r, "alice@mail.example");

		type(r, R.id.frgm_reg_info_password, "secret1");
		click(r.findViewById(R.id.title_bar_right_btn));
		// The used-e-mail toast depends on the server's reply, so the test polls until it shows,
		// and the screen must stay open with no account stored.
		Host.until(() -> "这个EMail已经被使用了！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(r.isFinishing());
		assertNull(AccountStore.getAccount());
	}

	/** Fills SnsRegInfoActivity as the SNS login started it and checks that the new account is logged in. */
	private static void snsRegister(RegLoginActivity login, String name, int snsFlag) {
		// Opens the registration screen that the SNS login started, then checks that the nickname
		// comes from the SNS name and that the sex starts on the male button.
		SnsRegInfoActivity s = Host.next(SnsRegInfoActivity.class);
		assertEquals(name, Host.text(s, R.id.frgm_reg_info_nickname));
		RadioGroup sex = s.findViewById(R.id.frgm_reg_info_sex);
		assertEquals("男", ((RadioButton) s.findViewById(sex.getCheckedRadioButtonId())).getText().toString());
		type(s, R.id.frgm_reg_info_username, name + "@mail.example");
		type(s, R.id.frgm_reg_info_password, "secret1");
		click(s.findViewById(R.id.title_bar_right_btn));
		Host.until(() -> s.isFinishing() && login.isFinishing());
		assertEquals(name, AccountStore.getAccount().nickname);
		// snsFlag indexes the server's snsBind string: the Weibo caller passes 0 and the Renren
		// caller passes 1, and that position must read '1' once the new account is registered.
		assertEquals('1', Host.login(name + "@mail.example", "secret1").snsBind.charAt(snsFlag));
	}

	@Test
	public void weiboLoginOfABoundAndANewUser() {
		RegLoginActivity a = Host.open(RegLoginActivity.class, null);
		click(a.findViewById(R.id.frgm_login_sina));
		// With no stubs.weibo.user property set, Weibo login returns the bound user with id 1 and
		// the screen finishes at once.
		Host.until(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(1, AccountStore.getAccount().userId);

		String name = "wb" + System.nanoTime();
		// A fresh name set in this property makes Weibo report an unbound user, so login starts
		// SNS registration instead; the finally block clears the property even when an assertion
		// fails.
		System.setProperty("stubs.weibo.user", name);
		try {
			RegLoginActivity b = Host.open(RegLoginActivity.class, null);
			click(b.findViewById(R.id.frgm_login_sina));
			// peekNextStartedActivity leaves the intent queued, so snsRegister can still take it
			// with Host.next.
			Host.until(() -> shadowOf(b).peekNextStartedActivity() != null);
			assertEquals("上海,浦东", shadowOf(b).peekNextStartedActivity().getStringExtra("location"));
			snsRegister(b, name, 0);
		} finally {
			System.clearProperty("stubs.weibo.user");
		}
	}

	/** Taps 人人 and plays the web page's part: a token from the Renren stand-in, the redirect to oaks.tk, the result back. */
	private static RegLoginActivity renrenLogin(String user) throws Exception {
		RegLoginActivity a = Host.open(RegLoginActivity.class, null);
		click(a.findViewById(R.id.frgm_login_renren));
		// The click starts OAuthActivity for a result. Its request is taken here, and the next
		// line drops the same start from the plain started queue, so later peeks and Host.next
		// find only what the login result starts.
		ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).getNextStartedActivity();
		// The OAuth screen is opened with the request intent. After renrenSignIn finishes it, its
		// result code and intent are handed back to the login screen by hand.
		OAuthActivity o = Host.open(OAuthActivity.class, request.intent);
		Host.renrenSignIn(o, user);
		shadowOf(a).receiveResult(request.intent, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
		return a;
	}

	@Test
	public void renrenLoginOfABoundAndANewUserHappensOnce() throws Exception {
		RegLoginActivity a = renrenLogin("renren_alice");
		Host.until(a::isFinishing);
		assertEquals(1, AccountStore.getAccount().userId);

		String name = "rr" + System.nanoTime();
		RegLoginActivity b = renrenLogin(name);
		Host.until(() -> shadowOf(b).peekNextStartedActivity() != null);
		snsRegister(b, name, 1);
		// The main looper runs for a further second, so a callback that came late would have time
		// to start a second registration screen; none may have been started.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end)
			shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(b).peekNextStartedActivity());
	}

	@Test
	public void renrenSignInPageTakesItsRedirectBeforeLoadingIt() throws Exception {
		// the page's redirect to oaks.tk is answered in the app, not requested over plain http
		OAuthActivity o = Host.open(OAuthActivity.class, new Intent().putExtra("apikey", "cytaren-key"));
		// The OAuth screen's WebView is the first child of its content view.
		WebView web = (WebView) ((ViewGroup) o.findViewById(android.R.id.content)).getChildAt(0);
		// shouldOverrideUrlLoading returning true keeps the WebView from loading the redirect; the
		// activity instead finishes with the access_token from its query, here t1.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://oaks.tk/?access_token=t1&scope=s"));
		assertTrue(o.isFinishing());
		assertEquals("t1", shadowOf(o).getResultIntent().getStringExtra("access_token"));
	}

	@Test
	public void snsRegistrationRefusesBadInput() {
		// The SNS registration screen is opened directly with the extras that a login would pass.
		SnsRegInfoActivity s = Host.open(SnsRegInfoActivity.class, new Intent().putExtra("snstype", "3").putExtra("screen_name", "wb1"));
		refusesBadEmailAndShortPassword(s, "wb1@mail.example");
		assertFalse(s.isFinishing());
	}

	@Test
	public void snsRegScreenRefusesAWrongPasswordThenLogsIn() {
		SNSRegActivity s = Host.open(SNSRegActivity.class, null);
		type(s, R.id.frgm_login_username, "alice@mail.example");
		type(s, R.id.frgm_login_password, "wrong");
		click(s.findViewById(R.id.frgm_login_go_btn));
		// This screen reports a wrong password with a toast, not an alert dialog, and stays open.
		Host.until(() -> "您的用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());
		type(s, R.id.frgm_login_password, "alice123");
		click(s.findViewById(R.id.frgm_login_go_btn));
		Host.until(s::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		assertEquals(1, AccountStore.getAccount().userId);
	}

	@Test
	public void logoutFromSettings() {
		Host.login("alice@mail.example", "alice123");
		MainActivity m = Host.open(MainActivity.class, null);
		click(m.findViewById(R.id.frgm_left_menu_setting));
		// Idling the main looper runs the pending fragment change, so the logout button exists
		// before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		click(m.findViewById(R.id.frgm_setting_logout));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AccountStore.getAccount());
		// After logout the center pane holds TimeSceneFragment again and the login screen has been
		// started.
		assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.horzontal_center_view) instanceof TimeSceneFragment);
		assertEquals("你听", Host.text(m, R.id.title_bar_center_text));
		Host.started(RegLoginActivity.class);
	}
}
