/*
 * Tracks scrolling through the activity's wheelScrolling flag. b() clears the flag and rebuilds
 * the city wheel with the cities for the province wheel's current item.
 */
package com.cytaren.app.ui;

import com.cytaren.app.AppConfig;

/**
 * 省份轮转事件
 * 
 */
final class RegInfoWheelScrollListener implements kankan.wheel.widget.OnWheelScrollListener {

  final RegInfoActivity activity;

  RegInfoWheelScrollListener(RegInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    this.activity.wheelScrolling = true;
  }

  @Override
  public final void b() {
    this.activity.wheelScrolling = false;
    this.activity.setupWheel(this.activity.cityWheel, AppConfig.cityData,
        this.activity.provinceWheel.getCurrentItem());
  }
}
