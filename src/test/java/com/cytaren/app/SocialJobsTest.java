/*
 * Exercises the social screens against the app's server: a user's home page with profile, own
 * playlists and liked playlists, following and unfollowing from the user page and the player, the
 * right menu's following and followers lists, and the activity feed. Rows are read one by one
 * through Host.row and Host.text, and where counts depend on the data the expected numbers are
 * fetched from the server with Api and UrlBuilder instead of being fixed. Tests that change follow
 * relations undo them in finally blocks, so the relations stay as the other tests expect them
 * whatever the outcome.
 */
package com.cytaren.app;

import static com.cytaren.app.Host.background;
import static com.cytaren.app.Host.drawable;
import static com.cytaren.app.Host.list;
import static com.cytaren.app.Host.relation;
import static com.cytaren.app.Host.row;
import static com.cytaren.app.Host.rows;
import static com.cytaren.app.Host.started;
import static com.cytaren.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountDao;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.MessageActivity;
import com.cytaren.app.ui.MusicListActivity;
import com.cytaren.app.ui.PlayActivity;
import com.cytaren.app.ui.PrivateLetterActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.ui.fragment.ForwardListFragment;
import com.cytaren.app.utils.UrlBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** User home, follow/unfollow, following and followers, activity feed. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

	@Before
	public void up() {
		Host.up();
	}

	/**
	 * Joins the text of view id from each data row, each followed by '|': rows A, B and C give
	 * "A|B|C|", and an empty list gives "".
	 */
	static String names(ListView l, int id) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows(l); i++)
			sb.append(text(row(l, i), id)).append('|');
		return sb.toString();
	}

	/** Taps the footer ("更多...") and waits until the next page is in. */
	static void more(ListView l) {
		// rows(l) counts data rows only, so the footer is the row at index rows(l), just past the
		// last one.
		View footer = row(l, rows(l));
		footer.performClick();
		// The wait keys on the footer text reading "更多..." again, which it shows once the next
		// page has loaded.
		Host.until(() -> "更多...".equals(text(footer, R.id.pulldown_footer_text)));
	}

	/**
	 * Opens UserActivity for the given user id, passed as the "uid" extra.
	 */
	static UserActivity user(int uid) {
		return Host.open(UserActivity.class, new Intent().putExtra("uid", uid));
	}

	@Test
	public void userHomeShowsProfilePlaylistsAndLikedListsForOthersAndForTheOwner() {
		Host.login("alice@mail.example", "alice123");
		UserActivity a = user(2);
		Host.until(() -> a.findViewById(R.id.frgm_user_listview1) != null); // the pages come with the profile
		ListView own = list(a, R.id.frgm_user_listview), liked = list(a, R.id.frgm_user_listview1);
		// The own and liked lists load separately, so both must have rows before any is read.
		Host.until(() -> rows(own) > 0 && rows(liked) > 0);
		assertEquals("Bob", text(a, R.id.title_bar_center_text));
		assertEquals("Bob|上海,浦东|认证信息:认证乐评人", text(a, R.id.frgm_user_name) + "|" + text(a, R.id.frgm_user_city)
				+ "|" + text(a, R.id.frgm_user_authen));
		assertEquals(R.drawable.user_bluev, drawable(a.findViewById(R.id.frgm_user_lev)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.frgm_user_lev).getVisibility());
		assertEquals(R.drawable.user_sex_man, drawable(a.findViewById(R.id.frgm_user_sex)));
		assertEquals("写字楼的窗|下班路上|跑步节拍|", names(own, R.id.item_user_title));
		assertTrue(names(liked, R.id.item_user_title).contains("夜色温柔"));
		// The own list already held all three playlists, so loading one more page leaves it at 3
		// rows.
		more(own);
		assertEquals(3, rows(own));
		// The first own playlist opens PlayActivity with pid 110.
		row(own, 0).performClick();
		assertEquals(110, started(PlayActivity.class).getIntExtra("pid", 0));
		// mutual follow (0013): the private-letter button shows; the owner's buttons don't
		assertEquals(View.VISIBLE, a.findViewById(R.id.frgm_user_relation_btn).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.frgm_user_musiclist_btn).getVisibility());
		// The message button passes the viewed user's nickname to PrivateLetterActivity as
		// "othernick".
		a.findViewById(R.id.frgm_user_msg_btn).performClick();
		assertEquals("Bob", started(PrivateLetterActivity.class).getStringExtra("othernick"));

		// The owner's view: the left menu's user entry opens the logged-in user's page, where the
		// relation button is gone and the playlist and message buttons lead to MusicListActivity
		// and MessageActivity.
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		m.findViewById(R.id.frgm_left_menu_user).performClick();
		Host.until(() -> m.findViewById(R.id.frgm_user_listview) != null && rows(list(m, R.id.frgm_user_listview)) > 0);
		assertEquals("Alice|认证信息:你听音乐编辑", text(m, R.id.frgm_user_name) + "|" + text(m, R.id.frgm_user_authen));
		assertEquals(R.drawable.user_redv, drawable(m.findViewById(R.id.frgm_user_lev)));
		assertEquals(View.VISIBLE, m.findViewById(R.id.frgm_user_lev).getVisibility());
		assertEquals("晚安曲|夜色温柔|", names(list(m, R.id.frgm_user_listview), R.id.item_user_title));
		assertEquals(View.GONE, m.findViewById(R.id.frgm_user_relation_btn).getVisibility());
		m.findViewById(R.id.frgm_user_musiclist_btn).performClick();
		started(MusicListActivity.class);
		m.findViewById(R.id.frgm_user_message_btn).performClick();
		started(MessageActivity.class);
	}

	@Test
	public void likedListsRefreshAndReloadFromTheFirstPage() {
		// A freshly registered user has no liked lists, so the page starts empty with the
		// fragment's page field at 1.
		Account u = Host.register("fw");
		UserActivity a = user(u.userId);
		Host.until(() -> a.findViewById(R.id.frgm_user_listview1) != null);
		ListView liked = list(a, R.id.frgm_user_listview1);
		// forwardListFragment and its page field are read by reflection from the fragment in the
		// centre container, as the test has no other handle on them.
		ForwardListFragment f = ReflectionHelpers.getField(
				a.getSupportFragmentManager().findFragmentById(R.id.horzontal_center_view), "forwardListFragment");
		Host.until(() -> rows(liked) == 0 && (int) ReflectionHelpers.getField(f, "page") == 1);
		String like = "http://www.music-host.example/android.do?method=forward&userid=" + u.userId + "&usercode=" + u.authToken;
		// Likes playlist 109 directly on the server; the list shows it only once onRefresh reloads
		// it.
		Api.httpGet(like + "&listid=109");
		f.onRefresh();
		Host.until(() -> rows(liked) == 1);
		Api.httpGet(like + "&listid=102");
		// The second reload path, refresh(), must pick up the second like too, leaving both liked
		// lists in the view.
		f.refresh();
		Host.until(() -> rows(liked) == 2);
		assertEquals("地铁上的耳机|周末早晨|", names(liked, R.id.item_user_title));
	}

	@Test
	public void followAndUnfollowMoveTheRelationAndRefreshTheFollowLists() {
		// without a session the button asks for a login; no private-letter button without a relation
		new AccountDao().clearAccounts();
		// App.loaded is cleared along with the stored accounts, leaving the app without a session
		// for user 4's page.
		App.loaded = false;
		UserActivity out = user(4);
		View outRel = out.findViewById(R.id.frgm_user_relation_btn);
		Host.until(() -> outRel.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, out.findViewById(R.id.frgm_user_msg_btn).getVisibility());
		outRel.performClick();
		started(RegLoginActivity.class);

		// CenterFragment: Carol follows Alice (0012) -> 0013 -> 0012; Carol's followers list follows
		String token = Host.login("alice@mail.example", "alice123").authToken;
		UserActivity c = user(3);
		View rel = c.findViewById(R.id.frgm_user_relation_btn), msg = c.findViewById(R.id.frgm_user_msg_btn);
		ListView fans = list(c, R.id.frgm_right_lists);
		// The profile and the followers header load separately, so the wait covers both before the
		// button and texts are checked.
		Host.until(() -> rel.getVisibility() == View.VISIBLE && text(c, R.id.frgm_right_menu_descs).startsWith("关注Carol的"));
		assertEquals(R.drawable.user_satt_btn, drawable(rel));
		assertEquals("level 0: no badge", View.INVISIBLE, c.findViewById(R.id.frgm_user_lev).getVisibility());
		assertEquals(View.VISIBLE, msg.getVisibility());
		assertEquals("关注她的|关注Carol的:0个", text(c, R.id.frgm_right_menu_fansdesc) + "|" + text(c, R.id.frgm_right_menu_descs));
		// The finally block sends an unfollow whatever happened, so a failure midway does not
		// leave Alice following Carol.
		try {
			rel.performClick();
			Host.until(() -> drawable(rel) == R.drawable.user_undatt_btn && rows(fans) == 1);
			// relation(1, 3) reads the relation held for users 1 and 3, so each step is checked on
			// the server as well as on the button drawable.
			assertEquals("0013", relation(1, 3));
			assertEquals("Alice|关注Carol的:1个", text(row(fans, 0), R.id.item_right_menu_name) + "|" + text(c, R.id.frgm_right_menu_descs));
			rel.performClick();
			Host.until(() -> drawable(rel) == R.drawable.user_satt_btn && rows(fans) == 0);
			assertEquals("0012", relation(1, 3));
			assertEquals("关注Carol的:0个", text(c, R.id.frgm_right_menu_descs));
		} finally {
			Api.httpGet(UrlBuilder.unAttentionUrl(1, 3, token));
		}

		// PlayActivity: Alice follows the editor (0011) -> 0010 -> 0011
		PlayActivity p = Host.open(PlayActivity.class, new Intent().putExtra("uid", 4).putExtra("pid", 101));
		View b = p.findViewById(R.id.frgm_play_userrel);
		// The button has no background until the relation arrives, so the null check comes before
		// the drawable is compared.
		Host.until(() -> b.getBackground() != null && background(b) == R.drawable.user_unatt_btn);
		try {
			b.performClick();
			Host.until(() -> background(b) == R.drawable.list_att_btn);
			assertEquals("0010", relation(1, 4));
			b.performClick();
			Host.until(() -> background(b) == R.drawable.user_unatt_btn);
			assertEquals("0011", relation(1, 4));
		} finally {
			// Follows again only if the relation is not back at "0011", its value before the test,
			// so a passing run sends nothing more.
			if (!"0011".equals(relation(1, 4)))
				Api.httpGet(UrlBuilder.attentionUrl(1, 4, token));
		}
	}

	@Test
	public void rightMenuListsFollowingAndFollowersWithCountsAndOpensAUser() {
		Host.login("alice@mail.example", "alice123");
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView ing = list(m, R.id.frgm_right_list), ers = list(m, R.id.frgm_right_lists);
		Host.until(() -> rows(ing) > 0 && rows(ers) > 0);
		// The expected counts are fetched with the same UrlBuilder URLs and parsed by
		// UserProfile.parseList, so the headers are checked against what the server returns.
		int following = UserProfile.parseList(Api.httpGet(UrlBuilder.getUserAttenUrl(0, 1))).size();
		int followers = UserProfile.parseList(Api.httpGet(UrlBuilder.getUserFansUrl(0, 1))).size();
		assertEquals("我关注的|关注我的", text(m, R.id.frgm_right_menu_attdesc) + "|" + text(m, R.id.frgm_right_menu_fansdesc));
		assertEquals("我关注的:" + following + "个", text(m, R.id.frgm_right_menu_desc));
		assertEquals("关注我的:" + followers + "个", text(m, R.id.frgm_right_menu_descs));
		assertTrue(names(ing, R.id.item_right_menu_name).contains("Bob|你听编辑|"));
		assertTrue(names(ers, R.id.item_right_menu_name).contains("Carol|"));
		// After one more page the following list holds exactly the fetched count of rows.
		more(ing);
		assertEquals(following, rows(ing));
		// Tapping the followers header switches the pager to its second page, index 1.
		m.findViewById(R.id.frgm_right_menu_fansdesc).performClick();
		assertEquals(1, ((android.support.v4.view.ViewPager) m.findViewById(R.id.frgm_right_menu_pager)).getCurrentItem());
		row(ers, 0).performClick();
		// The first followers row opens UserActivity with the userId of the adapter's first item.
		assertEquals(((UserProfile) ers.getAdapter().getItem(0)).userId, started(UserActivity.class).getIntExtra("uid", 0));

		// another user's lists are labelled by name and gender
		UserActivity b = user(2);
		Host.until(() -> rows(list(b, R.id.frgm_right_list)) > 0);
		assertEquals("他关注的|关注他的", text(b, R.id.frgm_right_menu_attdesc) + "|" + text(b, R.id.frgm_right_menu_fansdesc));
		assertTrue(text(b, R.id.frgm_right_menu_desc).startsWith("Bob关注的:"));
	}

	@Test
	public void activityFeedDrawsEachKindPagesRefreshesAndOpensPlaylistsAndUsers() {
		// a fresh user who follows the four seed users has more than a page of feed
		Account f = Host.register("feed");
		try {
			// Follows the four seed users 1 to 4 as the new user; the finally block unfollows the
			// same four.
			for (int u = 1; u <= 4; u++)
				Api.httpGet(UrlBuilder.attentionUrl(f.userId, u, f.authToken));
			MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
			m.findViewById(R.id.frgm_left_menu_activity).performClick();
			Host.until(() -> m.findViewById(R.id.frgm_activites_listview) != null && rows(list(m, R.id.frgm_activites_listview)) > 0);
			ListView l = list(m, R.id.frgm_activites_listview);
			// A first page shows 20 rows; one more page adds as many rows as the server's feed
			// page 1 returns, and the next assertion requires that to be more than zero.
			assertEquals(20, rows(l));
			more(l);
			assertEquals(20 + Api.fetchFeed(UrlBuilder.feedUrl(1, f.userId)).size(), rows(l));
			assertTrue(rows(l) > 20);

			// each predicate gets its own icon; all five kinds are there
			String[] kinds = { "创建了歌单", "更新了歌单", "喜欢了", "翻录了", "关注了" };
			int[] icons = { R.id.item_activity_predicatecreate, R.id.item_activity_predicateupdate,
					R.id.item_activity_predicatelike, R.id.item_activity_predicateburn, R.id.item_activity_predicateatt };
			Set<String> seen = new HashSet<String>();
			for (int k = 0; k < rows(l); k++) {
				View r = row(l, k);
				// indexOf gives the row's kind by its predicate text, and exactly the icon at that
				// index must be visible; a predicate not in kinds gives -1, and kinds[-1] then
				// throws.
				int kind = Arrays.asList(kinds).indexOf(text(r, R.id.item_activity_predicatetext));
				for (int j = 0; j < icons.length; j++)
					assertEquals(j == kind, r.findViewById(icons[j]).getVisibility() == View.VISIBLE);
				seen.add(kinds[kind]);
				// the newest playlist created (Bob's) opens in the player
				if (kind == 0 && seen.add("opened")) {
					r.findViewById(R.id.item_activity_object).performClick();
					Intent play = started(PlayActivity.class);
					assertEquals("110/2", play.getIntExtra("pid", 0) + "/" + play.getIntExtra("uid", 0));
				}
			}
			// seen holds the five kinds plus the "opened" marker, hence 6.
			assertEquals(6, seen.size());
			// Row 0, the newest entry, is the new user's own follow of a seed user.
			assertEquals(f.nickname + " 关注了 你听编辑 北京,海淀", text(row(l, 0), R.id.item_activity_subjecttext) + " "
					+ text(row(l, 0), R.id.item_activity_predicatetext) + " " + text(row(l, 0), R.id.item_activity_objecttext)
					+ " " + text(row(l, 0), R.id.item_activity_whomtext));

			// pull down at the top: the first page again, replacing the list
			l.setSelection(0);
			Host.until(() -> l.getFirstVisiblePosition() == 0);
			// A drag from y 100 down to y 300 with the list at its top makes the pull-down refresh
			// reload the first page, replacing the extra rows so the count falls back to 20.
			l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
			l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
			Host.until(() -> rows(l) == 20);

			// In the newest row the object opens user 4 and the subject's image opens the new
			// user.
			row(l, 0).findViewById(R.id.item_activity_object).performClick();
			assertEquals(4, started(UserActivity.class).getIntExtra("uid", 0));
			row(l, 0).findViewById(R.id.item_activity_subimg).performClick();
			assertEquals(f.userId, started(UserActivity.class).getIntExtra("uid", 0));
		} finally {
			for (int u = 1; u <= 4; u++)
				Api.httpGet(UrlBuilder.unAttentionUrl(f.userId, u, f.authToken));
		}
	}
}
