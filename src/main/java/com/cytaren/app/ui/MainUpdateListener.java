/*
 * Receives the update check result for MainActivity and, only when the status is 0, shows the
 * update dialog with the returned update information; every other status is ignored.
 */
package com.cytaren.app.ui;

final class MainUpdateListener implements com.umeng.update.UmengUpdateListener {

    final MainActivity activity;

    MainUpdateListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, com.umeng.update.UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0:
            com.umeng.update.UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
            break;
        default:
            break;
        }
    }
}
