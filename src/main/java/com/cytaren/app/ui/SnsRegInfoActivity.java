/*
 * Registration form that pre-fills nickname, city, avatar and gender from optional intent extras.
 * The user picks a city from a province and city wheel pair in a bottom popup, and the form is
 * validated and then submitted on a background thread. The two wheel listener fields are attached
 * to the province wheel each time the popup opens and detached when Enter or Cancel closes it.
 * initData also stores an SnsRegInfoResultHandler in handler.
 */
package com.cytaren.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.app.AppConfig;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.TextHelper;

import kankan.wheel.widget.WheelView;

public class SnsRegInfoActivity extends BaseActivity {

	boolean wheelScrolling = false;

	/**
	 * These stay empty unless the launching intent carries snstype or snsid.
	 */
	String snsType = "";
	String snsId = "";

	Handler handler;

	// Account
	Account currentUser;

	// base views
	private ImageView leftButton, rightButton;
	private TextView titleText;
	private View topBar;

	// content views
	EditText nicknameEdit;
	EditText passwordEdit;
	EditText emailEdit;
	EditText mobileEdit;
	TextView cityText;
	private RadioGroup genderGroup;
	private ImageView headImage;
	RadioButton genderButton;

	// WheelView
	int sexIndex;
	WheelView cityWheel;
	WheelView provinceWheel;

