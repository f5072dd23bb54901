/*
 * Registered by RightMenuFragment for the relchange broadcast (App.sendRelChangeBroadcast): after a
 * follow or unfollow it reloads the follow lists of the user the menu shows.
 */
package com.cytaren.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RelChangeReceiver extends BroadcastReceiver {

	final RightMenuFragment owner;

	RelChangeReceiver(RightMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.loadUser(owner.userId, owner.userName, owner.gender);
	}
}
