/*
 * Avatar source chosen in RegInfoActivity's dialog, as in ProfileActivity's: 0 takes a new photo into
 * cameraFile (request 2), 1 picks an image from the gallery (request 1); onActivityResult crops either.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

import java.io.File;

final class RegInfoAvatarChoiceListener implements DialogInterface.OnClickListener {
	final RegInfoActivity activity;

	RegInfoAvatarChoiceListener(RegInfoActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		File photo = ProfileAvatarChoiceListener.choose(activity, which);
		if (photo != null)
			activity.cameraFile = photo;
	}
}
