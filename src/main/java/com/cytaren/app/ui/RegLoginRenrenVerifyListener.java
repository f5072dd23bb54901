/*
 * Renren auth callback for RegLoginActivity: a successful verify starts a RenrenLoginThread built
 * with this listener.
 */
package com.cytaren.app.ui;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

/**
 * 人人网验证监听
 * 
 */
class RegLoginRenrenVerifyListener implements
    RMConnectCenter.AuthVerifyListener {

  final RegLoginActivity activity;

  RegLoginRenrenVerifyListener(RegLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAuthVerifyFailed() {
  }

  @Override
  public final void onAuthVerifySuccess() {
    new RenrenLoginThread(this).start();
  }
}
