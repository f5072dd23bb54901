/*
 * Forgets the in-memory session before login, through AppManager.prepareLogin.
 */
package com.cytaren.app;

public final class AccountManager {

	public static void clearLogin() {
		AppManager.prepareLogin();
	}
}
