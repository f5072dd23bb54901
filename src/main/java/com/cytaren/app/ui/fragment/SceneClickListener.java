/*
 * Click listener tied to one Schedule; a click opens SceneActivity showing that schedule.
 */
package com.cytaren.app.ui.fragment;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.ui.SceneActivity;

/**
 * 点击播放计划后，打开{@link com.cytaren.app.ui.SceneActivity}显示对应的播放计划
 */
final class SceneClickListener implements View.OnClickListener {
    private final Schedule scene;
    final TimeHandler host;

    SceneClickListener(final TimeHandler host, final Schedule scene) {
        this.host = host;
        this.scene = scene;
    }

    @Override
    public final void onClick(final View view) {
        // The activity is started from the application context held by App, not from the clicked
        // view's context.
        SceneActivity.start(App.getContext(), this.scene);
    }
}
