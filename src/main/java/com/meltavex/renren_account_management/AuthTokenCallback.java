/*
 * Receives the result of the token request made by RenrenAccountManager.addAccount and turns it
 * into login state. On success it reads a JSON token string, stores access_token, expires and
 * scope on the manager, and calls loginSuccess. An AuthenticatorException whose message starts
 * with the verify prefix instead calls updateCredentials, and UpdateCredentialsCallback later
 * requests the token again. Every other failure becomes loginFail.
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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 调用{@link RenrenAccountManager#addAccount}，然后会调用这个callback的run方法，如果授权成功，可以取到JSONObject类型的authToken。
 * 把它转成JSONObject，并拿出其中的access_token, expires, scope字段。
 */
final class AuthTokenCallback implements AccountManagerCallback<Bundle> {

  final RenrenAccountManager accountManager;

  AuthTokenCallback(RenrenAccountManager accountManager) {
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
      String errorMessage = e.getMessage();
      // The text after the prefix is taken as the account name, so "[ACCOUNT_VERIFY_HEAD]user1"
      // yields user1.
      if (errorMessage != null && errorMessage.startsWith("[ACCOUNT_VERIFY_HEAD]")) {
        // 账户需要验证，更新该账户的凭据
        String verifyUsername = errorMessage.substring("[ACCOUNT_VERIFY_HEAD]".length());
        // Passes an empty authTokenType and null options. No loginFail is reported on this path;
        // the outcome comes from UpdateCredentialsCallback.
        accountManager.accountManager.updateCredentials(new Account(verifyUsername,
            accountManager.accountType), "", null, accountManager.activity,
            accountManager.updateCredentialsCallback, accountManager.handler);
      } else {
        if (accountManager.loginCallback != null) {
          accountManager.loginCallback.loginFail(LoginError.AUTHENTICATOR_EXCEPTION);
        }
      }
    } catch (IOException e) {
      if (accountManager.loginCallback != null) {
        accountManager.loginCallback.loginFail(LoginError.IO_EXCEPTION);
      }
    }
    if (b != null) {
      String authToken = b.getString(AccountManager.KEY_AUTHTOKEN);

      // 取不到时改用另一个键读取token
      if (authToken == null) {
        authToken = b.getString("key_for_fix_4_0_bug_token");
      }

      // Removes the token from the system cache right after reading it, so the next request goes
      // back to the authenticator instead of reusing the cached value.
      accountManager.accountManager.invalidateAuthToken(accountManager.accountType, authToken);
      JSONObject jo;
      try {
        // The token must be JSON with string fields access_token and expires. expires is parsed as
        // a long, so a non-numeric value ends in NumberFormatException.
        jo = new JSONObject(authToken);
        accountManager.accessToken = jo.getString("access_token");
        accountManager.expires = Long.parseLong(jo.getString("expires"));
      } catch (JSONException e) {
        // FATAL ERROR!
        throw new RuntimeException();
      }
      // scope is optional in the token; when it is missing it becomes an empty string, which still
      // passes getScope's null check.
      accountManager.scope = jo.optString("scope", "");
      // The token fields are stored before this call, so the getters already work inside
      // loginSuccess.
      if (accountManager.loginCallback != null) {
        accountManager.loginCallback.loginSuccess(accountManager.isHdAccount);
      }
    }
  }

}
