/*
 * Opens PlayActivity through start with the userId and playlistId of the PlaylistSummary captured
 * when the row was bound, using the application context from App rather than the row's own
 * context.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.ui.PlayActivity;

final class RightSceneMenuClickListener implements android.view.View.OnClickListener {
	final RightSceneMenuAdapter adapter;
	private final PlaylistSummary item;
	RightSceneMenuClickListener(RightSceneMenuAdapter rightsceneMenuAdapter, PlaylistSummary item) {
		adapter = rightsceneMenuAdapter;
		this.item = item;
	}

	public final void onClick(View view) {
		PlayActivity.start(App.getContext(), item.userId, item.playlistId);
	}
}
