/*
 * Click handler for SceneAdapter rows: it starts PlayActivity via start with the captured item's
 * userId and playlistId, using the application context obtained from App.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.ui.PlayActivity;

final class SceneClickListener implements android.view.View.OnClickListener {
	final SceneAdapter adapter;
	private final PlaylistSummary item;
	SceneClickListener(SceneAdapter sceneAdapter, PlaylistSummary item) {
		adapter = sceneAdapter;
		this.item = item;
	}

	public final void onClick(View view) {
		PlayActivity.start(App.getContext(), item.userId, item.playlistId);
	}
}
