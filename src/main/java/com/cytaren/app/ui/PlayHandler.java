/*
 * Updates PlayActivity on the main thread from the messages sent to it, with msg.what choosing the
 * action. Message 1 fills the playlist header and may start playback, 2 plays a resolved stream
 * URL, and 3 shows a user profile. Message 4 refreshes user state and broadcasts a relation
 * change, 5 resets the like button, and 6 reports a burn. Message 1 writes MediaPlayerService's
 * static playback state, which BurnRequestThread later reads.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.app.App;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Song;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.MediaPlayerService;
import com.cytaren.app.utils.UrlBuilder;

final class PlayHandler extends Handler {
	final PlayActivity activity;

	PlayHandler(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// update UI
		try {
			switch (msg.what) {
			case 1:
				PlaylistSummary playlistSummary = (PlaylistSummary) msg.obj;

				// A null summary leaves the screen untouched; the cover URL is built from
				// activity.playList.image rather than from the summary.
				if (playlistSummary != null) {
					activity.isPlaylistAvailable = true;

					String coverUrl = UrlBuilder
							.getLargeAvatarUrl(activity.playList.image);
					activity.imageLoader
							.displayImage(coverUrl, activity.listIcon);

					// set song list title
					activity.titleText.setText(playlistSummary.name);

					TextView textView = (TextView) activity
							.findViewById(R.id.frgm_play_desc);
					// Each header view is looked up by id and skipped when absent; a null
					// description or creation time is shown as empty text.
					if (textView != null) {
						textView.setText(playlistSummary.description != null ? playlistSummary.description
								: "");
					}

					textView = (TextView) activity
							.findViewById(R.id.frgm_play_date_created);
					if (textView != null) {
						textView.setText(playlistSummary.insertTime != null ? playlistSummary.insertTime
								: "");
					}

					textView = (TextView) activity
							.findViewById(R.id.frgm_play_playtext);
					if (textView != null) {
						textView.setText(playlistSummary.playTimes + "");
					}

					textView = (TextView) activity
							.findViewById(R.id.frgm_play_liketext);
					if (textView != null) {
						textView.setText(playlistSummary.forwardTimes + "");
					}

					// play first
					if (playlistSummary.songs != null
							&& playlistSummary.songs.size() > 0) {
						// Playback starts only when the service is not already running, so a song
						// that is playing is not replaced; the summary's song list and the
						// activity's playList must both be non-empty.
						if (!MediaPlayerService.isRunning
								&& activity.playList != null
								&& activity.playList.songs != null
								&& activity.playList.songs.size() > 0) {
							Song firstSong = activity.playList.songs.get(0);
							if (firstSong != null
									&& firstSong.musicCode != null) {
								// The queue receives copies of every song, while currentSong keeps
								// the original first Song object; queueIndex 0 matches it.
								MediaPlayerService.playQueue.clear();
								for (Song song : activity.playList.songs)
									MediaPlayerService.playQueue.add(song
											.copy());
								MediaPlayerService.currentSong = firstSong;
								MediaPlayerService.queueIndex = 0;
								MediaPlayerService.isRunning = true;
								// notifyPid and currentAlbum are the values BurnRequestThread
								// later sends as listid and musicid.
								MediaPlayerService.notifyPid = activity.pid;
								MediaPlayerService.notifyUid = activity.uid;
								MediaPlayerService.currentAlbum = firstSong.musicCode;
								MediaPlayerService.currentTitle = firstSong.musicName;
								MediaPlayerService.currentArtist = firstSong.singerName;
								if (activity.playList != null)
									MediaPlayerService.currentCover = activity.playList.image;

								activity.playUrl(firstSong.musicCode);
							}
						}

						// When the playing list belongs to another playlist, the title ends up
						// showing the summary's first song as the singer followed by the song name
						// in 《》 brackets.
						if (activity.pid != MediaPlayerService.notifyPid) {
							activity.songTitle.setText(MediaPlayerService.currentArtist + " 《"
									+ MediaPlayerService.currentTitle  + "》");
							activity.songTitle.setText(playlistSummary.songs.get(0).singerName + " 《"
									+ playlistSummary.songs.get(0).musicName + "》");
						}
					}
				}
				break;
			case 2:
				// msg.obj is the stream URL that SongUrlThread resolved from a music code.
				MediaPlayerService.play((String) msg.obj);
				break;
			case 3:
				activity.userInfo = (UserProfile) msg.obj;
				activity.refreshUserState();

				TextView textView = (TextView) activity
						.findViewById(R.id.frgm_play_username);
				// Level 0 hides the badge, level 2 shows the red badge, and any other value shows
				// the blue one.
				if (activity.userInfo.level == 0) {
					activity.levelIcon.setVisibility(View.GONE);
				} else if (activity.userInfo.level == 2) {
					activity.levelIcon.setVisibility(View.VISIBLE);
					activity.levelIcon.setImageResource(R.drawable.user_redv);
				} else {
					activity.levelIcon.setVisibility(View.VISIBLE);
					activity.levelIcon.setImageResource(R.drawable.user_bluev);
				}

				if (activity.userInfo != null && textView != null) {
					textView.setText(activity.userInfo.nickname != null ? activity.userInfo.nickname
							: "");
				}

				ImageView imageView = (ImageView) activity
						.findViewById(R.id.frgm_play_avatar);
				if (imageView != null) {
					activity.imageLoader.displayImage(UrlBuilder
							.getAvatarUrl(activity.userInfo.image), imageView);
				}
				break;
			case 4:
				activity.refreshUserState();
				App.sendRelChangeBroadcast();
				break;
			case 5:
				activity.likeBtn.setBackgroundResource(R.drawable.list_like_btn);
				break;
			case 6:
				boolean burned = (Boolean) msg.obj;
				// A failed burn shows nothing; a successful one shows a short toast.
				if (burned) {
					Toast.makeText(activity, "已翻录到曲库", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			default:
				break;
			}
			// dismissLoading runs after every message, including unknown codes, but an exception
			// in any case skips it and jumps to the catch, which only prints the trace.
			activity.dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
