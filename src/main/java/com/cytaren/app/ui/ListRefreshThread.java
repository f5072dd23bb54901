package com.cytaren.app.ui;

import android.os.Message;

final class ListRefreshThread extends Thread {

    final FFirendActivity activity;

    ListRefreshThread(FFirendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage(0);
        msg.obj = null;
        msg.sendToTarget();
    }
}
