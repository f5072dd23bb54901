/*
 * Robolectric tests of the find-friends screens: search by name, Weibo and Renren friend lists,
 * and recommended users. Before each test, up registers a fresh user held in me and sets up a
 * Weibo-bound user whose city is left empty. Rows are read through Host helpers that build each
 * row with the adapter's getView, so every check sees the adapter's current data and not a stale
 * view. Following is checked both on the row's button image and in the relation string the server
 * returns for me and the other user.
 */
package com.cytaren.app;

import static com.cytaren.app.Host.drawable;
import static com.cytaren.app.Host.find;
import static com.cytaren.app.Host.list;
import static com.cytaren.app.Host.next;
import static com.cytaren.app.Host.relation;
import static com.cytaren.app.Host.row;
import static com.cytaren.app.Host.text;
import static com.cytaren.app.Host.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.FFirendActivity;
import com.cytaren.app.ui.RenSinaActivity;
import com.cytaren.app.ui.StartActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.utils.FileCache;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;

import java.io.File;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find friends: name search, Weibo and Renren friends, recommended users. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsJobsTest {

	/**
	 * The account registered before each test; its id is the viewer in every relation lookup.
	 */
	Account me;
	/**
	 * The nanoTime remainder keeps at most eight digits, so the name is new on every run and still
	 * contains the "Bob" that the name search looks for.
	 */
	String cityless = "Bob无城" + System.nanoTime() % 100000000;

	@Before
	public void up() {
		Host.up();
		// a Weibo user who has cleared the city in the profile
		Account.parse(Api.httpGet(UrlBuilder.bindByEmailOrMobileUrl("3", "wb" + System.nanoTime(), cityless,
				cityless.hashCode() + "@mail.example", "pw123", 0, null, null)));
		// The update is sent with an empty city, so this user's row must show an empty city.
		Api.httpGet(UrlBuilder.updateUserUrl(cityless, "", 0, ""));
		me = Host.register("找友");
	}

	/** Bob's row reused for the user without a city shows that user's empty city, not Bob's. */
	void reuseBobsRow(ListView list) {
		// Bob's row is passed back to getView as the recycled view for the cityless user. An
		// adapter that skips empty values would leave Bob's city in place and give "name|city"
		// instead of the expected "name|".
		View r = row(list, find(list, "Bob|"));
		list.getAdapter().getView(find(list, cityless), r, list);
		assertEquals(cityless + "|", text(r, R.id.item_renren_sina_name) + "|" + text(r, R.id.item_renren_sina_city));
	}

	/** The row's follow button goes 0010 -> 0011 -> 0010 on screen and on the server; its avatar opens the user. */
	void followAndOpen(ListView list, String nick, int uid) {
		// Each step rebuilds the row from its index through row(), so the button image reflects
		// the adapter's data after the server replied.
		int at = find(list, nick);
		row(list, at).findViewById(R.id.item_renren_sina_relation).performClick();
		Host.until(() -> drawable(row(list, at).findViewById(R.id.item_renren_sina_relation)) == R.drawable.user_unatt_btn);
		// After one click the server's relation string reads 0011, and after the second it is back
		// at 0010.
		assertEquals("0011", relation(me.userId, uid));
		row(list, at).findViewById(R.id.item_renren_sina_relation).performClick();
		Host.until(() -> drawable(row(list, at).findViewById(R.id.item_renren_sina_relation)) == R.drawable.user_att_btn);
		assertEquals("0010", relation(me.userId, uid));
		row(list, at).findViewById(R.id.item_renren_sina_avatar).performClick();
		// The avatar click starts a screen whose uid extra is the listed user's id.
		assertEquals(uid, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("uid", 0));
	}

	static void waitForStart() {
		// Peeks without taking the intent, so the next call to Host.next can still open it.
		Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	@Test
	public void searchByNameFromTheRightMenuFollowsAndOpensTheUser() {
		Activity user = Host.open(UserActivity.class, new Intent().putExtra("uid", me.userId));
		user.findViewById(R.id.frgm_right_menu_find).performClick();
		FFirendActivity ff = next(FFirendActivity.class);
		ListView list = (ListView) ff.findViewById(R.id.frgm_find_friend_searchmain);
		ff.findViewById(R.id.frgm_find_friend_search).performClick();
		// A search with an empty field leaves the result list hidden.
		assertEquals(View.GONE, list.getVisibility());
		((EditText) ff.findViewById(R.id.frgm_find_friend_searchtext)).setText("Bob");
		ff.findViewById(R.id.frgm_find_friend_search).performClick();
		// The name search for "Bob" finds the cityless user too, since that user's nickname starts
		// with Bob.
		Host.until(() -> texts(list).contains("Bob|") && texts(list).contains(cityless));
		reuseBobsRow(list);
		followAndOpen(list, "Bob|", 2);
	}

	/** An avatar downloaded, then read from the disk cache by a second list's loader, leaves no cache file open. */
	@Test
	public void avatarsLeaveNoCacheFileOpen() throws Exception {
		String url = UrlBuilder.getAvatarUrl("u2.png");
		// The first pass downloads the avatar; the second, with a new loader, finds it in the disk
		// cache.
		for (int k = 0; k < 2; k++) {
			ImageView v = new ImageView(RuntimeEnvironment.getApplication());
			new ImageLoader(RuntimeEnvironment.getApplication()).displayImage(url, v);
			Host.until(() -> v.getDrawable() instanceof BitmapDrawable);
		}
		// Every open descriptor in /proc/self/fd is resolved to its real path, and none may lie
		// under the cache folder.
		Path dir = new FileCache(RuntimeEnvironment.getApplication()).getFile(url).getParentFile().getCanonicalFile().toPath();
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalPath(), fd.getCanonicalFile().toPath().startsWith(dir));
	}

	@Test
	public void weiboAndRenrenFriendsAfterBindingAndRecommendedUsers() throws Exception {
		FFirendActivity ff = Robolectric.buildActivity(FFirendActivity.class).setup().get();
		// The property makes Weibo report a user bound to this test's account; it is cleared once
		// the friends screen has been started.
		System.setProperty("stubs.weibo.user", "weibo_" + me.nickname);
		try {
			ff.findViewById(R.id.frgm_find_firend_sina).performClick();
			waitForStart();
		} finally {
			System.clearProperty("stubs.weibo.user");
		}
		ListView list = list(next(RenSinaActivity.class), R.id.act_ren_sina_lists);
		// The Weibo friend list must contain the three users before the row reuse and follow
		// checks run.
		Host.until(() -> texts(list).contains("Alice|") && texts(list).contains("Bob|") && texts(list).contains(cityless));
		reuseBobsRow(list);
		followAndOpen(list, "Alice|", 1);

		ff.findViewById(R.id.frgm_find_firend_renren).performClick();
		OAuthActivity oauth = next(OAuthActivity.class);
		// The Renren token is issued for a name built from my user id, and the OAuth result is
		// then handed back to the find-friends screen.
		Host.renrenSignIn(oauth, "renren_" + me.userId);
		shadowOf(ff).receiveResult(oauth.getIntent(), shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
		waitForStart();
		ListView rr = list(next(RenSinaActivity.class), R.id.act_ren_sina_lists);
		Host.until(() -> texts(rr).contains("Alice|") && texts(rr).contains("Carol|"));
		// The Renren list holds a different set from the Weibo one: two users present and Bob
		// absent.
		assertTrue(texts(rr), !texts(rr).contains("Bob|"));
		// After both bindings the server reports snsBind as 110 for this account.
		assertEquals("110", UserProfile.parseProfile(Api.httpGet(UrlBuilder.getUserAllInfoUrl(me.userId, 0))).snsBind);
		// Only one friends screen may have been started from the Renren result.
		assertNull("one friends screen", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		ff.findViewById(R.id.frgm_find_firend_gz).performClick();
		GridView grid = (GridView) next(StartActivity.class).findViewById(R.id.act_start_gridview);
		// Recommended users load on the app's threads; the test waits for at least five, then
		// checks that the first cell's head opens user 1.
		Host.until(() -> grid.getAdapter().getCount() >= 5);
		View alice = grid.getAdapter().getView(0, null, grid);
		assertTrue(texts(alice), texts(alice).startsWith("Alice|"));
		alice.findViewById(R.id.item_rec_user_head).performClick();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("uid", 0));
	}
}
