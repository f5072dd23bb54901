/*
 * Avatar source chosen in RegInfoActivity's dialog: 0 takes a new photo into cameraFile (request 2),
 * 1 picks an image from the gallery (request 1); onActivityResult crops either.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

final class RegInfoAvatarChoiceListener implements DialogInterface.OnClickListener {
	final RegInfoActivity activity;

	RegInfoAvatarChoiceListener(RegInfoActivity reginfoactivity) {
		super();
		activity = reginfoactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			File dir = new File(Environment.getExternalStorageDirectory(), "cytaren");
			dir.mkdirs();
			activity.cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 1);
		}
	}
}
