/*
 * Opens UserActivity for the user bound to a RightMenuAdapter row when it is tapped, launching it
 * with the application context from App.getContext() rather than the view's context.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.App;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.UserActivity;

final class RightMenuClickListener implements View.OnClickListener {

    final RightMenuAdapter owner;
    private final UserProfile user;

    RightMenuClickListener(RightMenuAdapter rightMenuAdapter, UserProfile user) {
        owner = rightMenuAdapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        UserActivity.start(App.getContext(), user.userId);
    }
}
