/*
 * On tap, stores the row user's userId in the static SceneMenuFragment.currentIndex and
 * PlaylistFragment.listId, moves the scene pager to page 1 and reloads the fragment held at index
 * 1.
 */
package com.cytaren.app.adapter;

import android.view.View;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.fragment.PlaylistFragment;
import com.cytaren.app.ui.fragment.SceneMenuFragment;

final class RightMenuTabClickListener implements View.OnClickListener {

    final RightMenuTabAdapter owner;
    private final UserProfile user;

    RightMenuTabClickListener(RightMenuTabAdapter rightMenuTabAdapter, UserProfile user) {
        owner = rightMenuTabAdapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
    	// Both ids are assigned before reload is called, so the reload already sees this user's
    	// id.
    	SceneMenuFragment.currentIndex = user.userId;
    	PlaylistFragment.listId = user.userId;
    	SceneMenuFragment.pager.setCurrentItem(1);
    	// reload works through PlaylistFragment's static handler, list id and scene.
    	((PlaylistFragment)SceneMenuFragment.pagerAdapter.getItem(1)).reload();
    }
}
