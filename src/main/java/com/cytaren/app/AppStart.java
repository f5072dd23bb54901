/*
 * Splash activity that shows act_welcome and, after 2100 ms, hands over to MainActivity through
 * StartMainTask; the back key instead stops playback and ends the whole process.
 */
package com.cytaren.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.cytaren.app.gionee.R;
import com.cytaren.app.ui.BaseActivity;
import com.cytaren.app.utils.MediaPlayerService;

public class AppStart extends BaseActivity {
    @Override
    protected final void initLayout() {
        setContentView(R.layout.act_welcome);
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void bindListeners() {

    }

    @Override
    protected final void initData() {
        // The Handler is bound to the calling thread's Looper, so StartMainTask runs on that
        // thread once the 2100 ms delay has passed.
        new Handler().postDelayed(new StartMainTask(this), 2100L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity's onCreate
        // runs.
        checkNetworkOnCreate = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MediaPlayerService.stopPlayback();
            AppExit.release();
            AppExit.exit(this);
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        }
        return false;
    }
}
