/*
 * Sends a burn request on a background thread for the song held in MediaPlayerService's static
 * now-playing state. It then reports the outcome to the owning activity's handler as message 6,
 * which PlayHandler shows as a toast when the request succeeded.
 */
package com.cytaren.app.ui;

import android.net.Uri;
import android.os.Message;

import com.cytaren.app.net.Api;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ReturnCodeChecker;
import com.cytaren.app.utils.MediaPlayerService;

final class BurnRequestThread extends Thread {
	final BurnConfirmListener owner;

	BurnRequestThread(BurnConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// adds the current song to the user's library (type=1)
		String musicCode = MediaPlayerService.currentAlbum;
		// listid comes from notifyPid, which PlayHandler sets to the activity's pid when it starts
		// playback; burnlistid is always 0.
		String listId = MediaPlayerService.notifyPid + "";
		String burnListId = 0 + "";
		int userid = 0;
		String usercode = "";

		// Without a stored account, the user id stays 0 and the code stays empty.
		Account account = AccountStore.getAccount();
		if (account != null) {
			userid = account.userId;
			usercode = account.authToken;
		}

		String burnurl = "http://www.app-server.example/android.do?method=burn&userid="
				+ userid + "&usercode=" + usercode + "&burnlistid="
				+ burnListId + "&listid=" + listId + "&musicid="
				+ Uri.encode(musicCode) + "&type=1";

		String result = Api.httpGet(burnurl);
		// The raw response is reduced to a boolean and sent boxed, because PlayHandler unboxes
		// msg.obj as a Boolean for what 6.
		boolean ret = ReturnCodeChecker.isSuccess(result);

		Message msg = new Message();
		msg.what = 6;
		msg.obj = ret;
		owner.activity.handler.sendMessage(msg);

	}
}
