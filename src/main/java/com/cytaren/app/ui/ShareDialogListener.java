/*
 * Click handler for a two-item share dialog in PlayActivity. Item 0 starts Sina Weibo
 * authorization, and its callback posts the share. Item 1 builds a Renren link share for the
 * current playlist and hands it to the Renren share screen.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

import com.cytaren.app.utils.AuthUtil;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.component.share.ShareActivity;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareRequest;

final class ShareDialogListener implements DialogInterface.OnClickListener {
	final PlayActivity activity;

	ShareDialogListener(PlayActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's index; any index other than 0 or 1 does nothing.
		if (which == 0) {
			// 分享到新浪微博
			WeiboAuthCallback authListener = new WeiboAuthCallback(this);
			AuthUtil.authorize(activity, authListener);
		}

		if (which == 1) {
			// 分享到人人网
			activity.rmConnectCenter = RenrenAuthHelper.getConnectCenter(activity);
			PublishLinkShareRequest request = new PublishLinkShareRequest(
					"http://www.musicbox.example", activity.playList.name);
			// The description carries the playlist id pid and owner uid as query parameters of the
			// listen page link, and the cover image becomes the thumbnail.
			request.setDesc("我在@音乐盒 上分享了一张歌单http://www.musicbox.example/home/listen.jsp?listid="
					+ activity.pid + "&userid=" + activity.uid);
			request.setThumbUrl(UrlBuilder.getLargeAvatarUrl(activity.playList.image));
			ShareActivity.share(activity, request);
		}
	}
}
