/*
 * Fetches the first page of notify items on a worker thread. It posts the parsed list to the
 * host's handler as message 0, or null when the request or parsing throws.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.TextItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

	final class NotifyReloadThread extends Thread {

		NotifyReloadThread(NotifyFragment host) {
			super();
			this.host = host;
		}

		@Override
		public final void run() {
			List<TextItem> itemList = null;
			try {
				// pageIndex is reset before the request and advances to 1 only on success, so
				// after a failure it stays 0.
				host.pageIndex = 0;

				itemList = TextItem.parseList(Api.httpGet(UrlBuilder.getNotifyUrl(
						host.pageIndex, AccountStore.getAccount().userId,
						AccountStore.getAccount().authToken)));

				host.pageIndex++;// 页码自增，下一页

			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = host.handler.obtainMessage(0);
			msg.obj = itemList;
			msg.sendToTarget();

		}

		final NotifyFragment host;
	}
