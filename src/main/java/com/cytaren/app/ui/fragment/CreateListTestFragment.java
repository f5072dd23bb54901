/*
 * Fragment that only inflates frgm_createlist_test; its find, listener and data hooks do nothing,
 * and clicks go straight to BaseFragment.onClick.
 */
package com.cytaren.app.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytaren.app.gionee.R;

public final class CreateListTestFragment extends BaseFragment {

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public View createView(final LayoutInflater inflater,
            final ViewGroup container) {
        // With attachToRoot false, the container only supplies layout parameters.
        return inflater.inflate(R.layout.frgm_createlist_test, container, false);
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
    }
}
