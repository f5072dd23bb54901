/*
 * Fetches the full profile of owner.uid on a worker thread, passing the viewer's id, or 0 without
 * an account. It stores the result in owner.user and posts it as message 0 even when parsing
 * yields null.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class ProfileLoadThread extends Thread {

    final CenterFragment owner;

    ProfileLoadThread(CenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int viewerId = AccountStore.getAccount() != null ? AccountStore.getAccount().userId : 0;
        owner.user = UserProfile.parseProfile(Api.httpGet(UrlBuilder.getUserAllInfoUrl(owner.uid, viewerId)));

        Message msg = owner.handler.obtainMessage(0);
        msg.obj = owner.user;
        msg.sendToTarget();
    }
}
