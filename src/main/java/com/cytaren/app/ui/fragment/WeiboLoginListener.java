/*
 * Weibo authorization callbacks for SettingFragment's slot-0 switch. On completion it reads
 * access_token, expires_in and uid from the bundle, starts WeiboBindThread with them and saves the
 * token through AuthUtil. Cancel, error and exception only show a toast and leave the bind state
 * unchanged.
 */
package com.cytaren.app.ui.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.cytaren.app.utils.AuthUtil;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboLoginListener implements WeiboAuthListener {

    final SettingFragment fragment;

    WeiboLoginListener(final SettingFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onCancel() {
        Toast.makeText(this.fragment.getActivity(), "Auth cancel",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onComplete(final Bundle bundle) {
        final String accessToken = bundle.getString("access_token");
        final String expires = bundle.getString("expires_in");
        final String uid = bundle.getString("uid");
        // The bind thread runs at the same time as the token save below, and the token is saved
        // whatever the server later replies.
        new WeiboBindThread(this, uid, accessToken, expires).start();
        final Oauth2AccessToken token = new Oauth2AccessToken(accessToken,
                expires);
        AuthUtil.saveToken(this.fragment.getActivity(), token, uid);
    }

    @Override
    public final void onError(final WeiboDialogError error) {
        Toast.makeText(this.fragment.getActivity(),
                "Auth error : " + error.getMessage(), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public final void onWeiboException(final WeiboException exception) {
        Toast.makeText(this.fragment.getActivity(),
                "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG)
                .show();
    }
}
