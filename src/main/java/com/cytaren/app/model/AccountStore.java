/*
 * Static shortcuts that create a new AccountDao on each call to load or save the account.
 */
package com.cytaren.app.model;

public final class AccountStore {
	public static Account getAccount() {
		return new AccountDao().loadAccount();
	}

	public static boolean saveAccount(final Account acc) {
		return new AccountDao().saveAccount(acc);
	}
}