	// PopupWindow
	PopupWindow popup;
	private View popView;
	private ImageView enterButton, cancelButton;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_reg_info);
	}

	@Override
	protected final void initViews() {
		// The popup content is inflated once here and reused by every PopupWindow built in
		// onClick, which is why Enter and Cancel can be bound in bindListeners.
		popView = LayoutInflater.from(this).inflate(R.layout.pop_city, null);
		enterButton = (ImageView) popView.findViewById(R.id.pop_time_enter);
		cancelButton = (ImageView) popView.findViewById(R.id.pop_time_cancel);

		nicknameEdit = (EditText) findViewById(R.id.frgm_reg_info_nickname);
		emailEdit = (EditText) findViewById(R.id.frgm_reg_info_username);
		passwordEdit = (EditText) findViewById(R.id.frgm_reg_info_password);
		mobileEdit = (EditText) findViewById(R.id.frgm_reg_info_mobile);
		cityText = (TextView) findViewById(R.id.frgm_reg_info_city);
		genderGroup = (RadioGroup) findViewById(R.id.frgm_reg_info_sex);
		headImage = (ImageView) findViewById(R.id.frgm_reg_info_head);

		topBar = findViewById(R.id.frgm_reg_info_top);
		// title bar bind
		leftButton = (ImageView) topBar.findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) topBar
				.findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) topBar.findViewById(R.id.title_bar_center_text);
	}

	@Override
	protected final void bindListeners() {
		View[] views = { leftButton, rightButton, cityText, enterButton,
				cancelButton, };
		for (View v : views)
			v.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		leftButton.setImageResource(R.drawable.nav_back_btn);
		rightButton.setImageResource(R.drawable.nav_nextstep_btn);
		titleText.setText("注册");

		Intent in = getIntent();
		
		// Every extra is optional; a missing one leaves its default or an empty field.
		if (in.hasExtra("snstype")) {
			snsType = in.getStringExtra("snstype");
		}
		if (in.hasExtra("snsid")) {
			snsId = in.getStringExtra("snsid");
		}
		if (in.hasExtra("screen_name")) {
			nicknameEdit.setText(in.getStringExtra("screen_name"));
		}
		if (in.hasExtra("location")) {
			cityText.setText(in.getStringExtra("location"));
		}
		
		avatarLoader = new ImageLoader(this);
		if (in.hasExtra("avatar_large")) {
			// A failed avatar load is swallowed so the form still opens.
			try {
				avatarLoader.displayImage(in.getStringExtra("avatar_large"), headImage);
			} catch (Exception e) {

			}
		}

		if (in.hasExtra("gender")) {
			// sexIndex is 1 only for the value "1"; any other value, including null, selects the
			// first radio child.
			sexIndex = "1".equals(in.getStringExtra("gender")) ? 1 : 0;
			genderGroup.check(genderGroup.getChildAt(sexIndex).getId());
		}

		// The listener is attached after the initial check, so the pre-filled gender does not
		// reach SnsRegGenderCheckListener.
		genderGroup.setOnCheckedChangeListener(new SnsRegGenderCheckListener(
				this));
		
		handler = new SnsRegInfoResultHandler(this);
	}

	/**
	 * init wheel
	 * 
	 * @param wv
	 * @param data
	 * @param num
	 */
	void initWheel(WheelView wv, String[][] data, int num) {
		// Shows data[num] as the wheel's items and starts in the middle: 7 items start at index 3,
		// and 6 items also start at index 3.
		kankan.wheel.widget.adapters.ArrayWheelAdapter adapter = new kankan.wheel.widget.adapters.ArrayWheelAdapter<>(this, data[num]);
		adapter.b();
		wv.setViewAdapter(adapter);
		wv.setCurrentItem(data[num].length / 2);
	}

	/**
	 * wheel change listener
	 */
	kankan.wheel.widget.OnWheelChangedListener wheelChangedListener = new SnsRegWheelChangedListener(
			this);

	/**
	 * wheel scroll listener
	 */
	kankan.wheel.widget.OnWheelScrollListener wheelScrollListener = new SnsRegWheelScrollListener(
			this);

	private ImageLoader avatarLoader;

	@Override
	public void onClick(View v) {

		if (v == enterButton) {
			// Builds "province,city", looking up the city under the province wheel's current
			// index; province 2 with city 5 reads provinces[2] and cities[2][5]. provinceWheel is
			// set by this point, because Enter exists only inside the popup opened from cityText.
			String city = AppConfig.provinces[provinceWheel
					.getCurrentItem()]
					+ ","
					+ AppConfig.cities[provinceWheel
							.getCurrentItem()][cityWheel.getCurrentItem()];
			cityText.setText(city);
			if (popup != null) {
				popup.dismiss();
				// The listeners are removed on close because the next opening adds them again.
				provinceWheel.removeChangingListener(wheelChangedListener);
				provinceWheel.removeScrollingListener(wheelScrollListener);
			}
		}

		if (v == rightButton) {
			// Valid input needs a non-blank nickname and email, a well-formed email, and a
			// password of 6 to 20 characters inclusive.
			if (TextHelper.isBlank(nicknameEdit.getText().toString())
					|| TextHelper.isBlank(emailEdit.getText().toString())
					|| !TextHelper.isEmail(emailEdit.getText().toString())
					|| passwordEdit.getText().toString().length() < 6
					|| passwordEdit.getText().toString().length() > 20) {
				// The toast names the first problem found, in this order: missing fields, then
				// email format, otherwise password length; a 5-character password with valid other
				// fields gets the length message.
				if (TextHelper.isBlank(nicknameEdit.getText().toString())
						|| TextHelper.isBlank(emailEdit.getText().toString())) {
					Toast.makeText(this, "注册信息不完全！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!TextHelper.isEmail(emailEdit.getText().toString())) {
					Toast.makeText(this, "EMail格式不正确！", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(this, "密码在6-20位之间，请重输！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			new SnsRegSubmitThread(this).start();
			showProgressDialog("注册", "注册中...");
		}
		if (v == cityText) {
			// A new focusable PopupWindow is built on each click, full width and as tall as its
			// content, anchored to the bottom of the window.
			popup = new PopupWindow(popView, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			// Lets popView take focus so that SnsRegKeyListener receives key events.
			popView.setFocusableInTouchMode(true);
			popup.showAtLocation(cityText, Gravity.BOTTOM, 0, 0);

			provinceWheel = (WheelView) popup.getContentView().findViewById(
					R.id.pop_province_wheel);
			cityWheel = (WheelView) popup.getContentView().findViewById(
					R.id.pop_city_wheel);

			popView.setOnKeyListener(new SnsRegKeyListener(this));
			provinceWheel
					.setViewAdapter(new ChoiceWheelAdapter(this, this));
			provinceWheel.addChangingListener(wheelChangedListener);
			provinceWheel.addScrollingListener(wheelScrollListener);
			// The province wheel starts at index 0, and the city wheel is filled with cities[0] to
			// match.
			provinceWheel.setCurrentItem(0);
			initWheel(cityWheel, AppConfig.cities, 0);
		}
		if (v == leftButton) {
			finish();
		}
		// Cancel closes the popup without changing cityText.
		if (v == cancelButton) {
			if (popup != null) {
				popup.dismiss();
				provinceWheel.removeChangingListener(wheelChangedListener);
				provinceWheel.removeScrollingListener(wheelScrollListener);
			}
		}

	}

}
