/*
 * Signs the user in with a username and password, handed to RegLoginThread, or through Sina Weibo
 * or Renren authorization, and links to registration. initData copies the saved Weibo token and
 * expiry from the "cytaren" preferences into weiboToken. Results from the login thread come back
 * through handler.
 */
package com.cytaren.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.utils.AuthUtil;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.cytaren.app.utils.TextHelper;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.weibo.sdk.android.Oauth2AccessToken;

public class RegLoginActivity extends BaseActivity {
	private Button sinaButton;
	private Button renrenButton;
	private Button loginButton;
	private ImageView backButton;
	private ImageView registerButton;
	private TextView titleText;
	
	EditText usernameEdit;
	EditText passwordEdit;

	Handler handler;
	Oauth2AccessToken weiboToken;
	RMConnectCenter renrenCenter;
	
	Account userForm;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_login);
	}
	protected final void showAlert(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected final void initViews() {
		usernameEdit = (EditText) findViewById(R.id.frgm_login_username);
		passwordEdit = (EditText) findViewById(R.id.frgm_login_password);
		loginButton = (Button) findViewById(R.id.frgm_login_go_btn);
		backButton = (ImageView) findViewById(R.id.title_bar_left_btn);
		registerButton = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		
		sinaButton = (Button) findViewById(R.id.frgm_login_sina);
		renrenButton = (Button) findViewById(R.id.frgm_login_renren);
	}
	
	
	@Override
	protected final void bindListeners() {
		View[] views = new View[]{
			loginButton, backButton, registerButton, sinaButton, renrenButton
		};
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	@Override
	protected final void initData() {
		
		backButton.setImageResource(R.drawable.nav_back_btn);
		registerButton.setImageResource(R.drawable.nav_reg_btn);
		titleText.setText("登录");

		Oauth2AccessToken token =  new Oauth2AccessToken();
		
		// A missing token reads as an empty string and a missing expiry as 0.
		SharedPreferences prefs = getSharedPreferences("cytaren",Context.MODE_APPEND);
		String tokenString = prefs.getString("token", "");
		long expiresTime = prefs.getLong("expiresTime", 0);
		
		token.setToken(tokenString);
		token.setExpiresTime(expiresTime);
		weiboToken = token;
		
		handler = new RegLoginResultHandler(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// OAuthActivity hands its result to the Renren center itself, so it is not passed on here
		// (a second pass would verify and log in twice). For request code 1, result -1 is
		// RESULT_OK and 0 is RESULT_CANCELED.
		try{
			switch (requestCode) {
			case 1:
				switch (resultCode) {
				case RESULT_OK:
					Toast.makeText(this, "认证成功", Toast.LENGTH_LONG).show();

					break;
				case RESULT_CANCELED:
					Toast.makeText(this, "认证失败", Toast.LENGTH_LONG).show();
					break;
				}

				break;
			default:
				break;
			}
	 
		}catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// The register and back checks stand alone, while login, Sina and Renren form one else-if
		// chain.
		if(v == registerButton){
			startActivity(new Intent(this,RegInfoActivity.class));
		}
		if(v == backButton){
			finish();
		}
		if(v == loginButton){
			// Both fields must be non-blank by TextHelper.isBlank. The login thread starts before
			// the progress dialog is shown.
			if((!TextHelper.isBlank(usernameEdit.getText().toString())) && (!TextHelper.isBlank(passwordEdit.getText().toString())) ){
				new RegLoginThread(this).start();
				showProgressDialog("登录", "登录中...");
			}else{
				showAlert("请填写用户名和密码！");
			}
		}else if(v == sinaButton)
		{
			// The stored session and all WebView cookies are cleared first, so the authorization
			// page does not reuse an earlier login. CookieSyncManager.createInstance must precede
			// CookieManager use on older Android versions.
			AuthUtil.clearAuth(this);
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
			AuthUtil.authorize(this,new RegLoginWeiboAuthListener(this));
			
		}else if(v == renrenButton)
		{
			// A new Renren center is made on each tap and logged out before login. Its verify
			// listener is set before login, so it is in place for the callback.
			renrenCenter = RenrenAuthHelper.getConnectCenter(this);
			renrenCenter.logout();
			renrenCenter.setAuthVerifyListener(new RegLoginRenrenVerifyListener(this));
			renrenCenter.login(this, true);
		}
	}
}
