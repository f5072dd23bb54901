/*
 * Compares the home screen's scene icons and digit clock, the slot wheel, the scene screen and its
 * right menu with schedules fetched from the server. scenesAt recomputes which scenes apply today
 * at a given hour. icons checks the six icon views against that list, and clockShown checks the
 * four digit images against the current time; tests poll both through Host.until. frame advances
 * the main looper and returns true, so it can be chained inside polling conditions to let lists
 * lay out their rows.
 */
package com.cytaren.app;

import static com.cytaren.app.Host.drawable;
import static com.cytaren.app.Host.list;
import static com.cytaren.app.Host.started;
import static com.cytaren.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.FFirendActivity;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.PlayActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.ui.SceneActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Home time scenes, scene screen, scene right menu. */
@RunWith(RobolectricTestRunner.class)
public class ScenesJobsTest {

	/**
	 * The six home icon slots in display order; slots past the scenes in effect must have no
	 * drawable.
	 */
	static final int[] SCENE_IDS = { R.id.frgm_scenes_1, R.id.frgm_scenes_2, R.id.frgm_scenes_3,
			R.id.frgm_scenes_4, R.id.frgm_scenes_5, R.id.frgm_scenes_6 };
	/**
	 * Clock digit images, indexed by the digit's value.
	 */
	static final int[] DIGITS = { R.drawable.time_0, R.drawable.time_1, R.drawable.time_2,
			R.drawable.time_3, R.drawable.time_4, R.drawable.time_5, R.drawable.time_6,
			R.drawable.time_7, R.drawable.time_8, R.drawable.time_9 };

	@Before
	public void setUp() {
		Host.up();
	}

	/** Today's scene ids for an hour, by descending priority (the day's slots have no ties). */
	static List<Integer> scenesAt(int hour) {
		List<Schedule> found = new ArrayList<Schedule>();
		// Today is matched as getDay() + 1, so Sunday is 1. A slot whose end comes before its
		// start wraps past midnight: 21 to 5 covers 23 and 3 but not 12.
		for (Schedule s : Api.fetchChannels())
			if (s.weekday == new Date().getDay() + 1 && (s.timeEnd < s.timeStart
					? hour >= s.timeStart || hour < s.timeEnd : hour >= s.timeStart && hour < s.timeEnd))
				found.add(s);
		found.sort((a, b) -> b.priority - a.priority);
		List<Integer> ids = new ArrayList<Integer>();
		for (Schedule s : found)
			ids.add(s.scene.id);
		return ids;
	}

	static boolean icons(Activity a, List<Integer> ids) {
		// Scene id 11 maps to sceneIcons[0] and id 17 to sceneIcons[6]; an empty slot expects 0.
		for (int i = 0; i < SCENE_IDS.length; i++)
			if (drawable(a.findViewById(SCENE_IDS[i])) != (i < ids.size() ? AppConfig.sceneIcons[ids.get(i) - 11] : 0))
				return false;
		return true;
	}

	static boolean clockShown(Activity a) {
		Date now = new Date();
		// Tens and units of the hour and minute, so 09:47 gives 0, 9, 4, 7.
		int[] d = { now.getHours() / 10, now.getHours() % 10, now.getMinutes() / 10, now.getMinutes() % 10 };
		int[] ids = { R.id.frgm_scenes_time1, R.id.frgm_scenes_time2, R.id.frgm_scenes_time3, R.id.frgm_scenes_time4 };
		for (int i = 0; i < 4; i++)
			if (drawable(a.findViewById(ids[i])) != DIGITS[d[i]])
				return false;
		return true;
	}

	/** Opens the slot wheel, turns it to a slot and taps enter; returns the wheel as it opened. */
	static int pickSlot(Activity a, int slot, String[] highlighted) {
		a.findViewById(R.id.frgm_scenes_timelayout).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView wheel = (WheelView) pop.getContentView().findViewById(R.id.pop_time_wheel);
		int opened = wheel.getCurrentItem();
		// Child 2 is read as the row whose text colour marks the highlighted slot; its text is
		// kept only when that colour is shown.
		TextView middle = (TextView) wheel.getChildAt(2);
		highlighted[0] = middle.getCurrentTextColor() == 0xFF0000F0 ? middle.getText().toString() : null;
		wheel.setCurrentItem(slot);
		pop.getContentView().findViewById(R.id.pop_time_enter).performClick();
		assertFalse(pop.isShowing());
		return opened;
	}

	/**
	 * Returns the first schedule with the given scene id, or null.
	 */
	static Schedule schedule(int sceneId) {
		for (Schedule s : Api.fetchChannels())
			if (s.scene.id == sceneId)
				return s;
		return null;
	}

	static SceneActivity scene(int sceneId) {
		// The scene screen receives the whole Schedule as the serializable extra mScene.
		return Host.open(SceneActivity.class, new Intent().putExtra("mScene", schedule(sceneId)));
	}

