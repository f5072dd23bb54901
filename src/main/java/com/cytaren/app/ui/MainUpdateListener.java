package com.cytaren.app.ui;

final class MainUpdateListener implements com.umeng.b.e {

    final MainActivity activity;

    MainUpdateListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void a(int updateStatus, com.umeng.b.f updateInfo) {
        switch (updateStatus) {
        case 0:
            com.umeng.b.b.a(activity, updateInfo);
            break;
        default:
            break;
        }
    }
}
