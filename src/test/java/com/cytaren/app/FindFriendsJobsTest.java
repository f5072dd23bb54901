package com.cytaren.app;

import static com.cytaren.app.MessagesJobsTest.find;
import static com.cytaren.app.MessagesJobsTest.next;
import static com.cytaren.app.MessagesJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account2;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.FFirendActivity;
import com.cytaren.app.ui.RenSinaActivity;
import com.cytaren.app.ui.StartActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.utils.PullDownView;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.oauth.auth.OAuthActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27 find friends: name search, Weibo and Renren friends, recommended users. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsJobsTest {

	Account2 me;

	@Before
	public void up() {
		Host.up();
		String nick = "找友" + System.nanoTime() % 100000000;
		me = Account2.parse(Api.httpGet(UrlBuilder.regByTerminalUrl(nick, nick.hashCode() + "@mail.example", "pw123", 0,
				"北京,朝阳", null)));
		assertEquals("0000", me.returnCode);
	}

	static String relation(int uid, int myId) {
		return UserProfile.parseProfile(Api.httpGet(UrlBuilder.getUserAllInfoUrl(uid, myId))).relation;
	}

	static int image(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The row's follow button goes 0010 -> 0011 -> 0010 on screen and on the server; its avatar opens the user. */
	void followAndOpen(ListView list, String nick, int uid) {
		int at = find(list, nick);
		list.getAdapter().getView(at, null, list).findViewById(R.id.item_renren_sina_relation).performClick();
		Host.until(() -> image(list.getAdapter().getView(at, null, list), R.id.item_renren_sina_relation) == R.drawable.user_unatt_btn);
		assertEquals("0011", relation(uid, me.userId));
		list.getAdapter().getView(at, null, list).findViewById(R.id.item_renren_sina_relation).performClick();
		Host.until(() -> image(list.getAdapter().getView(at, null, list), R.id.item_renren_sina_relation) == R.drawable.user_att_btn);
		assertEquals("0010", relation(uid, me.userId));
		list.getAdapter().getView(at, null, list).findViewById(R.id.item_renren_sina_avatar).performClick();
		assertEquals(uid, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("uid", 0));
	}

	static void waitForStart() {
		Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	@Test
	public void searchByNameFromTheRightMenuFollowsAndOpensTheUser() {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", me.userId);
		Activity user = Robolectric.buildActivity(UserActivity.class, own).setup().get();
		user.findViewById(R.id.frgm_right_menu_find).performClick();
		FFirendActivity ff = next(FFirendActivity.class);
		ListView list = (ListView) ff.findViewById(R.id.frgm_find_friend_searchmain);
		ff.findViewById(R.id.frgm_find_friend_search).performClick();
		assertEquals(View.GONE, list.getVisibility());
		((EditText) ff.findViewById(R.id.frgm_find_friend_searchtext)).setText("Bob");
		ff.findViewById(R.id.frgm_find_friend_search).performClick();
		Host.until(() -> rows(list).contains("Bob|"));
		followAndOpen(list, "Bob|", 2);
	}

	@Test
	public void weiboAndRenrenFriendsAfterBindingAndRecommendedUsers() throws Exception {
		FFirendActivity ff = Robolectric.buildActivity(FFirendActivity.class).setup().get();
		System.setProperty("stubs.weibo.user", "weibo_" + me.nickname);
		try {
			ff.findViewById(R.id.frgm_find_firend_sina).performClick();
			waitForStart();
		} finally {
			System.clearProperty("stubs.weibo.user");
		}
		RenSinaActivity weibo = next(RenSinaActivity.class);
		ListView list = ((PullDownView) weibo.findViewById(R.id.act_ren_sina_lists)).getListView();
		Host.until(() -> rows(list).contains("Alice|") && rows(list).contains("Bob|"));
		followAndOpen(list, "Alice|", 1);

		ff.findViewById(R.id.frgm_find_firend_renren).performClick();
		OAuthActivity oauth = next(OAuthActivity.class);
		WebView web = (WebView) ((ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
		String page = shadowOf(web).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(page.substring(0, page.indexOf('?'))).openConnection();
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write((page.substring(page.indexOf('?') + 1) + "&username=renren_" + me.userId).getBytes("UTF-8"));
		}
		assertEquals(302, c.getResponseCode());
		shadowOf(web).getWebViewClient().onPageStarted(web, c.getHeaderField("Location"), null);
		shadowOf(ff).receiveResult(oauth.getIntent(), shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
		waitForStart();
		RenSinaActivity renren = next(RenSinaActivity.class);
		ListView rr = ((PullDownView) renren.findViewById(R.id.act_ren_sina_lists)).getListView();
		Host.until(() -> rows(rr).contains("Alice|") && rows(rr).contains("Carol|"));
		assertTrue(rows(rr), !rows(rr).contains("Bob|"));
		assertEquals("110", UserProfile.parseProfile(Api.httpGet(UrlBuilder.getUserAllInfoUrl(me.userId, 0))).snsBind);
		assertNull("one friends screen", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		ff.findViewById(R.id.frgm_find_firend_gz).performClick();
		StartActivity start = next(StartActivity.class);
		GridView grid = (GridView) start.findViewById(R.id.act_start_gridview);
		Host.until(() -> grid.getAdapter().getCount() >= 5);
		View alice = grid.getAdapter().getView(0, null, grid);
		StringBuilder sb = new StringBuilder();
		MessagesJobsTest.texts(alice, sb);
		assertTrue(sb.toString(), sb.toString().startsWith("Alice|"));
		alice.findViewById(R.id.item_rec_user_head).performClick();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("uid", 0));
	}
}
