/*
 * Calls the attention URL for the signed-in account and owner.uid on a worker thread. It sets
 * owner.user.relation to "0011" only when the result code is "0000", and always posts message 4 so
 * CenterHandler redraws the button and broadcasts the change.
 */
package com.cytaren.app.ui.fragment;

import com.cytaren.app.model.ApiResult;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class AttentionThread extends Thread {

    final CenterFragment owner;

    AttentionThread(CenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String url = UrlBuilder.attentionUrl(AccountStore.getAccount().userId, owner.uid, AccountStore.getAccount().authToken);
        ApiResult result = ApiResult.parseResult(Api.httpGet(url));
        if (result.returnCode.equals("0000")) {
            owner.user.relation = "0011";
        }
        owner.handler.obtainMessage(4).sendToTarget();
    }
}
