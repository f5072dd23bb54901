/*
 * Shows the act_main layout and adds nothing else: no views are looked up, the listener array is
 * empty, and onClick ignores every click without calling the base handler.
 */
package com.cytaren.app.ui;

import android.view.View;

import com.cytaren.app.gionee.R;

public class CreateListActivity extends BaseActivity {

    @Override
    protected final void initLayout() {
        setContentView(R.layout.act_main);
    }

    @Override
    protected final void initViews() {

    }

    @Override
    protected final void bindListeners() {
        View[] vs = new View[]{};
        for (View v : vs) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected final void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
