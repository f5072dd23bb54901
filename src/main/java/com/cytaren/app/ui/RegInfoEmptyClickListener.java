/*
 * Dialog button listener for the registration info screen whose onClick body is empty, so a click
 * runs no code here.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class RegInfoEmptyClickListener implements android.content.DialogInterface.OnClickListener {

  final RegInfoActivity activity;

  RegInfoEmptyClickListener(RegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog,
      int which) {
  }
}
