/*
 * Fetches the next page of UserProfile entries for a SceneListFragment on a background thread, for
 * its handler to append. The request is built from the owner's page, uid and scene id. After the
 * fetch it calls notifyRefreshDone and posts what code 2 with the list, or null when the request
 * or parse failed.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class AppendPageThread extends Thread {
    final SceneListFragment owner;

    AppendPageThread(final SceneListFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<UserProfile> list = null;
        try {
            list = UserProfile
                    .parseList(Api.httpGet(UrlBuilder.getUserAttenNewUrl(
                            this.owner.page, this.owner.uid,
                            this.owner.scene.scene.id)));
            // Incremented only after parsing succeeds, so a failure leaves page unchanged and the
            // next run asks again; e.g. page 3 is requested, then becomes 4.
            this.owner.page++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.pullDownView.notifyRefreshDone();
        Message msg = this.owner.handler.obtainMessage(2);
        msg.obj = list;
        msg.sendToTarget();
    }
}
