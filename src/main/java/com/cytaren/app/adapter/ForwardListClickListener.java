/*
 * Starts PlayActivity through start with the userId and playlistId of the PlaylistSummary it was
 * built with; one instance is created on each bind of a ForwardListAdapter row.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.ui.PlayActivity;

final class ForwardListClickListener implements android.view.View.OnClickListener {
	final ForwardListAdapter adapter;
	private final PlaylistSummary item;
	ForwardListClickListener(ForwardListAdapter forwardListAdapter, PlaylistSummary item) {
		adapter = forwardListAdapter;
		this.item = item;
	}

	public final void onClick(View view) {
		PlayActivity.start(App.getContext(), item.userId, item.playlistId);
	}
}
