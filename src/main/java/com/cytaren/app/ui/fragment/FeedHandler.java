/*
 * Applies feed lists posted for ActivitiesFragment. Message 0 appends a further page, 1 replaces
 * the whole list and 2 appends items; any exception is printed and the message is dropped.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.FeedItem;

import java.util.List;

final class FeedHandler extends Handler {

	FeedHandler(ActivitiesFragment host) {
		super();
		this.host = host;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void handleMessage(Message message) {
		try {

			switch (message.what) {

			case 0:
				if (message.obj != null) {
					List<FeedItem> newItems = (List<FeedItem>) message.obj;
					if (!newItems.isEmpty()) {
						host.items.addAll(newItems);
						host.adapter.notifyDataSetChanged();
					}
				}
				// Called even for a null or empty page, so the pull-down view always leaves its
				// load-more state.
				host.pullDownView.notifyRefreshDone();
				break;
			case 1:
				List<FeedItem> feeds = (List<FeedItem>) message.obj;
				// A null list keeps the old items, but the adapter is still notified.
				if (feeds != null) {

					host.items.clear();
					host.items.addAll(feeds);
					
				}
				host.adapter.notifyDataSetChanged();
				break;
			case 2:
				List<FeedItem> items = (List<FeedItem>) message.obj;
				if (items != null) {

					for (FeedItem item : items) {
						host.items.add(item);
					}
				}
				host.adapter.notifyDataSetChanged();
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final ActivitiesFragment host;
}
