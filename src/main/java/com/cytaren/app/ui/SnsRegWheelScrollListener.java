/*
 * Sets and clears the activity's wheelScrolling flag. b() clears it and rebuilds the city wheel
 * from the province wheel's current item, covering changes skipped while the flag was set.
 */
package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

final class SnsRegWheelScrollListener implements kankan.wheel.widget.OnWheelScrollListener {
  final SnsRegInfoActivity activity;

  SnsRegWheelScrollListener(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    this.activity.wheelScrolling = true;
  }

  @Override
  public final void b() {
    this.activity.wheelScrolling = false;
    this.activity.initWheel(this.activity.cityWheel,
        AppConfig.cityData, this.activity.provinceWheel.getCurrentItem());
  }
}
