/*
 * Opens SceneActivity for the Schedule captured at construction, using the context from
 * App.getContext; TimeSceneFragment creates one for each scene icon it shows.
 */
package com.cytaren.app.ui.fragment;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.ui.SceneActivity;

final class SceneItemClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {

		SceneActivity.start(App.getContext(), scene);

	}

	private final Schedule scene;
	final TimeSceneFragment owner;

	SceneItemClickListener(TimeSceneFragment owner,
			Schedule scene) {
		this.owner = owner;
		this.scene = scene;

	}
}
