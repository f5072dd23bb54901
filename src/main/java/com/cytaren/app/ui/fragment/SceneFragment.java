/*
 * Shows one scene from the Schedule passed as the mScene intent extra: its name, description, icon
 * and a grid of playlists. initData starts EditorPlaylistsLoader on a worker thread and shows
 * loading. SceneHandler later stores playlists, binds a SceneAdapter to the grid and hides loading.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.AppConfig;
import com.cytaren.app.adapter.SceneAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.utils.ImageLoader;

import java.util.List;

/** 情景页面 */
public final class SceneFragment extends BaseFragment {

	private TextView descText;
	private ImageView iconView;
	private TextView nameText;
	private ImageLoader imageLoader;
	Schedule scene;
	/**
	 * playlists is written both by EditorPlaylistsLoader on its thread and by SceneHandler.
	 */
	GridView gridView;List<PlaylistSummary> playlists;
	Handler handler;SceneAdapter adapter;

	public SceneFragment() {
	}

	@Override
	protected final void findViews() {
		gridView = ((GridView) getActivity().findViewById(R.id.frgm_scene_gridview));
		nameText = (TextView) getActivity().findViewById(R.id.scene_name_text);
		descText = (TextView) getActivity().findViewById(R.id.scene_des_text);
		iconView = (ImageView) getActivity().findViewById(R.id.scene_icon);
	}

	@Override
	protected final void setListeners() {
	}

	@Override
	protected final void initData() {
		imageLoader = new ImageLoader(getActivity());
		scene = (Schedule) getActivity().getIntent().getSerializableExtra(
				"mScene");

		if (scene != null) {
			nameText.setText(scene.scene.name);
			descText.setText(scene.scene.description);
			// Icons are indexed by sceneId minus 11, so sceneId 11 selects the first entry of
			// AppConfig.sceneIcons.
			iconView.setImageResource(AppConfig.sceneIcons[scene.sceneId - 11]);
		}

		// The handler must exist before the loader starts, because the loader posts straight to
		// host.handler.
		handler = new SceneHandler(this);
		new EditorPlaylistsLoader(this).start();
		showLoading();
	}

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.frgm_scene, container,
				false);
	}

}
