/*
 * Message 1 stores the loaded playlists and binds them to the grid, but only when owner.getActivity()
 * returns non-null.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.adapter.SceneAdapter;
import com.cytaren.app.model.PlaylistSummary;

import java.util.List;

// 处理情景歌单加载结果
final class SceneHandler extends Handler {

	SceneHandler(SceneFragment host) {
		super();
		owner = host;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message message) {
		try {

			switch (message.what) {

			case 1:
				owner.playlists = (List<PlaylistSummary>) message.obj;
				if (owner.getActivity()!= null) {
					owner.adapter = new SceneAdapter(owner.getActivity(),
							owner.playlists);
					owner.gridView.setAdapter(owner.adapter);
				}
				break;

			}
			// Runs for every message, including error message 2 from EditorPlaylistsLoader, so loading
			// is hidden whatever the result.
			owner.hideLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final SceneFragment owner;
}
