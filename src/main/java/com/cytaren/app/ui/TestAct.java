/*
 * Bare activity with no layout that only starts a LoginThread when it is created.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.os.Bundle;

public class TestAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LoginThread(this).start();
	}
}