	@Test
	public void homeTimeScenes() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		int hour = new Date().getHours();
		Host.until(() -> icons(a, scenesAt(hour)) && clockShown(a));
		// Maps the hour to a wheel slot: 5–8 gives 0, 9–11 gives 1, 12 gives 2, 13–17 gives 3,
		// 18–20 gives 4, and any other hour gives 5. For example, 14:00 gives 3, 下午. The wheel
		// must open on this slot and highlight its label.
		int slot = hour >= 5 && hour < 9 ? 0 : hour >= 9 && hour < 12 ? 1 : hour == 12 ? 2
				: hour >= 13 && hour < 18 ? 3 : hour >= 18 && hour < 21 ? 4 : 5;
		String[] lit = new String[1];
		// evening (19:00): 夜晚 (priority 3) before 下班 (2)
		assertEquals(slot, pickSlot(a, 4, lit));
		assertEquals(new String[] { "早晨(5:00-9:00)", "上午(9:00-12:00)", "中午(12:00-13:00)",
				"下午(13:00-18:00)", "晚上(18:00-21:00)", "深夜(21:00-5:00)" }[slot], lit[0]);
		assertTrue(icons(a, List.of(17, 16)));
		// morning (10:00): only 工作; the evening's second icon goes
		pickSlot(a, 1, lit);
		assertTrue(icons(a, List.of(13)));
		// The first icon opens the scene screen for the chosen slot's first scene, id 13.
		a.findViewById(R.id.frgm_scenes_1).performClick();
		assertEquals(13, ((Schedule) started(SceneActivity.class).getSerializableExtra("mScene")).scene.id);
		// back from the scene screen the clock runs again
		c.pause().stop().restart().start().resume();
		try {
			Thread.sleep(2500); // the stopped clock thread's last tick
		} catch (InterruptedException e) {
		}
		// After the old clock thread's last tick, the minute digit is cleared, so only a tick from
		// the restarted clock can make clockShown pass.
		frame();
		((ImageView) a.findViewById(R.id.frgm_scenes_time4)).setImageDrawable(null);
		Host.until(() -> clockShown(a));
	}

	/**
	 * Scene 11's screen shows its name, description and icon, then a grid of two playlists. Once
	 * it has loaded no dialog is left showing, and the second image starts PlayActivity with uid 3
	 * and playlist 109.
	 */
	@Test
	public void sceneScreen() {
		SceneActivity a = scene(11);
		assertEquals("起床", text(a, R.id.title_bar_center_text));
		assertEquals("起床", text(a, R.id.scene_name_text));
		assertEquals("新的一天从一首好歌开始", text(a, R.id.scene_des_text));
		assertEquals(AppConfig.sceneIcons[0], drawable(a.findViewById(R.id.scene_icon)));
		ViewGroup grid = (ViewGroup) a.findViewById(R.id.frgm_scene_gridview);
		Host.until(() -> frame() && grid.getChildCount() == 2);
		assertEquals("早安咖啡", text(grid.getChildAt(0), R.id.item_scene_text));
		assertEquals("周末早晨", text(grid.getChildAt(1), R.id.item_scene_text));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		grid.getChildAt(1).findViewById(R.id.item_scene_image).performClick();
		Intent play = started(PlayActivity.class);
		assertEquals(3, play.getIntExtra("uid", 0));
		assertEquals(109, play.getIntExtra("pid", 0));
	}

	@Test
	public void sceneMenu() {
		Host.login("alice@mail.example", "alice123");
		SceneActivity a = scene(11);
		a.findViewById(R.id.title_bar_right_btn).performClick();
		assertEquals("他们在起床时听什么", text(a, R.id.frgm_right_menu_desc));
		// alice follows Bob (nothing in 起床) and the editor, not Carol (who has a 起床 list)
		ListView users = list(a, R.id.frgm_right_list);
		// Row counts leave out the list's footers.
		Host.until(() -> frame() && users.getChildCount() - users.getFooterViewsCount() == 1);
		assertEquals("你听编辑", text(users.getChildAt(0), R.id.item_right_menu_name));
		// level 2: the red badge, as in the other user lists
		assertEquals(R.drawable.user_redv, drawable(users.getChildAt(0).findViewById(R.id.item_right_menu_lev)));
		users.getChildAt(0).performClick();
		// Picking a user moves the pager to page 1, which lists that user's playlists for this
		// scene.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.frgm_right_menu_pager)).getCurrentItem());
		ListView lists = list(a, R.id.frgm_right_list1);
		Host.until(() -> frame() && lists.getChildCount() - lists.getFooterViewsCount() == 1);
		assertEquals("早安咖啡", text(lists.getChildAt(0), R.id.item_rightscene_menu_title));
		lists.getChildAt(0).performClick();
		Intent play = started(PlayActivity.class);
		assertEquals(4, play.getIntExtra("uid", 0));
		assertEquals(101, play.getIntExtra("pid", 0));
		// When signed in, the find button opens the friend finder.
		a.findViewById(R.id.frgm_right_menu_find).performClick();
		started(FFirendActivity.class);
	}

	@Test
	public void sceneMenuWithoutSession() {
		// With App.loaded cleared, the find button leads to the login screen instead.
		App.loaded = false;
		SceneActivity a = scene(13);
		assertEquals("他们在工作时听什么", text(a, R.id.frgm_right_menu_desc));
		a.findViewById(R.id.frgm_right_menu_find).performClick();
		started(RegLoginActivity.class);
	}

	/**
	 * Advances the main looper by 20 ms and returns true, so it can sit inside a Host.until
	 * condition and let lists lay out their rows between checks.
	 */
	static boolean frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return true;
	}
}
