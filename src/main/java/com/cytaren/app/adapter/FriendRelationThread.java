/*
 * Calls the attention endpoint for the account from AccountStore and the row's user on a
 * background thread, sets the user's relation to "0011" when the result code is "0000", then
 * always posts message 4 so the list redraws.
 */
package com.cytaren.app.adapter;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.ApiResult;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class FriendRelationThread extends Thread {

    final FriendRelationClickListener owner;
    private final UserProfile user;

    FriendRelationThread(FriendRelationClickListener friendRelationClickListener, UserProfile user) {
        owner = friendRelationClickListener;
        this.user = user;
    }

    @Override
    public final void run() {
        String url = UrlBuilder.attentionUrl(AccountStore.getAccount().userId, user.userId, AccountStore.getAccount().authToken);
        ApiResult result = ApiResult.parseResult(Api.httpGet(url));
        if (result.returnCode.equals("0000")) {
            user.relation = "0011";
        }
        // Posted on failure too, in which case the redraw shows the unchanged relation.
        owner.owner.handler.obtainMessage(4).sendToTarget();
    }
}
