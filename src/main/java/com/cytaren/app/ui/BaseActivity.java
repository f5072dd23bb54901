/*
 * Base for the app's screens. onCreate runs the optional network check, hides the title bar and
 * registers one player receiver for two broadcast actions. It then records the activity with
 * AppManager and calls initLayout, initViews, bindListeners and initData in that order, so
 * each step can use what the previous one set up. onDestroy undoes the receiver and the
 * AppManager registration. Subclasses also get a shared loading dialog, empty player hooks
 * and a click timestamp.
 */
package com.cytaren.app.ui;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.cytaren.app.AppManager;
import com.cytaren.app.utils.NetworkUtils;

/**
 * 所有界面Activity的基类，不对应布局文件
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;
    private IntentFilter changedFilter = new IntentFilter("com.cytaren.app.MediaPlayerService.MEDIA_CHANGED");
    private IntentFilter progressFilter = new IntentFilter("com.cytaren.app.MediaPlayerService.MEDIA_PROGRESS");
    /**
     * The same receiver instance is registered under both filters, so the single
     * unregisterReceiver call in onDestroy removes both registrations.
     */
    private PlayerStateReceiver mediaReceiver = new PlayerStateReceiver(this); // 播放器进度广播接收
    private long lastClickTime = 0;

    /**
     * 播放器进度改变回调函数，多半控制相应seekbar进度
     */
    protected void onProgressChanged(int cur, int max, int bufferProgress, int vol) {
    }

    /**
     * 显示进度条
     */
    protected final void showProgressDialog(String title, String message) {
        // Each call builds a new dialog and overwrites the field, so dismissLoading only reaches
        // the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new FinishOnCancelListener(this));
        progressDialog.show();
    }

    /**
     * 模板方法，在onCreate中依次调用
     */
    protected abstract void initLayout();

    protected abstract void initViews();

    protected abstract void bindListeners();

    protected abstract void initData();

    /**
     * 刷新当前歌曲信息
     */
    protected void refreshMediaInfo() {
    }

    /**
     * 显示系统默认进度条
     */
    protected final void showLoading() {
        showProgressDialog("请稍等", "加载中...");
    }

    /**
     * 隐藏系统默认进度条
     */
    protected final void dismissLoading() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 基类OnClick监听器
     */
    @Override
    public void onClick(View v) {
        // The time is recorded only when more than 200 ms have passed. Clicks at 1000 and 1150 ms
        // leave lastClickTime at 1000, and a click at 1250 ms moves it.
        if (System.currentTimeMillis() - lastClickTime > 200) {
            lastClickTime = System.currentTimeMillis();

        }
    }

    /**
     * This is read in onCreate, so a subclass must change it in its field initializer or
     * constructor for the change to take effect.
     */
    public boolean checkNetworkOnCreate = true; // 为false时onCreate中不调用NetworkUtils

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkNetworkOnCreate)
            NetworkUtils.checkNetwork(this); // 检查网络

        // This must run before initLayout's setContentView, because window features cannot be
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 全局无标题栏
        registerReceiver(mediaReceiver, changedFilter);
        registerReceiver(mediaReceiver, progressFilter);

        AppManager.getInstance();
        AppManager.addActivity(this); // 登记当前Activity

        initLayout();
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance();
        AppManager.removeActivity(this);
        unregisterReceiver(mediaReceiver); // 注销media接收器
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
