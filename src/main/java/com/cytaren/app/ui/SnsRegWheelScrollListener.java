package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

final class SnsRegWheelScrollListener implements kankan.wheel.widget.OnWheelScrollListener {
  final SnsRegInfoActivity activity;

  SnsRegWheelScrollListener(SnsRegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    this.activity.dataLoaded = true;
  }

  @Override
  public final void b() {
    this.activity.dataLoaded = false;
    this.activity.initWheel(this.activity.cityWheel,
        AppConfig.cityData, this.activity.provinceWheel.d());
  }
}
