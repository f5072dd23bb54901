/*
 * Avatar source chosen in ProfileActivity's dialog: 0 takes a new photo into cameraFile (request 2),
 * 1 picks an image from the gallery (request 1); onActivityResult crops either.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

final class ProfileAvatarChoiceListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	ProfileAvatarChoiceListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		File photo = choose(activity, which);
		if (photo != null)
			activity.cameraFile = photo;
	}

	/** Starts the camera (request 2) or the gallery (request 1); returns the camera's photo file. */
	static File choose(Activity activity, int which) {
		if (which == 0) {
			File dir = new File(Environment.getExternalStorageDirectory(), "cytaren");
			dir.mkdirs();
			File photo = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			activity.startActivityForResult(intent, 2);
			return photo;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
		return null;
	}
}
