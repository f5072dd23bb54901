/*
 * Item-click listener whose onItemClick does nothing; SceneListFragment attaches it to its list, and
 * the rows handle their own taps.
 */
package com.cytaren.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class NoopItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SceneListFragment owner;

	NoopItemClickListener(SceneListFragment owner) {
		super();
		this.owner = owner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks are ignored.
	}
}
