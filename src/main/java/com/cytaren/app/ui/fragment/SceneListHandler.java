/*
 * Applies pages of scene users on the handler's thread, chosen by message.what; SceneRefreshThread
 * sends 1.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.UserProfile;

import java.util.Iterator;
import java.util.List;

final class SceneListHandler extends Handler {
	final SceneListFragment owner;

	SceneListHandler(SceneListFragment owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		try {
			switch (message.what) {
			// Message 1 appends to items; a null list only triggers a redraw.
			case 1:
				List list1 = (List) message.obj;
				if (list1 != null) {
					UserProfile user1;
					for (Iterator iterator1 = list1.iterator(); iterator1
							.hasNext(); owner.items.add(user1))
						user1 = (UserProfile) iterator1.next();

				}
				owner.adapter.notifyDataSetChanged();
				break;
			// Message 0 also appends and never clears, and it does so only with a non-empty list;
			// the refresh state ends either way.
			case 0:
				if (message.obj != null) {
					List list2 = (List) message.obj;
					if (!list2.isEmpty()) {
						owner.items.addAll(list2);
						owner.adapter.notifyDataSetChanged();
					}
				}
				owner.pullDownView.notifyRefreshDone();
				break;
			// With a null list the iterator call throws, and the catch below drops the message
			// without a redraw.
			case 2:
				List list = (List) message.obj;
				UserProfile user;
				for (Iterator iterator = list.iterator(); iterator.hasNext(); owner.items
						.add(user))
					user = (UserProfile) iterator.next();

				owner.adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
