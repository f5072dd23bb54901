/*
 * Tests PlayActivity, the left menu in MainActivity, the song and library lists and call handling,
 * reading playback state from MediaPlayerService's static fields. Robolectric only records
 * services that are started. serve therefore takes the next started-service intent, runs the
 * service, and waits until the shadow player plays the expected song and a new MEDIA_CHANGED
 * broadcast has been sent. Tests call serve after every action that should start a song, in order.
 * listInfo reads playlist counters straight from the server so they can be compared with the
 * screen.
 */
package com.cytaren.app;

import static com.cytaren.app.Host.background;
import static com.cytaren.app.Host.drawable;
import static com.cytaren.app.Host.started;
import static com.cytaren.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.MusicLibraryDao;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Song;
import com.cytaren.app.net.Api;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.MediaListActivity;
import com.cytaren.app.ui.MusicListActivity;
import com.cytaren.app.ui.PlayActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.utils.MediaPlayerService;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A playlist played from PlayActivity, its controls, song list, like, burn, library and calls. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
	/**
	 * Base URL of the service; tests append a method name and query parameters for direct calls.
	 */
	private static final String HOST = "http://www.music-host.example/android.do?method=";
	private Application app;

	@Before
	public void setUp() {
		Host.up();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// The player, queue and index live in static fields of MediaPlayerService, so playback is
		// stopped after each test to keep it from carrying into the next.
		MediaPlayerService.stopPlayback();
	}

	/** A playlist tap: PlayActivity.start, then the started screen. */
	private PlayActivity open(int uid, int pid) {
		PlayActivity.start(app, uid, pid);
		return Host.next(PlayActivity.class);
	}

	/** The host's part: runs the started MediaPlayerService until it plays the song and says so. */
	private void serve(String code) {
		// Waits for the start request, then consumes its intent, so each serve handles the next
		// song start in turn.
		Host.until(() -> shadowOf(app).peekNextStartedService() != null);
		Intent intent = shadowOf(app).getNextStartedService();
		// The count is taken before starting, so only a MEDIA_CHANGED sent by this start satisfies
		// the wait below.
		long changed = changes();
		ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, intent);
		service.create().startCommand(0, 1);
		// The expected source is built from the song code, so m03 gives .../music/m03.mp3.
		// Comparing it with the shadow player's data source proves which song is playing.
		DataSource source = DataSource.toDataSource("http://www.music-service.example/music/" + code + ".mp3");
		Host.until(() -> changes() > changed && MediaPlayerService.mediaPlayer.isPlaying()
				&& source.equals(shadowOf(MediaPlayerService.mediaPlayer).getDataSource()));
		// Later checks read MediaPlayerService's static fields rather than this instance.
		service.destroy();
	}

	/**
	 * Counts every MEDIA_CHANGED broadcast the application has sent so far; within a test the
	 * count only grows.
	 */
	private long changes() {
		return shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.cytaren.app.MediaPlayerService.MEDIA_CHANGED".equals(i.getAction())).count();
	}

	/**
	 * Reads a playlist's detail straight from the server, with userid 0, so its counters can be
	 * compared with the screen.
	 */
	private static PlaylistSummary listInfo(int pid) {
		return Song.parsePlaylistDetail(Api.httpGet(HOST + "getListInfo&userid=0&listid=" + pid), pid);
	}

	/** The view shows the server's image of that name (the stand-in fills it with the name's hash colour). */
	private static boolean shows(android.app.Activity a, int id, String image) {
		android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
		// The XOR is zero in the low 24 bits only when the pixel's RGB matches the name's
		// hashCode, with alpha ignored; a hash ending in 0x12ABCD needs a pixel ending in 12ABCD.
		// A drawable that is not a bitmap gives false, so callers keep polling.
		return d instanceof android.graphics.drawable.BitmapDrawable && ((((android.graphics.drawable.BitmapDrawable) d)
				.getBitmap().getPixel(0, 0) ^ image.hashCode()) & 0xffffff) == 0;
	}

	/**
	 * The play count is read before opening, and the screen must show one more, since the opening
	 * counts as a play. The like count shows the playlist's forwardTimes.
	 */
	@Test
	public void playlistOpensWithDetailOwnerAndPlaysItsFirstSong() {
		Host.login("bob@mail.example", "bob123");
		int plays = listInfo(107).playTimes;
		PlayActivity p = open(1, 107);
		serve("m03");
		assertEquals("夜色温柔", text(p, R.id.title_bar_center_text));
		assertEquals("晚上九点以后", text(p, R.id.frgm_play_desc));
		assertEquals("2013-06-03 21:00:00", text(p, R.id.frgm_play_date_created));
		assertEquals(String.valueOf(plays + 1), text(p, R.id.frgm_play_playtext));
		assertEquals(String.valueOf(listInfo(107).forwardTimes), text(p, R.id.frgm_play_liketext));
		Host.until(() -> shows(p, R.id.frgm_play_listicon, "p107.png"));
		// the service's notification and MEDIA_CHANGED
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 1 is the service's; its tap intent carries the playlist id back.
		android.app.Notification n = shadowOf(nm).getNotification(1);
		assertEquals("当前播放-Blue Morning", shadowOf(n).getContentTitle());
		assertEquals(107, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("pid", 0));
		Host.until(() -> text(p, R.id.frgm_play_title).equals("The Quiet Keys 《Blue Morning》"));
		// After opening playlist 107 the queue holds three songs.
		assertEquals(3, MediaPlayerService.playQueue.size());
		// the owner from getUserAllInfo: Alice, red V, mutual follow with Bob
		Host.until(() -> text(p, R.id.frgm_play_username).equals("Alice"));
		assertEquals(View.VISIBLE, p.findViewById(R.id.frgm_play_level).getVisibility());
		assertEquals(R.drawable.user_redv, drawable(p.findViewById(R.id.frgm_play_level)));
		assertEquals(R.drawable.user_undatt_btn, background(p.findViewById(R.id.frgm_play_userrel)));
		Host.until(() -> shows(p, R.id.frgm_play_avatar, "u1.png"));
	}

	/**
	 * No session here. MainActivity is built after the song starts, so its left menu must pick up
	 * the current song when it is created.
	 */
	@Test
	public void controlsOnPlayerAndLeftMenuFollowTheQueue() {
		PlayActivity p = open(2, 105);
		serve("m11");
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("奔跑", text(m, R.id.frgm_left_menu_mname));
		assertEquals("城市漫游者", text(m, R.id.frgm_left_menu_author));
		assertEquals(View.VISIBLE, m.findViewById(R.id.frgm_left_menu_mavatarframe).getVisibility());
		Host.until(() -> shows(m, R.id.frgm_left_menu_mavatar, "p105.png"));
		ProgressBar pb = (ProgressBar) m.findViewById(R.id.frgm_left_menu_pb);
		// The bar's max is the song's length in ms: 180000 is 3 minutes, which is why idling 181 s
		// below runs past the end.
		Host.until(() -> pb.getMax() == 180000);
		// play/pause in the left menu and on the player
		View menuPlay = m.findViewById(R.id.frgm_left_menu_pnp);
		menuPlay.performClick();
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
		assertEquals(R.drawable.menu_play_btn, background(menuPlay));
		menuPlay.performClick();
		assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
		View pnp = p.findViewById(R.id.frgm_play_pnp);
		pnp.performClick();
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
		pnp.performClick();
		assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
		assertEquals("  正在播放  ", ShadowToast.getTextOfLatestToast());
		// volume
		((SeekBar) p.findViewById(R.id.frgm_left_menu_sb)).setProgress(30);
		// Seek bar progress maps to player volume as progress/100, so 30 gives 0.3 and 70 gives
		// 0.7; the bar is found on both screens.
		assertEquals(0.3f, shadowOf(MediaPlayerService.mediaPlayer).getLeftVolume(), 0.001);
		((SeekBar) m.findViewById(R.id.frgm_left_menu_sb)).setProgress(70);
		assertEquals(0.7f, shadowOf(MediaPlayerService.mediaPlayer).getLeftVolume(), 0.001);
		// next in the left menu; the left menu follows MEDIA_CHANGED
		m.findViewById(R.id.frgm_left_menu_next).performClick();
		serve("m12");
		Host.until(() -> text(m, R.id.frgm_left_menu_mname).equals("Heartbeat 128"));
		assertEquals("Neon Run", text(m, R.id.frgm_left_menu_author));
		// the song's end plays the next one of the queue
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		serve("m04");
		Host.until(() -> text(p, R.id.frgm_play_title).equals("城市漫游者 《地铁三号线》"));
		// next on the player at the queue's end stops
		p.findViewById(R.id.frgm_play_next).performClick();
		// m04 is the last queue entry here, so next shows the switching toast yet leaves playback
		// stopped.
		assertEquals("  正在切换下一首  ", ShadowToast.getTextOfLatestToast());
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
	}

	/**
	 * The list screen is started for a result, and Robolectric does not hand that result back on
	 * its own, so receiveResult passes it to PlayActivity. Picking row 1 plays m02, and when m02
	 * ends the queue continues from there to m03.
	 */
	@Test
	public void songPickedFromTheListPlaysAndTheQueueGoesOnFromIt() {
		PlayActivity p = open(4, 101);
		serve("m01");
		p.findViewById(R.id.title_bar_right_btn).performClick();
		Intent request = started(MediaListActivity.class);
		MediaListActivity list = Host.open(MediaListActivity.class, request);
		ListView lv = (ListView) list.findViewById(R.id.frgm_musiclist_list);
		Host.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		assertEquals("早安咖啡", text(list, R.id.title_bar_center_text));
		shadowOf(lv).performItemClick(1);
		assertTrue(list.isFinishing());
		shadowOf(p).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		serve("m02");
		Host.until(() -> text(p, R.id.frgm_play_title).equals("苏小北 《咖啡与雨》"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		serve("m03");
	}

	@Test
	public void songPickedFromAnotherPlaylistsListPlaysThatPlaylist() {
		// Playlist 105 is playing when 101's list is opened. Picking from that list switches the
		// queue to 101, so next after m02 plays 101's m03.
		open(2, 105);
		serve("m11");
		PlayActivity p = open(4, 101);
		// Waits for 101's detail, so the list button opens that playlist's songs.
		Host.until(() -> text(p, R.id.title_bar_center_text).equals("早安咖啡"));
		p.findViewById(R.id.title_bar_right_btn).performClick();
		Intent request = started(MediaListActivity.class);
		MediaListActivity list = Host.open(MediaListActivity.class, request);
		ListView lv = (ListView) list.findViewById(R.id.frgm_musiclist_list);
		Host.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		shadowOf(lv).performItemClick(1);
		shadowOf(p).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		serve("m02");
		p.findViewById(R.id.frgm_play_next).performClick();
		serve("m03");
	}

	/**
	 * Without a session, like opens the login screen. Once signed in, like turns on and the
	 * server's forwardTimes grows by one.
	 */
	@Test
	public void likeNeedsASessionThenTurnsOnAndIsCounted() {
		PlayActivity p = open(2, 106);
		View like = p.findViewById(R.id.frgm_play_like);
		like.performClick();
		started(RegLoginActivity.class);
		Host.login("alice@mail.example", "alice123");
		int likes = listInfo(106).forwardTimes;
		like.performClick();
		Host.until(() -> like.getBackground() != null && background(like) == R.drawable.list_like_btn);
		assertEquals(likes + 1, listInfo(106).forwardTimes);
	}

	@Test
	public void burnThePlayingSongThenPlayItFromMyLibrary() {
		Host.login("alice@mail.example", "alice123");
		PlayActivity p = open(2, 105);
		serve("m11");
		p.findViewById(R.id.frgm_play_saving_into).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("是否将当前歌曲翻录到曲库？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.until(() -> "已翻录到曲库".equals(ShadowToast.getTextOfLatestToast()));
		// The library is read from the server in one page of up to 500 rows, and it must now hold
		// m11 tagged with playlist 105.
		List<Song> lib = Api.fetchPlaylistItems(HOST + "getUserMusic&currentPage=-1&perPageRows=500&userid=1");
		assertTrue(lib.stream().anyMatch(s -> s.musicCode.equals("m11") && s.playlistId == 105));
		// My library from the user page
		UserActivity u = Host.open(UserActivity.class, new Intent().putExtra("uid", 1));
		View libBtn = u.findViewById(R.id.frgm_user_musiclist_btn);
		Host.until(() -> libBtn.getVisibility() == View.VISIBLE);
		libBtn.performClick();
		MusicListActivity ml = Host.next(MusicListActivity.class);
		ListView lv = (ListView) ml.findViewById(R.id.frgm_musiclist_list);
		// The screen lists exactly the server's library, and the local DAO holds the same number
		// of songs.
		Host.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == lib.size());
		assertEquals(lib.size(), new MusicLibraryDao().loadLibrary().size());
		Song picked = (Song) lv.getAdapter().getItem(1);
		shadowOf(lv).performItemClick(1);
		serve(picked.musicCode);
		// Picking row 1 plays from the library as the queue, at index 1.
		assertEquals(1, MediaPlayerService.queueIndex);
		assertEquals(picked.musicName, MediaPlayerService.currentTitle);
	}

	/**
	 * With no session the library load fails and a toast reports it.
	 */
	@Test
	public void myLibraryThatFailsToLoadSaysSo() {
		Host.open(MusicListActivity.class, null); // no session to load it for
		Host.until(() -> "曲库加载失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ringingOrAnsweredCallPausesPlayback() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK); // nothing loaded yet
		PlayActivity p = open(2, 110);
		serve("m06");
		// Ringing pauses playback and removes notification 1. pnp resumes it, and an answered call
		// then pauses it again.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(null, shadowOf(nm).getNotification(1));
		p.findViewById(R.id.frgm_play_pnp).performClick();
		assertTrue(MediaPlayerService.mediaPlayer.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
	}

	/** A call answered while the song is still loading leaves it paused once it has loaded. */
	@Test
	public void callAnsweredWhileTheSongLoadsLeavesItPaused() throws Exception {
		// The provider runs when the player loads a source. It releases the latch, then holds the
		// load for 300 ms so the call state can change mid-load. MediaInfo gives a length of
		// 180000 ms and no preparation delay.
		CountDownLatch loading = new CountDownLatch(1);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			loading.countDown();
			try {
				Thread.sleep(300); // the stream takes a moment to open
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			return new ShadowMediaPlayer.MediaInfo(180000, 0);
		});
		open(2, 110);
		Host.until(() -> shadowOf(app).peekNextStartedService() != null);
		// The service is started directly rather than through serve, which would wait for playback
		// to begin.
		Robolectric.buildService(MediaPlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// Blocks until loading has begun, so the answered call below lands while the song is still
		// loading.
		loading.await();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// A MEDIA_CHANGED marks the end of the load, and the player must be paused at that point.
		Host.until(() -> changes() > 0);
		assertFalse(MediaPlayerService.mediaPlayer.isPlaying());
	}
}
