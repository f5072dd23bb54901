/*
 * Loads the next friend-search page in the background. It tells the pull-down view its refresh is
 * done, then posts the list, or null on failure, to the handler as what 2.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class RenSinaLoadMoreThread extends Thread {
  final RenSinaActivity activity;

  RenSinaLoadMoreThread(RenSinaActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    List list = null;
    String searchFriendsUrl = "";
    try {
		searchFriendsUrl = UrlBuilder.searchFriendsUrl(AccountStore.getAccount().userId +"",this.activity.page,"",this.activity.searchType);
    	list = UserProfile.parseList(Api.httpGet(searchFriendsUrl));
      // The page counter is shared with the init and refresh threads and moves only on success.
      this.activity.page++;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached whether or not the request succeeded, so the pull-down indicator is reset either
    // way.
    this.activity.pullDownView.notifyRefreshDone();
    Message message = this.activity.handler.obtainMessage(2);
    message.obj = list;
    message.sendToTarget();
  }
}
