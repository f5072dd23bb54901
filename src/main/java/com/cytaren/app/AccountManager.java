package com.cytaren.app;

public final class AccountManager {

	public static void clearLogin() {
		AccountManager2.prepareLogin();
	}
}
