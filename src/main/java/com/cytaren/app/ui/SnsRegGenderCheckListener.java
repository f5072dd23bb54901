/*
 * Keeps the activity's sexIndex in step with the gender radio group. The checked button is stored
 * as genderButton, and its label sets the index: 0 for "男", 1 for any other label.
 */
package com.cytaren.app.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class SnsRegGenderCheckListener implements RadioGroup.OnCheckedChangeListener {

  final SnsRegInfoActivity activity;

  SnsRegGenderCheckListener(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    this.activity.genderButton = (RadioButton) this.activity
        .findViewById(checkedId);
    if ((this.activity.genderButton.getText() == "男")
        || (this.activity.genderButton.getText().equals("男")))
      this.activity.sexIndex = 0;
    else
      this.activity.sexIndex = 1;
  }
}
