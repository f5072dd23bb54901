/*
 * Handles the result of the updateCredentials call that AuthTokenCallback starts when an account
 * needs verification. Failures go to loginFail with the matching LoginError. On success it
 * rebuilds the Account from the returned account name and the manager's accountType and calls
 * RenrenAccountManager.addAccount, so the token request runs again and its result returns to
 * AuthTokenCallback.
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
 * 更新账户凭据后的回调；成功后再次为该账户请求AccessToken。
 */
final class UpdateCredentialsCallback implements AccountManagerCallback<Bundle> {

  final RenrenAccountManager accountManager;

  UpdateCredentialsCallback(RenrenAccountManager accountManager) {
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
    // b is non-null only if getResult returned normally. If the new token request again needs
    // verification, the cycle repeats through AuthTokenCallback.
    if (b != null) {
      String username = b.getString(AccountManager.KEY_ACCOUNT_NAME);
      accountManager.addAccount(new Account(username, accountManager.accountType));
    }
  }
}
