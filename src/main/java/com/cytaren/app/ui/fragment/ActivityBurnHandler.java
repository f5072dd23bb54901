/*
 * Applies feed results from the fetch threads on the handler's thread, chosen by message.what: 0
 * comes from the init thread, 1 from refresh and 2 from load more.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.FeedItem;

import java.util.Iterator;
import java.util.List;

final class ActivityBurnHandler extends Handler {
	final ActivityBurnFragment owner;

	ActivityBurnHandler(ActivityBurnFragment owner) {
		super();
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		try {
			switch (message.what) {
			// Refresh replaces the items with any non-null list, even an empty one; a failed fetch
			// sends null, which keeps the old rows but still redraws.
			case 1:
				List list1 = (List) message.obj;
				if (list1 != null) {
					owner.items.clear();
					owner.items.addAll(list1);
				}
				owner.adapter.notifyDataSetChanged();
				break;
			// Init replaces items only with a non-empty list, and it ends the refresh state either
			// way.
			case 0:
				if (message.obj != null) {
					List list2 = (List) message.obj;
					if (!list2.isEmpty()) {
						owner.items.clear();
						owner.items.addAll(list2);
						owner.adapter.notifyDataSetChanged();
					}
				}
				owner.pullDownView.notifyRefreshDone();
				break;
			// Load more appends the new page after the rows already shown.
			case 2:
				List list = (List) message.obj;
				if (list != null) {
					FeedItem feed;
					for (Iterator iterator = list.iterator(); iterator
							.hasNext(); owner.items.add(feed))
						feed = (FeedItem) iterator.next();

				}
				owner.adapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
