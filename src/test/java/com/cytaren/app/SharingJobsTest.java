/*
 * Robolectric tests that drive the app's sharing flows screen by screen: the share dialog in
 * PlayActivity posts to Weibo directly or opens the SDK's ShareActivity for Renren, which signs in
 * through OAuthActivity or the phone's account chooser, lets the user pick friends in
 * ChooseFriendActivity, and publishes. Each launched screen is built by hand. started() takes the
 * next intent that a screen started for a result, and back() hands the finished screen's result to
 * its starter. So the helpers must be called in the order the screens were launched. Outcomes are
 * checked on the views, the latest toast and the posts that SignInServer recorded for a user id.
 */
package com.cytaren.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.ui.PlayActivity;
import com.cytaren.app.utils.MediaPlayerService;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.meltavex.mobile.rmsdk.component.share.ChooseFriendActivity;
import com.meltavex.mobile.rmsdk.component.share.ShareActivity;
import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.component.share.views.PullableLayout;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;
import com.meltavex.mobile.rmsdk.oauth.auth.ChooseAccountActivity;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.SignInServer;

/** A playlist shared to Weibo and Renren from PlayActivity, a photo shared to Renren, Renren SSO. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		Host.up();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		// Playback is stopped through a static call after every test, so nothing started by an
		// opened PlayActivity is left for the next test.
		MediaPlayerService.stopPlayback();
	}

	/**
	 * The SDK's views have no constants in the app's R class, so their ids are looked up by name
	 * in the app's package at runtime; Resources.getIdentifier gives 0 for an unknown name.
	 */
	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** Alice signed in, playlist 101 (owner 4) open in PlayActivity. */
	private PlayActivity openPlaylist() {
		// The extras uid 4 and pid 101 reappear in the shared link as listid=101&userid=4. The
		// title bar text becoming non-empty is taken as the sign that the playlist has loaded.
		Host.login("alice@mail.example", "alice123");
		Intent i = new Intent(app, PlayActivity.class).putExtra("uid", 4).putExtra("pid", 101);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, i).setup().get();
		TextView title = play.findViewById(R.id.title_bar_center_text);
		Host.until(() -> title.getText().length() > 0);
		return play;
	}

	/** The share button, then the platform's item in the dialog. */
	private static void shareTo(PlayActivity play, int item) {
		play.findViewById(R.id.frgm_play_share).performClick();
		// The share button's list dialog is the latest dialog shown; item 0 is Weibo and item 1 is
		// Renren in these tests.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	@Test
	public void playlistSharedToWeibo() throws Exception {
		// A user name that no earlier run has used, so the single post asserted below is this
		// run's post only.
		System.setProperty("stubs.weibo.user", "weibo_share" + System.nanoTime());
		PlayActivity play = openPlaylist();
		shareTo(play, 0);
		Host.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		// The Weibo user id is read back from the app's "cytaren" preferences as a string; the
		// default "0" only keeps parseLong from failing if it is missing.
		long uid = Long.parseLong(play.getSharedPreferences("cytaren", 0).getString("uid", "0"));
		List<JSONObject> posts = SignInServer.posts(uid);
		assertEquals(1, posts.size());
		assertEquals("我在@音乐盒 上分享了一张歌单http://www.musicbox.example/home/listen.jsp?listid=101&userid=4",
				posts.get(0).getString("text"));
		// the same text again is refused by Weibo: the failure toast, nothing more stored
		shareTo(play, 0);
		// The second share posts the same text as the first, so the count must still be 1
		// afterwards.
		Host.until(() -> ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
		assertEquals(1, SignInServer.posts(uid).size());
	}

	/** Renren's sign-in page as the user leaves it: the redirect with a token for this user. */
	private static void signIn(Activity host, String user) throws Exception {
		// Consumes the next activity that the host started for a result. It fails with a null
		// pointer if the host started nothing.
		Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(OAuthActivity.class.getName(), i.getComponent().getClassName());
		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, i).setup().get();
		Host.renrenSignIn(oauth, user);
	}

	/**
	 * Consumes one started-for-result intent, checks that it targets the expected class, and
	 * builds and sets up that activity from the same intent. Each call takes the next pending
	 * launch, so the calls must follow the launch order.
	 */
	private <T extends Activity> ActivityController<T> started(Activity host, Class<T> type) {
		Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup();
	}

	@Test
	public void playlistSharedToRenren() throws Exception {
		PlayActivity play = openPlaylist();
		shareTo(play, 1);
		ActivityController<ShareActivity> sc = started(play, ShareActivity.class);
		ShareActivity share = sc.get();
		// The preview title is the playlist's name, filled in before any Renren sign-in.
		assertEquals("早安咖啡", ((TextView) share.findViewById(id("renren_share_preview_title"))).getText().toString());
		signIn(share, "renren_alice");
		TextView user = share.findViewById(id("renren_share_username"));
		Host.until(() -> "陈爱丽".equals(user.getText().toString()));
		// (once Alice's friends are loaded: a load still running at the switch would cache them for Bob)
		Host.until(() -> CacheManager.getInstance(app).getCache("friendList") != null);
		// switch account: signed out, signed in again as Bob
		share.findViewById(id("renren_share_btnswitch")).performClick();
		signIn(share, "renren_bob");
		Host.until(() -> "Bob Li".equals(user.getText().toString()));
		EditText comment = share.findViewById(id("renren_share_comment"));
		comment.setText("好歌");
		// The counter shows typed characters over the limit: the two characters of "好歌" give
		// "2/240".
		assertEquals("2/240", ((TextView) share.findViewById(id("renren_share_countview"))).getText().toString());

		// @: Bob's friends from the API, a search, a pick
		share.findViewById(id("renren_share_atbutton")).performClick();
		ActivityController<ChooseFriendActivity> cc = started(share, ChooseFriendActivity.class);
		ListView list = cc.get().findViewById(id("renren_share_choose_friendlistview"));
		// Bob's two friends come from the API; typing "z" then "w" narrows them to the one match.
		Host.until(() -> list.getAdapter().getCount() == 2);
		EditText at = cc.get().findViewById(id("renren_share_choose_atedit"));
		at.append("z");
		at.append("w");
		Host.until(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		pick(share, cc);
		// Picking a friend appends "@name(uid) " with a trailing space to the share comment, after
		// the text already there.
		assertEquals("好歌@张伟(3000003) ", comment.getText().toString());

		share.findViewById(id("renren_share_btndone")).performClick();
		Host.until(share::isFinishing);
		// The share screen's result must reach PlayActivity before its toast is read.
		back(play, sc);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// 3000002 is the Renren id the stub uses for renren_bob. Earlier posts by the same user
		// may exist, so only the last one is checked.
		List<JSONObject> posts = SignInServer.posts(3000002);
		JSONObject post = posts.get(posts.size() - 1);
		assertEquals("share.publishLink", post.getString("method"));
		assertEquals("早安咖啡", post.getString("title"));
		assertEquals("http://www.musicbox.example", post.getString("url"));
		assertEquals("好歌@张伟(3000003) ", post.getString("comment"));
		assertEquals("我在@音乐盒 上分享了一张歌单http://www.musicbox.example/home/listen.jsp?listid=101&userid=4",
				post.getString("desc"));
		assertTrue(post.getString("thumb_url").endsWith("p101.png"));
	}

	@Test
	public void aTokenTheServerNoLongerAcceptsStartsTheSignInAgain() throws Exception {
		// a Renren session stored earlier, whose token the server has since dropped
		UserInfo stale = new UserInfo();
		stale.setUserId(3000001);
		stale.setUserName("陈爱丽");
		stale.setAccessToken("expired-token");
		// The stale session is stored in the SDK's singleton before any screen opens, so
		// ShareActivity starts as if already signed in.
		RMConnectCenter.getInstance(app).setUserInfo(stale);
		PlayActivity play = openPlaylist();
		shareTo(play, 1);
		ShareActivity share = started(play, ShareActivity.class).get();
		TextView user = share.findViewById(id("renren_share_username"));
		// the friends request is refused: the stale session is gone and the sign-in page comes up
		Host.until(() -> shadowOf(share).peekNextStartedActivityForResult() != null);
		// The stored session was cleared and no user name is shown before the new sign-in.
		assertFalse(RMConnectCenter.getInstance(app).hasLogin());
		assertEquals("", user.getText().toString());
		signIn(share, "renren_alice");
		Host.until(() -> "陈爱丽".equals(user.getText().toString()));
	}

	/** The chooser's done button, its result handed back to the share screen. */
	private void pick(ShareActivity share, ActivityController<ChooseFriendActivity> cc) {
		cc.get().findViewById(id("renren_share_choose_btndone")).performClick();
		// The chooser's result goes to the share screen that started it, not to PlayActivity.
		back(share, cc);
	}

	/** A finished screen's result to the screen that started it, then the screen destroyed. */
	private static void back(Activity host, ActivityController<? extends Activity> c) {
		// Precondition: the screen has already called finish(). The result code and intent it set
		// are then delivered with the intent it was started with.
		assertTrue(c.get().isFinishing());
		shadowOf(host).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
		c.pause().stop().destroy();
	}

	/** Rows as the user sees them: "[group]name" per row. */
	private String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter with no recycled view, so the text reflects
			// the adapter's data even for rows that are off screen.
			android.view.View row = list.getAdapter().getView(i, null, list);
			TextView index = row.findViewById(id("renren_frienditem_indexview"));
			// A group label is printed only on rows whose indicator is visible. A row in the same
			// group as the one above shows its name alone, as 赵敏 after [Z]张伟.
			if (row.findViewById(id("renren_frienditem_indicator")).getVisibility() == android.view.View.VISIBLE)
				sb.append('[').append(index.getText()).append(']');
			sb.append(((TextView) row.findViewById(id("renren_frienditem_name"))).getText()).append(' ');
		}
		// Each name is followed by a space, so trim drops the last one: "[B]Bob Li [C]Chris Wong".
		return sb.toString().trim();
	}

	@Test
	public void commentLimitChooserGroupsRefreshAndCancel() throws Exception {
		PlayActivity play = openPlaylist();
		shareTo(play, 1);
		ActivityController<ShareActivity> sc = started(play, ShareActivity.class);
		ShareActivity share = sc.get();
		signIn(share, "renren_alice");
		TextView user = share.findViewById(id("renren_share_username"));
		Host.until(() -> "陈爱丽".equals(user.getText().toString()));
		// Earlier tests may have left posts for this user, so the count from before is compared at
		// the end.
		int before = SignInServer.posts(3000001).size();
		EditText comment = share.findViewById(id("renren_share_comment"));
		// 241 characters, one over the limit: the counter reads "241/240", done only shows the
		// toast, and the screen stays open.
		comment.setText("好".repeat(241));
		assertEquals("241/240", ((TextView) share.findViewById(id("renren_share_countview"))).getText().toString());
		share.findViewById(id("renren_share_btndone")).performClick();
		assertEquals("内容不能超过240字", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());

		// an outdated cached list until a pull refreshes it from the API; the A-Z groups
		Host.until(() -> CacheManager.getInstance(app).getCache("friendList") != null);
		CacheManager.getInstance(app).saveCache("friendList",
				"[{\"friend_uid\":9,\"friend_name\":\"旧友\"}]".getBytes("UTF-8"));
		share.findViewById(id("renren_share_atbutton")).performClick();
		ActivityController<ChooseFriendActivity> cc = started(share, ChooseFriendActivity.class);
		ListView list = cc.get().findViewById(id("renren_share_choose_friendlistview"));
		// The chooser shows the cached list of one friend, not the API's.
		Host.until(() -> list.getAdapter().getCount() == 1);
		((PullableLayout) cc.get().findViewById(id("renren_share_pullalbelayout"))).onRefresh();
		// onRefresh is called directly in place of a pull gesture; the API's six friends replace
		// the cached one.
		Host.until(() -> list.getAdapter().getCount() == 6);
		assertEquals("[B]Bob Li [C]Chris Wong [D]David Zhou [L]李娜 [Z]张伟 赵敏", rows(list));
		// Position 5 is the last row, 赵敏, whose uid 3000006 appears in the comment later.
		list.performItemClick(null, 5, 5);
		pick(share, cc);
		// the recent group heads the list next time
		share.findViewById(id("renren_share_atbutton")).performClick();
		cc = started(share, ChooseFriendActivity.class);
		ListView again = cc.get().findViewById(id("renren_share_choose_friendlistview"));
		// Seven rows: the six friends plus the recent pick at the top under its own group.
		Host.until(() -> again.getAdapter().getCount() == 7);
		assertTrue(rows(again).startsWith("[最近@过的人]赵敏 [B]Bob Li"));
		cc.get().findViewById(id("renren_share_choose_btnback")).performClick();
		back(share, cc);
		// The back button returns without adding a friend, so the comment still ends with the
		// earlier pick.
		assertTrue(comment.getText().toString().endsWith("@赵敏(3000006) "));

		// cancel asks first: "取消" keeps the screen, "确定" leaves it unshared
		share.findViewById(id("renren_share_btncancel")).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the dialog button posted before the screen's state
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(share.isFinishing());
		share.findViewById(id("renren_share_btncancel")).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button finishes the share screen; its result must reach PlayActivity before
		// the cancel toast is read.
		back(play, sc);
		assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
		// No post was made: the count equals the one taken before the over-long attempt.
		assertEquals(before, SignInServer.posts(3000001).size());
	}

	/** Alice's @friends chooser over the share screen, her six friends listed. */
	private ChooseFriendActivity chooser() throws Exception {
		// Opens a fresh playlist screen, share screen and sign-in on each call. It returns only
		// after all six friends are listed.
		PlayActivity play = openPlaylist();
		shareTo(play, 1);
		ShareActivity share = started(play, ShareActivity.class).get();
		signIn(share, "renren_alice");
		TextView user = share.findViewById(id("renren_share_username"));
		Host.until(() -> "陈爱丽".equals(user.getText().toString()));
		share.findViewById(id("renren_share_atbutton")).performClick();
		ChooseFriendActivity c = started(share, ChooseFriendActivity.class).get();
		ListView list = c.findViewById(id("renren_share_choose_friendlistview"));
		Host.until(() -> list.getAdapter().getCount() == 6);
		return c;
	}

	@Test
	public void chooserSearchNextToChosenFriends() throws Exception {
		ChooseFriendActivity c = chooser();
		ListView list = c.findViewById(id("renren_share_choose_friendlistview"));
		EditText at = c.findViewById(id("renren_share_choose_atedit"));
		// a letter typed right before a one-letter keyword replaces it
		at.append("z");
		// "z" alone matches three of the six friends.
		Host.until(() -> list.getAdapter().getCount() == 3);
		// "b" goes in before the one-letter keyword "z"; the text becomes "b" and only Bob Li
		// matches.
		at.getText().insert(0, "b");
		Host.until(() -> "[B]Bob Li".equals(rows(list)));
		assertEquals("b", at.getText().toString());
		at.getText().clear();
		Host.until(() -> list.getAdapter().getCount() == 6);
		// a keyword typed away from the last one replaces it, and backspace clears it again
		at.append(" ");
		at.append("z");
		at.append("w");
		// After a space, "z" then "w" form the keyword "zw", which matches only 张伟.
		Host.until(() -> "[Z]张伟".equals(rows(list)));
		at.getText().insert(0, "b");
		Host.until(() -> "[B]Bob Li".equals(rows(list)));
		// Deleting the replacing "b" leaves no keyword, so all six rows come back.
		at.getText().delete(0, 1);
		Host.until(() -> list.getAdapter().getCount() == 6);
		at.getText().clear();

		// 张伟 chosen, his chip deleted while a search hides him: unchecked once the search is cleared
		list.performItemClick(null, 4, 4);
		// The last character of the text right after the pick, taken before the search letter "b"
		// is appended after it.
		int chip = at.getText().length() - 1;
		at.append("b");
		Host.until(() -> list.getAdapter().getCount() == 1);
		at.getText().delete(chip, chip + 1);
		// Only the search letter is left after the chip is deleted.
		assertEquals("b", at.getText().toString());
		at.getText().delete(0, 1);
		Host.until(() -> list.getAdapter().getCount() == 6);
		// Row 4's selected mark is hidden, so deleting the chip unchecked him even though he was
		// filtered out at that moment.
		assertEquals(android.view.View.GONE, list.getAdapter().getView(4, null, list)
				.findViewById(id("renren_frienditem_selectedview")).getVisibility());

		// a selection from before the keyword into it cuts the keyword's head: "zw" becomes "w"
		list.performItemClick(null, 0, 0);
		chip = at.getText().length() - 1;
		at.append("z");
		at.append("w");
		Host.until(() -> list.getAdapter().getCount() == 1);
		// Deletes two characters, the chip's last one and the "z" after it, so the keyword "zw"
		// becomes "w". "w" matches both Chris Wong and 张伟.
		at.getText().delete(chip, chip + 2);
		Host.until(() -> "[C]Chris Wong [Z]张伟".equals(rows(list)));
	}

	@Test
	public void chooserPullsAndRefreshes() throws Exception {
		ChooseFriendActivity c = chooser();
		ListView list = c.findViewById(id("renren_share_choose_friendlistview"));
		PullableLayout pull = c.findViewById(id("renren_share_pullalbelayout"));
		android.view.View content = pull.getChildAt(1);
		// the list fits under the header: its last rows can be scrolled into view
		assertEquals(pull.getHeight(), content.getHeight());

		// pulled down a little, then pushed up faster: back at the top, not above it
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 50, 0);
		// A negative distanceY pulls down. The content moves half the finger's distance: 20 gives
		// a top of 10, and 300 below gives 150.
		pull.onScroll(e, e, 0, -20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, content.getTop());
		// Pushing up 60 when only 10 is pulled would go to -20; the top stops at 0.
		pull.onScroll(e, e, 0, 60);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, content.getTop());

		// pulled past the trigger (70) and let go: the bounce starts where the finger left it
		pull.setPullRefreshListener(() -> { }); // a refresh that keeps running
		pull.onScroll(e, e, 0, -300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(150, content.getTop());
		// A fling with zero velocity stands in for letting go of the pull.
		pull.onFling(e, e, 0, 0);
		shadowOf(Looper.getMainLooper()).runOneTask();
		// After one task of the bounce, the offset is still the 150 where the finger stopped, with
		// no jump first.
		assertEquals(150, (int) ReflectionHelpers.getField(pull, "scrollOffset"));
		// Advancing the clock by a second lets the bounce finish. It settles at the trigger height
		// of 70 because the refresh is still running.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(70, content.getTop());

		// a tap on a row while the refresh runs: the header stays, the row is chosen
		android.view.View row = list.getChildAt(2);
		// The centre of the third visible row, in the pull layout's coordinates: the content's top
		// plus the row's top within the list plus half its height.
		float y = content.getTop() + row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		// A down and an up 50 ms apart at the same point, which is a tap and not a scroll.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		// The header is still held at 70 one second after the tap.
		assertEquals(70, content.getTop());
		// Row 2 is David Zhou, so the tap chose him and his chip is now the only text in the
		// search box.
		assertEquals("@David Zhou(3000007) ", ((EditText) c.findViewById(id("renren_share_choose_atedit"))).getText().toString());
	}

	@Test
	public void photoSharedToRenren() throws Exception {
		File photo = new File(app.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 8 by 8 bitmap written as PNG, whose bytes are compared with the uploaded image at
			// the end.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A plain Activity is the starter, so the share screen is reached without PlayActivity.
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		RenrenAuthHelper.getConnectCenter(host.get()); // the caller sets the client info, as ShareDialogListener does
		ShareActivity.share(host.get(), photo, "我的照片");
		ActivityController<ShareActivity> sc = started(host.get(), ShareActivity.class);
		signIn(sc.get(), "renren_alice");
		TextView user = sc.get().findViewById(id("renren_share_username"));
		Host.until(() -> "陈爱丽".equals(user.getText().toString()));
		// The caption given to ShareActivity.share prefills the comment box.
		assertEquals("我的照片", ((EditText) sc.get().findViewById(id("renren_share_comment"))).getText().toString());
		sc.get().findViewById(id("renren_share_btndone")).performClick();
		Host.until(sc.get()::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sc.get()).getResultCode());
		// With no PlayActivity to receive it, the result is only checked and the screen is torn
		// down.
		sc.pause().stop().destroy();
		List<JSONObject> posts = SignInServer.posts(3000001);
		JSONObject uploaded = posts.get(posts.size() - 1);
		assertEquals("photos.uploadbin", uploaded.getString("method"));
		assertEquals("我的照片", uploaded.getJSONObject("photo").getString("caption"));
		URL large = new URL(uploaded.getJSONObject("photo").getString("img_large"));
		// The bytes served at the stub's large-image URL must equal the file that was written.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), large.openStream().readAllBytes());
	}

	/** The phone's Renren app installed, signed in with these accounts. */
	private AccountManager renrenApp(String... names) {
		// A package entry for the phone's Renren app is installed in the shadow package manager.
		// Its version values are given as they stand.
		PackageInfo renrenApp = new PackageInfo();
		renrenApp.packageName = "com.meltavex.mobile.android";
		renrenApp.versionCode = 50300;
		renrenApp.versionName = "5.3.0";
		shadowOf(app.getPackageManager()).installPackage(renrenApp);
		AccountManager accounts = AccountManager.get(app);
		// The authenticator is registered before its accounts are added, and each name becomes one
		// account of that type.
		shadowOf(accounts).addAuthenticator("com.meltavex.renren_account_manager");
		for (String name : names)
			shadowOf(accounts).addAccount(new Account(name, "com.meltavex.renren_account_manager"));
		return accounts;
	}

	@Test
	public void theAccountPickedInTheChooserIsTheOneAskedForItsToken() throws Exception {
		AccountManager accounts = renrenApp("renren_alice", "renren_bob");
		PlayActivity play = openPlaylist();
		shareTo(play, 1);
		// With accounts on the phone, the share screen launches the account chooser at once
		// instead of the OAuth page.
		started(started(play, ShareActivity.class).get(), ChooseAccountActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Row 1 is the second account, renren_bob, labelled with the sign-in wording around the
		// account name.
		assertEquals("登录\"renren_bob\"", item(dialog.getListView(), 1));
		shadowOf(dialog).clickOnItem(1);
		// The account that the chooser asked the account manager for comes from the options of its
		// pending add-account request. It must be the picked one, not the first.
		Account asked = shadowOf(accounts).peekNextAddAccountOptions().getParcelable("key_for_fix_4_0_bug_account");
		assertEquals("renren_bob", asked.name);
	}

	@Test
	public void signInThroughThePhonesRenrenAccountAndItsLogout() throws Exception {
		String type = "com.meltavex.renren_account_manager";
		AccountManager accounts = renrenApp("renren_alice");

		PlayActivity play = openPlaylist();
		shareTo(play, 1);
		ActivityController<ShareActivity> sc = started(play, ShareActivity.class);
		ActivityController<ChooseAccountActivity> chooser = started(sc.get(), ChooseAccountActivity.class);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = dialog.getListView();
		assertEquals("登录\"renren_alice\"", item(items, 0));
		// After the single account comes the row for signing in with another account.
		assertEquals("使用其他账号登录", item(items, 1));
		shadowOf(dialog).clickOnItem(0);
		// The chooser closes as soon as an account is picked and leaves the rest to the account
		// manager request.
		assertTrue(chooser.get().isFinishing());
		// the Renren app's authenticator answers with its token for the account
		Object future = ReflectionHelpers.getStaticField(ShadowAccountManager.class, "pendingAddFuture");
		JSONObject token = Host.renrenToken("renren_alice");
		// The answer is a JSON string with the token and scope of renren_alice's stub token and
		// the expires value given as it stands.
		ReflectionHelpers.<Bundle>getField(future, "resultBundle").putString(AccountManager.KEY_AUTHTOKEN,
				new JSONObject().put("access_token", token.getString("access_token")).put("expires", "2592000")
						.put("scope", token.getString("scope")).toString());
		shadowOf(accounts).addAccount(new Account("renren_alice", type));
		TextView user = sc.get().findViewById(id("renren_share_username"));
		Host.until(() -> "陈爱丽".equals(user.getText().toString()));

		// the Renren app's logout is relayed as the SDK's, but not the HD app's
		app.sendBroadcast(new Intent("com.meltavex.renren_account_manager_for_hd.RENREN_MOBILE_LOGOUT_BROADCAST"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(relayed());
		app.sendBroadcast(new Intent("com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(relayed());
	}

	private static String item(ListView list, int i) {
		// A row's first child view is taken as its label TextView.
		return ((TextView) ((android.view.ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0)).getText().toString();
	}

	private boolean relayed() {
		// The recorded broadcasts accumulate during a test, so one matching intent at any point
		// makes this true.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.meltavex.sso.RENREN_LOGOUT_BROADCAST".equals(i.getAction()))
				return true;
		return false;
	}
}
