/*
 * Handles the Weibo authorization result for FFirendActivity. On success it reads the access
 * token, its expiry and the user id from the result bundle, starts WeiboBindThread with them and
 * saves the token through AuthUtil. Cancellation, dialog errors and SDK exceptions only show a
 * long toast.
 */
package com.cytaren.app.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.cytaren.app.utils.AuthUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboAuthListenerImpl implements WeiboAuthListener {

    final FFirendActivity activity;

    WeiboAuthListenerImpl(FFirendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "Auth cancel", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        String uid = values.getString("uid");
        // The bind runs on its own thread, so the token save below does not wait for it and may
        // finish first.
        WeiboBindThread thread = new WeiboBindThread(this, uid,
                token, expiresIn);
        thread.start();
        // Built from the same token and expiry strings that were passed to the bind thread.
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expiresIn);
        AuthUtil.saveToken(activity, accessToken, uid);
    }

    @Override
    public void onError(WeiboDialogError e) {
        Toast.makeText(activity, "Auth error : " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(activity, "Auth exception : " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
