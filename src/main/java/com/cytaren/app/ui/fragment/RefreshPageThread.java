/*
 * Runs the same fetch as AppendPageThread for a SceneListFragment, but posts what code 0 and calls
 * no PullDownView completion method itself. page is not reset first, so the request uses whatever
 * page the owner holds and advances it on success.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class RefreshPageThread extends Thread {
    final SceneListFragment owner;

    RefreshPageThread(final SceneListFragment owner) {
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
            this.owner.page++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // list stays null if the request or parse threw, and null is still posted.
        Message msg = this.owner.handler.obtainMessage(0);
        msg.obj = list;
        msg.sendToTarget();
    }
}
