/*
 * Rebuilds the city wheel for the given province index, but skips this while wheelScrolling is
 * set. SnsRegWheelScrollListener.b() rebuilds it after clearing that flag.
 */
package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

final class SnsRegWheelChangedListener implements kankan.wheel.widget.OnWheelChangedListener {
  final SnsRegInfoActivity activity;

  SnsRegWheelChangedListener(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(int index) {
    if (!this.activity.wheelScrolling)
      this.activity.initWheel(this.activity.cityWheel,
          AppConfig.cityData, index);
  }
}
