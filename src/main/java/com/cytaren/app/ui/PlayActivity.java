/*
 * One user's playlist (uid, pid) with playback controls. It reads and writes the static playback
 * state held in MediaPlayerService. Live progress and play state are shown only when the service's
 * notifyPid equals this pid. Starting playback copies this playlist into the service's shared
 * queue and fields, then resolves the song on a SongUrlThread. Follow, like, burn and share run on
 * their own threads or dialog listeners, and a login screen opens first when no account is stored.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.app.AppManager;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Song;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.MediaPlayerService;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

public class PlayActivity extends BaseActivity {

	private Button userRelBtn, shareBtn;
	Button likeBtn;
	private ImageView leftBtn;
	private ImageView menuBtn;
	private ProgressBar progressBar;
	private SeekBar seekBar;

	UserProfile userInfo;
	ImageLoader imageLoader;
	TextView titleText;
	TextView songTitle;
	RMConnectCenter rmConnectCenter;
	/**
	 * pid and uid come from the intent extras in initData and are 0 when the extras are missing.
	 */
	int pid;
	int uid;
	Handler handler;
	ImageView listIcon;
	ImageView levelIcon;
	PlaylistSummary playList;
	/**
	 * Gates the music-list button: while it is false, taps on that button do nothing.
	 */
	Boolean isPlaylistAvailable = false;

	private Button playBtn, nextBtn;

	/**
	 * Callers set the MediaPlayerService fields before calling this, so those fields already
	 * describe the song whose code is passed here.
	 */
	void playUrl(String musicCode) {
		SongUrlThread thread = new SongUrlThread(this, musicCode);
		thread.start();
	}

	// Loads the playlist owner's profile on a background thread
	static void loadOwnerInfo(PlayActivity activity, int uid) {
		// Each call starts a new thread, so calls are not serialized.
		new OwnerInfoThread(activity, uid).start();
	}

	/**
	 * The "uid" and "pid" extras are read back in initData.
	 */
	public static void start(Context ctx, int uid, int pid) {
		Intent intent = new Intent(ctx, PlayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("uid", uid);
		intent.putExtra("pid", pid);
		ctx.startActivity(intent);
	}

	/**
	 * The public (View) signature fits an XML onClick handler. performClick sends it down
	 * nextBtn's branch of onClick, so both behave the same.
	 */
	public void _forwardnext(View v) {
		nextBtn.performClick();
	}

	/**
	 * Goes down the same path as a tap on playBtn, the play/pause control.
	 */
	public void _forwardpnp(View v) {
		playBtn.performClick();
	}
	
	private ImageView musicListBtn;
	private Button addBtn;
	private ImageView avatar;

	/**
	 * Set from the "notType" extra; when true, leaving the screen starts MainActivity first.
	 */
	private boolean fromNotification = false;
	
	@Override
	protected final void onProgressChanged(int cur, int max, int bufferProgress, int vol) {
		super.onProgressChanged(cur, max, bufferProgress, vol);
		if (pid == MediaPlayerService.notifyPid) {
			progressBar.setProgress(cur);
			progressBar.setMax(max);
			if (seekBar.getProgress() != vol) {
				seekBar.setProgress(vol);
			}
		}
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_play);
	}

	@Override
	protected final void initViews() {
		// musicListBtn and menuBtn look up the same title-bar view, so the icon set through
		// menuBtn in initData is what musicListBtn shows.
		musicListBtn = (ImageView) findViewById(R.id.title_bar_right_btn);
		playBtn = (Button) findViewById(R.id.frgm_play_pnp);
		nextBtn = (Button) findViewById(R.id.frgm_play_next);
		shareBtn = (Button) findViewById(R.id.frgm_play_share);
		likeBtn = (Button) findViewById(R.id.frgm_play_like);
		addBtn = (Button) findViewById(R.id.frgm_play_saving_into);
		listIcon = (ImageView) findViewById(R.id.frgm_play_listicon);
		avatar = (ImageView) findViewById(R.id.frgm_play_avatar);
		levelIcon = (ImageView) findViewById(R.id.frgm_play_level);
		leftBtn = (ImageView) findViewById(R.id.title_bar_left_btn);
		menuBtn = (ImageView) findViewById(R.id.title_bar_right_btn);
		userRelBtn = (Button) findViewById(R.id.frgm_play_userrel);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);

		songTitle = (TextView) findViewById(R.id.frgm_play_title);

		progressBar = (ProgressBar) findViewById(R.id.frgm_left_menu_pb);
		seekBar = (SeekBar) findViewById(R.id.frgm_left_menu_sb);
		seekBar.setOnSeekBarChangeListener(new PlaySeekBarListener(this));
	}

	@Override
	protected final void bindListeners() {
		// Every view listed here must exist in the layout, or the loop throws on a null.
		View[] views = { musicListBtn, addBtn, leftBtn, userRelBtn, playBtn, nextBtn, shareBtn, likeBtn, avatar };
		for (View view : views)
			view.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		leftBtn.setImageResource(R.drawable.nav_back_btn);
		menuBtn.setImageResource(R.drawable.nav_musiclist_btn);

		imageLoader = new ImageLoader(this);

		fromNotification = getIntent().getBooleanExtra("notType", false);

		pid = getIntent().getIntExtra("pid", 0);
		uid = getIntent().getIntExtra("uid", 0);
		Log.i("pop", "pid:" + pid + "__uid:" + uid);

		// The title is "artist 《title》" when this playlist is the one playing, a fixed placeholder
		// when another playlist is playing, and empty when the service is not running.
		if (MediaPlayerService.isRunning) {
			if (pid == MediaPlayerService.notifyPid) {
				songTitle.setText(MediaPlayerService.currentArtist + " 《" + MediaPlayerService.currentTitle + "》");
			} else {
				songTitle.setText("1st");
			}
		} else {
			songTitle.setText("");
		}

		// The seek bar starts at the service's volume value; onProgressChanged later sets it from
		// vol.
		seekBar.setProgress(MediaPlayerService.volume);

		handler = new PlayHandler(this);

		PlayListInfoThread thread = new PlayListInfoThread(this);
		thread.start();

		showLoading();
	}

	@Override
	protected final void refreshMediaInfo() {
		super.refreshMediaInfo();
		songTitle.setText(MediaPlayerService.currentArtist + " 《" + MediaPlayerService.currentTitle + "》");
		try {
			if (MediaPlayerService.mediaPlayer != null) {
                if (pid == MediaPlayerService.notifyPid){
                    if (MediaPlayerService.mediaPlayer.isPlaying()) {
                        if (playBtn != null) {
                            if (pid == MediaPlayerService.notifyPid) {
                                playBtn.setBackgroundResource(R.drawable.pause_btn);
                            } else {
                                playBtn.setBackgroundResource(R.drawable.play_btn);
                            }
                        }
                    } else {
                        if (playBtn != null)
                            playBtn.setBackgroundResource(R.drawable.menu_play_btn);
                    }
                }
                else{
                    progressBar.setProgress(0);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * userInfo must be loaded before this runs, because its relation is read without a null check.
	 * The relation button is hidden only when the stored account's userId equals uid. With no
	 * account it stays visible, so tapping it leads to login.
	 */
	public final void refreshUserState() {
		if (AccountStore.getAccount() != null) {
			if (uid == AccountStore.getAccount().userId) {
				userRelBtn.setVisibility(Button.INVISIBLE);
			} else {
				userRelBtn.setVisibility(Button.VISIBLE);
			}
		} else {
			userRelBtn.setVisibility(Button.VISIBLE);
		}

		// "0011", "0012" and "0013" each pick their own background, and null or "0010" pick
		// list_att_btn. Any other value keeps the previous background. onClick maps these same
		// codes to its threads.
		if (userInfo.relation != null && !userInfo.relation.equals("0010")) {
			if (userInfo.relation.equals("0011")) {
				userRelBtn.setBackgroundResource(R.drawable.user_unatt_btn);
			} else if (userInfo.relation.equals("0012")) {
				userRelBtn.setBackgroundResource(R.drawable.user_satt_btn);
			} else if (userInfo.relation.equals("0013")) {
				userRelBtn.setBackgroundResource(R.drawable.user_undatt_btn);
			}
		} else {
			userRelBtn.setBackgroundResource(R.drawable.list_att_btn);
		}
		// Sets the same play/pause icons as refreshMediaInfo, but a stopped service also gets the
		// play icon.
		if (MediaPlayerService.mediaPlayer != null) {
			if (MediaPlayerService.isRunning) {
				
					if (MediaPlayerService.mediaPlayer.isPlaying()) {
						if (playBtn != null) {
							if (pid == MediaPlayerService.notifyPid) {
								playBtn.setBackgroundResource(R.drawable.pause_btn);
							} else {
								playBtn.setBackgroundResource(R.drawable.play_btn);
							}
						}
					} else {
						if (playBtn != null)
							playBtn.setBackgroundResource(R.drawable.menu_play_btn);
					}
				
			} else {
				if (playBtn != null)
					playBtn.setBackgroundResource(R.drawable.menu_play_btn);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			rmConnectCenter.onActivityResult(requestCode, resultCode, data);
			switch (resultCode) {
			case Activity.RESULT_OK:
				Toast.makeText(PlayActivity.this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(PlayActivity.this, "取消分享", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			int index = data.getIntExtra("index", 0);
			// Only an index in 0..size-1 plays. For example, with 5 songs, index 2 plays the third
			// song and index 5 is ignored. This path rebuilds playQueue from this playlist and
			// updates the service's current-song fields and queueIndex.
			if (index >= 0 && playList != null && playList.songs != null) {
				if (index < playList.songs.size()) {
					Song song = playList.songs.get(index);
					if (song != null && song.musicCode != null) {
						MediaPlayerService.isRunning = true;
						MediaPlayerService.notifyPid = pid;
						MediaPlayerService.notifyUid = uid;
						MediaPlayerService.queueIndex = index;
						MediaPlayerService.playQueue.clear();
						for (Song item : playList.songs) {
							MediaPlayerService.playQueue.add(item.copy());
						}
						MediaPlayerService.currentSong = song;
						MediaPlayerService.currentAlbum = song.musicCode;
						MediaPlayerService.currentTitle = song.musicName;
						MediaPlayerService.currentArtist = song.singerName;
						if (playList != null) {
							MediaPlayerService.currentCover = playList.image;
						}
						playUrl(song.musicCode);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == musicListBtn) {
			if (isPlaylistAvailable) {
				Intent intent = new Intent(this, MediaListActivity.class);
				intent.putExtra("pid", pid);
				intent.putExtra("json", playList.rawJson);
				// Request code 10 routes the chosen song index back to onActivityResult.
				startActivityForResult(intent, 10);
			}
		}
		if (v == leftBtn) {
			if (fromNotification) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			// Runs in both cases; with fromNotification, MainActivity is started first.
			finish();
		}
		// playBtn is play/pause. If no MediaPlayer exists, nothing happens. For this
		// playlist it pauses or resumes, or asks the user to pick a song when the service is
		// stopped. For any other playlist it starts this playlist from its first song.
		if (v == playBtn) {
			try {
				if (MediaPlayerService.mediaPlayer != null) {
					if (pid == MediaPlayerService.notifyPid) {
						if (MediaPlayerService.isRunning) {
							if (MediaPlayerService.mediaPlayer.isPlaying()) {
								MediaPlayerService.pausePlayback();
								if (playBtn != null)
									playBtn.setBackgroundResource(R.drawable.menu_play_btn);
							} else {
								MediaPlayerService.resumePlayback();
								if (playBtn != null) {
									Toast.makeText(PlayActivity.this, "  正在播放  ", Toast.LENGTH_SHORT).show();
									playBtn.setBackgroundResource(R.drawable.pause_btn);
								}
							}
						} else {
							if (playBtn != null)
								playBtn.setBackgroundResource(R.drawable.menu_play_btn);
							Toast.makeText(PlayActivity.this, "请从歌单中选择歌曲", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (playList != null && playList.songs != null && playList.songs.size() > 0) {
							Song song = playList.songs.get(0);
							if (song != null && song.musicCode != null) {
								// Clearing first stops the previous playlist's songs from staying
								// in the shared queue. Each song is added with copy(), and
								// playback then starts at queue index 0.
								MediaPlayerService.playQueue.clear();
								for (Song item : playList.songs) {
									MediaPlayerService.playQueue.add(item.copy());
								}
								MediaPlayerService.currentSong = song;
								MediaPlayerService.queueIndex = 0;
								MediaPlayerService.isRunning = true;
								MediaPlayerService.notifyPid = pid;
								MediaPlayerService.notifyUid = uid;
								MediaPlayerService.currentAlbum = song.musicCode;
								MediaPlayerService.currentTitle = song.musicName;
								MediaPlayerService.currentArtist = song.singerName;
								if (playList != null) {
									MediaPlayerService.currentCover = playList.image;
								}
								playUrl(song.musicCode);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// For the playlist already playing, this moves to the next song. Otherwise it starts this
		// playlist from its first song, in the same way as the playBtn branch, but without
		// checking for a MediaPlayer.
		if (v == nextBtn) {
			if (pid == MediaPlayerService.notifyPid) {
				MediaPlayerService.playNext();
				Toast.makeText(PlayActivity.this, "  正在切换下一首  ", Toast.LENGTH_SHORT).show();
			} else {
				if (playList != null && playList.songs != null && playList.songs.size() > 0) {
					Song song = playList.songs.get(0);
					if (song != null && song.musicCode != null) {
						MediaPlayerService.playQueue.clear();
						for (Song item : playList.songs) {
							MediaPlayerService.playQueue.add(item.copy());
						}
						MediaPlayerService.currentSong = song;
						MediaPlayerService.queueIndex = 0;
						MediaPlayerService.isRunning = true;
						MediaPlayerService.notifyPid = pid;
						MediaPlayerService.notifyUid = uid;
						MediaPlayerService.currentAlbum = song.musicCode;
						MediaPlayerService.currentTitle = song.musicName;
						MediaPlayerService.currentArtist = song.singerName;
						if (playList != null) {
							MediaPlayerService.currentCover = playList.image;
						}
						playUrl(song.musicCode);
					}
				}
			}
		}
		if (v == addBtn) {
			// Login goes through prepareLogin and then RegLoginActivity with request code 0.
			// onActivityResult has no handling of its own for code 0.
			if (AccountStore.getAccount() == null) {
				AppManager.prepareLogin();
				startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("是否将当前歌曲翻录到曲库？");
				// The yes button hands the work to BurnConfirmListener; no is handled by
				// CancelDialogListener.
				builder.setPositiveButton("是", new BurnConfirmListener(this));
				builder.setNegativeButton("否", new CancelDialogListener(this));
				builder.show();
			}
		}

		if (v == avatar) {
			UserActivity.start(this, uid);
		}

		if (v == userRelBtn) {
			// Does nothing until userInfo is loaded. Once logged in, the relation code picks the
			// thread: "0011" UnfollowThread, "0012" FollowBackThread, "0013"
			// UnfollowMutualThread, null or "0010" FollowThread. Any other code does nothing.
			if (userInfo != null) {
				if (AccountStore.getAccount() == null) {
					AppManager.prepareLogin();
					startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
				} else {
					if (userInfo.relation != null && !userInfo.relation.equals("0010")) {
						if (userInfo.relation.equals("0011")) {
							UnfollowThread thread = new UnfollowThread(this);
							thread.start();
						} else if (userInfo.relation.equals("0012")) {
							FollowBackThread thread = new FollowBackThread(this);
							thread.start();
						} else if (userInfo.relation.equals("0013")) {
							UnfollowMutualThread thread = new UnfollowMutualThread(this);
							thread.start();
						}
					} else {
						FollowThread thread = new FollowThread(this);
						thread.start();
					}
				}
			}
		}

		if (v == shareBtn) {
			if (AccountStore.getAccount() == null) {
				AppManager.prepareLogin();
				startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
			} else {
				String[] items = new String[] { "新浪微博", "人人网" };
				// ShareDialogListener receives the chosen item's position, 0 or 1, in the order of
				// items.
				AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("您希望分享到哪个平台?").setItems(items, new ShareDialogListener(this));
				dialog.setNegativeButton("取消", new NoOpDialogListener(this)).create().show();
			}
		}
		if (v == likeBtn) {
			if (AccountStore.getAccount() == null) {
				AppManager.prepareLogin();
				startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
			} else {
				// Needs a stored account; otherwise the login path above runs instead.
				ForwardThread thread = new ForwardThread(this);
				thread.start();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same path as leftBtn and returns true to consume the key. Other keys
		// return false without calling super, so the Activity's default key handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromNotification) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return false;
	}
}
