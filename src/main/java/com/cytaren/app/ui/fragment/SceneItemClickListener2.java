/*
 * Item-click listener that SceneListFragment attaches to its list; it keeps a reference to that
 * fragment.
 */
package com.cytaren.app.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SceneItemClickListener2 implements
		android.widget.AdapterView.OnItemClickListener {
	final SceneListFragment owner;

	SceneItemClickListener2(SceneListFragment scenelistfragment) {
		super();
		this.owner = scenelistfragment;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Item clicks are ignored.
	}
}
