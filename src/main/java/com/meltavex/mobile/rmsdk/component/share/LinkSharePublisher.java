/*
 * Publishes a link share through the inherited connectCenter. It reports the start to
 * progressListener and leaves handling of the reply to LinkShareResponseListener.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;

import com.meltavex.mobile.rmsdk.component.share.utils.LogUtils;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareRequest;

final class LinkSharePublisher extends ShareProcess {

	/**
	 * 构造器
	 */
	public LinkSharePublisher(Context context) {
		super(context);
	}

	@Override
	public final void startShare(Object... params) {
		// Expects exactly five Strings in this order: link, name, thumbnail url, description and
		// comment. Any other count does nothing, and a non-String value throws ClassCastException.
		if (params != null && params.length == 5) {
			String link = (String) params[0];
			String name = (String) params[1];
			String thumbUrl = (String) params[2];
			String description = (String) params[3];
			String message = (String) params[4];
			LogUtils.setProjectID(this.context);
			PublishLinkShareRequest request = new PublishLinkShareRequest(link,
					name);
			request.setThumbUrl(thumbUrl);
			request.setDesc(description);
			request.setComment(message);
			if (this.progressListener != null) {
				// onShareBegin fires before the request is sent.
				this.progressListener.onShareBegin();
			}
			this.connectCenter.request(request, new LinkShareResponseListener(
					this));
		}
	}
}
