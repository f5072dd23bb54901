/*
 * Handles the result of the system add-account flow that login starts. Each exception from
 * getResult is turned into the matching LoginError and reported if a callback is set. On success
 * it builds an Account from the returned account name and the manager's accountType, then passes
 * it to RenrenAccountManager.addAccount to request the token.
 */
package com.meltavex.renren_account_management;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.meltavex.renren_account_management.RenrenAccountManager.LoginError;

import java.io.IOException;

/**
 * 代表一个添加账户操作的回调。如果添加账户成功，则进入下一步，调用{@link RenrenAccountManager#addAccount(Account)}
 * 函数，以得到AccessToken。
 */
final class AddAccountCallback implements AccountManagerCallback<Bundle> {

  final RenrenAccountManager accountManager;

  AddAccountCallback(RenrenAccountManager accountManager) {
    this.accountManager = accountManager;
  }

  @Override
  public final void run(AccountManagerFuture<Bundle> future) {
    Bundle b = null;
    try {
      b = future.getResult();
    } catch (OperationCanceledException e) {
      if (accountManager.loginCallback != null) {
        accountManager.loginCallback.loginFail(LoginError.OPERATION_CANCELED);
      }
    } catch (AuthenticatorException e) {
      if (accountManager.loginCallback != null) {
        accountManager.loginCallback.loginFail(LoginError.AUTHENTICATOR_EXCEPTION);
      }
    } catch (IOException e) {
      if (accountManager.loginCallback != null) {
        accountManager.loginCallback.loginFail(LoginError.IO_EXCEPTION);
      }
    }
    // b stays null after any caught exception, so the token request runs only after a successful
    // add.
    if (b != null) {
      String username = b.getString(AccountManager.KEY_ACCOUNT_NAME);
      accountManager.addAccount(new Account(username, accountManager.accountType));
    }
  }
}
