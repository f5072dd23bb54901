/*
 * Signs in, builds MainActivity and opens its setting page from the left menu. The tests then
 * drive SNS switches, share toggles, the update check, cache clearing and ProfileActivity, and
 * check results both on screen and in the server's user record through server(). The edits fall on
 * the account with uid 3, so restoreCarol puts its fields back after every test. click and ok idle
 * the main looper after a click, so work the click posted has run before the next assertion. save
 * instead polls in real time, because the result dialog comes from a background save.
 */
package com.cytaren.app;

import static com.cytaren.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.ProfileActivity;
import com.cytaren.app.ui.fragment.SettingFragment;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SNS binds and share toggles, update check and clear cache, profile and avatar edits. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * Base URL for direct service calls.
	 */
	private static final String SERVICE = "http://www.service.example/android.do?method=";
	private Application app;
	/**
	 * Set by openSettings and used by on and click, so openSettings must run first.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		Host.up();
		app = RuntimeEnvironment.getApplication();
	}

	/** Carol as the seed data has her. */
	@After
	public void restoreCarol() {
		// Clears the property that snsBindUnbindAndShareToggles sets. The calls below then put uid
		// 3's name, city, sex 1, avatar, SNS binds and share code 1111 back on the server.
		System.clearProperty("stubs.weibo.user");
		Account carol = Host.login("carol@mail.example", "carol123");
		// The userid and token suffix for the raw calls below.
		String me = "&userid=3&usercode=" + carol.authToken;
		Api.httpGet(UrlBuilder.updateUserUrl("Carol", "广东,广州", 1, ""));
		Api.httpGet(UrlBuilder.updateHeadUrl(carol, "u3.png"));
		Api.httpGet(SERVICE + "unbindSNS&snstype=3" + me);
		Api.httpGet(UrlBuilder.bindRRUrl(3900003, "t", 0, "Carol", ""));
		Api.httpGet(SERVICE + "saveSNS&snstype=1&snssavecode=1111" + me);
	}

	private static JSONObject server(int uid) throws Exception {
		// The user record as the server holds it, under object.
		return new JSONObject(Api.httpGet(UrlBuilder.getUserAllInfoUrl(uid, 0))).getJSONObject("object");
	}

	private boolean on(int id) {
		// A switch counts as on when it shows setting_open_btn.
		return Host.drawable(main.findViewById(id)) == R.drawable.setting_open_btn;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signed in, MainActivity's setting page open. */
	private void openSettings(String email, String password) {
		Host.login(email, password);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(R.id.frgm_left_menu_setting);
	}

	/** Carol's profile screen, opened from the setting page. */
	private ProfileActivity openProfile() {
		openSettings("carol@mail.example", "carol123");
		click(R.id.frgm_setting_profile);
		return Host.next(ProfileActivity.class);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	private static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The name or description row: its dialog, the text typed, OK. */
	private static void type(ProfileActivity p, int row, String value) {
		p.findViewById(row).performClick();
		((EditText) dialog().findViewById(R.id.dialog_name_edittext)).setText(value);
		ok();
	}

	/** Save; waits out SaveProfileThread's 10 s pause and returns the dialog shown then. */
	private static String save(ProfileActivity p) {
		p.findViewById(R.id.title_bar_right_btn).performClick();
		// A deadline of 30 s real time, longer than the save thread's pause.
		long end = System.currentTimeMillis() + 30000;
		// A progress dialog shows while saving, and the loop waits for the dialog after it, which
		// carries the result.
		while (!(dialog() != null && dialog().isShowing() && !(dialog() instanceof android.app.ProgressDialog))) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Host.until(() -> true);
			SystemClock.sleep(100);
		}
		return message();
	}

	/** A finger drag of the wheel by the given number of rows. */
	private static void drag(WheelView wheel, int rows) {
		View first = wheel.getChildAt(0);
		// The step is one row's height, or 40 dp before layout gives the row a height. At density
		// 1.5 that is 60 px, so one row moves the finger from 300 to 239; the extra pixel carries
		// it past the row boundary.
		float step = first.getHeight() > 0 ? first.getHeight() : 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 - rows * step - 1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 - rows * step - 1, 0));
	}

	/** The city row: the wheels dragged, then the enter button. */
	private static void city(ProfileActivity p, int provinceRows, int cityRows) {
		p.findViewById(R.id.frgm_setting_change_city_btn).performClick();
		View pop = shadowOf(p.getApplication()).getLatestPopupWindow().getContentView();
		drag((WheelView) pop.findViewById(R.id.pop_province_wheel), provinceRows);
		drag((WheelView) pop.findViewById(R.id.pop_city_wheel), cityRows);
		pop.findViewById(R.id.pop_time_enter).performClick();
	}

	@Test
	public void snsBindUnbindAndShareToggles() throws Exception {
		// Uses a new SNS user name on each run, made unique by nanoTime.
		System.setProperty("stubs.weibo.user", "weibo_carol" + System.nanoTime());
		openSettings("carol@mail.example", "carol123");
		// Seed state: the first SNS is unbound, the second is bound, and the share row is shown.
		assertFalse(on(R.id.frgm_setting_sinaswitch));
		assertTrue(on(R.id.frgm_setting_rrswitch));
		assertEquals(View.VISIBLE, main.findViewById(R.id.frgm_setting_csharebound).getVisibility());

		click(R.id.frgm_setting_sinaswitch);
		Host.until(() -> on(R.id.frgm_setting_sinaswitch));
		// snsBind holds one digit per SNS. It reads 010 with only the second bound, 110 after
		// binding the first, and 000 with both unbound.
		assertEquals("110", AccountStore.getAccount().snsBind);
		assertEquals("110", server(3).getString("dc_snsbind"));
		click(R.id.frgm_setting_sinaswitch);
		Host.until(() -> !on(R.id.frgm_setting_sinaswitch));
		click(R.id.frgm_setting_rrswitch);
		Host.until(() -> !on(R.id.frgm_setting_rrswitch));
		assertEquals("000", server(3).getString("dc_snsbind"));
		// With both unbound, the share row is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.frgm_setting_csharebound).getVisibility());

		// Renren: the SDK's login page; the test is the WebView, which the sign-in redirects to oaks.tk
		click(R.id.frgm_setting_rrswitch);
		JSONObject token = Host.renrenSignIn(Host.next(OAuthActivity.class), "renren_carol" + System.nanoTime());
		Host.until(() -> on(R.id.frgm_setting_rrswitch));
		assertEquals("010", server(3).getString("dc_snsbind"));
		// Logging in with the SNS uid that the sign-in returned must resolve to user 3, which
		// shows the bind linked that account.
		String rrLogin = Api.httpGet(UrlBuilder.rrLoginUrl(token.getLong("uid"), "t", 0, "", ""));
		assertEquals(3, new JSONObject(rrLogin).getJSONObject("object").getInt("dn_id"));

		// share toggle off is saved (saveSNS); the page opened again reads it back (isBindSNS)
		click(R.id.frgm_setting_csharebound);
		Host.until(() -> !on(R.id.frgm_setting_csharebtn));
		// The share code's first digit is turned off, so 1111 becomes 0111.
		assertEquals("0111", AppConfig.snsSaveCode);
		// Reopening the page reads the code back from the server.
		click(R.id.frgm_left_menu_setting);
		Host.until(() -> "0111".equals(AppConfig.snsSaveCode) && !on(R.id.frgm_setting_csharebtn));
		assertTrue(on(R.id.frgm_setting_lsharebtn) && on(R.id.frgm_setting_bsharebtn));
		click(R.id.frgm_setting_csharebound);
		Host.until(() -> on(R.id.frgm_setting_csharebtn));
		assertEquals("1111", AppConfig.snsSaveCode);
	}

	@Test
	public void updateCheckAndClearCache() {
		openSettings("alice@mail.example", "alice123");
		click(R.id.frgm_setting_update);
		Host.until(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the check reports no wifi, or an update found: its dialog goes too
		SettingFragment s = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.horzontal_center_view);
		// Each status follows a fresh click, so a new check dialog is up to be closed.
		for (int status : new int[] { 2, 0 }) {
			main.findViewById(R.id.frgm_setting_update).performClick();
			s.onUpdateReturned(status, null);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// The cache directory is the parent of FileCache's file for an empty name. The test waits
		// until something has been cached before clearing it.
		File cache = new com.cytaren.app.utils.FileCache(main).getFile("").getParentFile();
		Host.until(() -> cache.list().length > 0);
		click(R.id.frgm_setting_clear_cache);
		assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cache.list().length);
	}

	@Test
	public void profileEditedAndSaved() throws Exception {
		ProfileActivity p = openProfile();
		assertEquals("Carol", text(p, R.id.frgm_setting_change_name));
		assertEquals("女", text(p, R.id.frgm_setting_change_sex));
		assertEquals("广东,广州", text(p, R.id.frgm_setting_change_city));
		type(p, R.id.frgm_setting_change_name_btn, "Alice");
		type(p, R.id.frgm_setting_change_des_btn, "晚上听爵士");
		p.findViewById(R.id.frgm_setting_change_sex_btn).performClick();
		((RadioButton) dialog().findViewById(R.id.dialog_sex_man)).setChecked(true);
		ok();
		// Moving each wheel one row down gives 上海,静安.
		city(p, 1, 1);
		assertEquals("男", text(p, R.id.frgm_setting_change_sex));
		assertEquals("上海,静安", text(p, R.id.frgm_setting_change_city));
		// The first nickname typed belongs to another user, so the save is refused and the screen
		// stays open.
		assertEquals("该昵称已存在", save(p));
		ok();
		assertFalse(p.isFinishing());

		// The % 100000 keeps the suffix to at most 5 digits, so the name is at most 10 characters,
		// under the 14-character limit.
		String nick = "Carol" + System.nanoTime() % 100000;
		type(p, R.id.frgm_setting_change_name_btn, nick);
		assertEquals("保存完成", save(p));
		ok();
		assertTrue(p.isFinishing());
		Account stored = AccountStore.getAccount();
		// Sex 男 is stored as 0; the seed's 女 is 1, as restoreCarol sets it.
		assertEquals(Arrays.asList(nick, "上海,静安", 0, "晚上听爵士"),
				Arrays.asList(stored.nickname, stored.city, stored.sex, stored.userDescription));
		JSONObject s = server(3);
		assertEquals(Arrays.asList(nick, "上海,静安", 0, "晚上听爵士"), Arrays.asList(s.getString("dc_nickname"),
				s.getString("dc_city"), s.getInt("dc_sex"), s.getString("dc_userdes")));
	}

	@Test
	public void badProfileRefusedBeforeSending() throws Exception {
		Host.login("carol@mail.example", "carol123");
		// Clearing name and city on the server makes the profile open with both fields empty.
		Api.httpGet(UrlBuilder.updateUserUrl("", "", 1, ""));
		ProfileActivity p = openProfile();
		// Each step keeps the earlier inputs, so only the next check fails. The order is: empty
		// name, then missing city, then a 15-character name over the limit of 14, then a
		// 201-character description over the limit of 200.
		String[][] steps = { { null, "请填写昵称" }, { "Carol", "请填写所在地" }, { "city", "昵称的长度不能超过14个汉字。" },
				{ "Carol", "描述的长度不能超过200个汉字。" } };
		for (String[] step : steps) {
			if ("city".equals(step[0])) {
				// Wheels left on their first rows give 北京,朝阳.
				city(p, 0, 0);
				assertEquals("北京,朝阳", text(p, R.id.frgm_setting_change_city));
				type(p, R.id.frgm_setting_change_name_btn, "一二三四五六七八九十一二三四五");
			} else if (step[0] != null) {
				type(p, R.id.frgm_setting_change_name_btn, step[0]);
			}
			// The description is 201 copies of 长.
			if (step[1].startsWith("描述"))
				type(p, R.id.frgm_setting_change_des_btn, new String(new char[201]).replace('\0', '长'));
			p.findViewById(R.id.title_bar_right_btn).performClick();
			// The refusal dialog appears right after the click, without waiting for a save.
			assertEquals(step[1], message());
			ok();
		}
	}

	@Test
	public void avatarPickedCroppedAndUploaded() throws Exception {
		ProfileActivity p = openProfile();
		p.findViewById(R.id.frgm_setting_change_icon_btn).performClick();
		// Item 1 is the gallery pick, and its result leads to a crop of the picked image.
		shadowOf(dialog()).clickOnItem(1);
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(picked, crop.getData());

		p.findViewById(R.id.frgm_setting_change_icon_btn).performClick();
		// Item 0 is the camera. It returns no data, so the crop must use the EXTRA_OUTPUT uri the
		// camera was given.
		shadowOf(dialog()).clickOnItem(0);
		Intent shot = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		shadowOf(p).receiveResult(shot, Activity.RESULT_OK, null);
		crop = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
		Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.RED);
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		Host.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The view holds the very bitmap the crop returned.
		assertSame(face, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.frgm_setting_change_icon)).getDrawable()).getBitmap());
		String image = AccountStore.getAccount().image;
		assertEquals(image, server(3).getString("dc_image"));
		// The uploaded image name, minus .jpg, names the file kept in external storage under
		// cytaren. Its bytes must match what the avatar URL serves.
		File saved = new File(android.os.Environment.getExternalStorageDirectory(), "cytaren/" + image.replace(".jpg", ""));
		HttpURLConnection c = (HttpURLConnection) new URL(UrlBuilder.getAvatarUrl(image)).openConnection();
		assertTrue(Arrays.equals(Files.readAllBytes(saved.toPath()), c.getInputStream().readAllBytes()));
	}
}
