/*
 * Click listener that starts PlayActivity with the summary's userId and playlistId, using the
 * application context held by App.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.ui.PlayActivity;

final class PlayClickListener implements android.view.View.OnClickListener {
	final UserListAdapter owner;
	private final PlaylistSummary playlist;

	PlayClickListener(UserListAdapter owner, PlaylistSummary playlist) {
		this.owner = owner;
		this.playlist = playlist;
	}
	
	@Override
	public final void onClick(View v) {
		PlayActivity.start(App.getContext(), playlist.userId, playlist.playlistId);
	}
}
