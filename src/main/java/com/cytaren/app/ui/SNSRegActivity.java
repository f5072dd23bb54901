/*
 * Registration screen holding a username and password form. The go button starts an SNSRegThread
 * and the back button finishes the activity. initData stores an SNSRegResultHandler in the
 * package-visible handler field.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;

public class SNSRegActivity extends BaseActivity {

	Handler handler;

	// Account
	Account currentUser;

	// base views
	private ImageView leftButton, rightButton;
	private TextView titleText;

	EditText usernameEdit;
	EditText passwordEdit;
	private Button loginButton;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_sns_reg);
	}

	@Override
	protected final void initViews() {
		usernameEdit = (EditText) findViewById(R.id.frgm_login_username);
		passwordEdit = (EditText) findViewById(R.id.frgm_login_password);
		loginButton = (Button) findViewById(R.id.frgm_login_go_btn);

		// title bar bind
		leftButton = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
	}

	@Override
	protected final void bindListeners() {
		// Relies on initViews having run first; a null view here would throw when its listener is
		// set.
		View[] views = { loginButton, leftButton, rightButton };
		for (View v : views)
			v.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		leftButton.setImageResource(R.drawable.nav_back_btn);
		// The right button is hidden, and onClick ignores it anyway.
		rightButton.setVisibility(View.GONE);
		titleText.setText("注册");
		handler = new SNSRegResultHandler(this);
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			// Each click starts a new thread.
			new SNSRegThread(this).start();
		}
		if (v == leftButton) {
			finish();
		}
	}

}
