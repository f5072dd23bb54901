/*
 * Handler created by SettingFragment.initData; its no-argument constructor binds it to that
 * thread's looper. So message 1 posted from any worker thread runs refreshBindState there, not on
 * the worker. Other message codes are ignored, and exceptions are printed.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 页面更新handler
 */
final class SettingHandler extends Handler {

    final SettingFragment fragment;

    SettingHandler(final SettingFragment host) {
        this.fragment = host;
    }

    @Override
    public final void handleMessage(final Message message) {
        try {
            switch (message.what) {
            case 1:
                this.fragment.refreshBindState();
                return;
            default:
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
