/*
 * Fetches the current page of users for the fragment's scene, using the account id and the scene
 * id, and posts it to the handler as message 1.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class SceneRefreshThread extends Thread {
	final SceneListFragment owner;

	SceneRefreshThread(SceneListFragment owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		List list = null;
		try {
			// page is not reset, so each refresh asks for the page after the last successful one.
			list = UserProfile.parseList(Api.httpGet(UrlBuilder.getUserAttenNewUrl(
					owner.page, owner.uid, owner.scene.scene.id)));
			owner.page++;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Called whether or not the fetch failed; a null list is posted on failure.
		owner.pullDownView.notifyLoadDone();
		Message message = owner.handler.obtainMessage(1);
		message.obj = list;
		message.sendToTarget();
	}
}
