/*
 * Collects registration details (nickname, username, password, mobile, sex, city and an optional
 * avatar) and starts RegInfoSubmitThread when the next button is tapped. The city comes from a
 * province/city wheel popup. Its listeners are attached when it opens and passed to
 * provinceWheel's remove calls each time it closes. An avatar goes through the system crop activity and is
 * saved to croppedFile. Background work reports back through handler, which initData creates.
 */
package com.cytaren.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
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
import com.cytaren.app.utils.FileSaver;
import com.cytaren.app.utils.TextHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kankan.wheel.widget.WheelView;

public class RegInfoActivity extends BaseActivity {
	private View topBar;
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleText;
	
	private ImageView headImage;
	EditText nicknameEdit;
	EditText usernameEdit;
	EditText passwordEdit;
	EditText mobileEdit;
	TextView cityText;
	private RadioGroup sexGroup;
	
	
	private View popupView;
	private ImageView popupEnterButton;
	private ImageView popupCancelButton;
	
	WheelView provinceWheel;
	WheelView cityWheel;
	PopupWindow popupWindow;
	boolean wheelScrolling = false;
	
	Account regForm;
	/**
	 * 0 stands for the man radio button and 1 for the woman one; the next button reads it from the
	 * RadioGroup.
	 */
	int sexIndex;
	
	File cameraFile;
	File croppedFile;
	Handler handler;

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_reg_info);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Code 1 carries a URI in data, 2 with RESULT_OK reads the photo written to cameraFile, and 3 is
		// the result of cropImage.
		switch (requestCode) {
		case 1:
			if (data != null) {
				cropImage(data.getData());		
			}
			break;
		case 2:
			if (resultCode == RESULT_OK)
				cropImage(Uri.fromFile(cameraFile));
			break;
		case 3:
			if (data != null) {
				//获取裁剪后的相片
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photo.compress(CompressFormat.JPEG, 60, stream);
					
					// The JPEG bytes are saved under a millisecond-based name. No upload starts
					// here: the file is only kept in croppedFile and the preview is updated.
					croppedFile = FileSaver.saveFile(stream.toByteArray(), System.currentTimeMillis()+"abcdefg");
					headImage.setImageBitmap(photo);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Requests a square crop scaled to 150 by 150 pixels.
	 */
	private void cropImage(Uri uri) {
		//新建intent对象
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		//发送剪裁请求
		intent.putExtra("crop", "true");
		//添加各种参数
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		//设置为true直接返回bitmap格式
		intent.putExtra("return-data", true);
		//返回到onActivityResult方法
		startActivityForResult(intent, 3);
	}
	/**
	 * 初始化滚轮
	 */
	void setupWheel(WheelView wheelView, String[][] data, int i)
	{
		// Fills a wheel from row data[i] and passes half the row length, rounded down, to the
		// wheel; a row of 9 gives 4.
		kankan.wheel.widget.adapters.ArrayWheelAdapter<String> adapter = new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(this,data[i]);
		adapter.c();
		adapter.d();
		adapter.e();
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(data[i].length/2);
	}
	@Override
	protected final void initViews() {
		// Inflated once, so every later PopupWindow reuses the same wheel views.
		popupView = LayoutInflater.from(this).inflate(R.layout.pop_city, null);	
		popupEnterButton = (ImageView) popupView.findViewById(R.id.pop_time_enter);
		popupCancelButton = (ImageView) popupView.findViewById(R.id.pop_time_cancel);
		
		nicknameEdit = (EditText) findViewById(R.id.frgm_reg_info_nickname);
		usernameEdit = (EditText) findViewById(R.id.frgm_reg_info_username);
		passwordEdit = (EditText) findViewById(R.id.frgm_reg_info_password);
		mobileEdit = (EditText) findViewById(R.id.frgm_reg_info_mobile);
		cityText = (TextView) findViewById(R.id.frgm_reg_info_city);
		sexGroup = (RadioGroup) findViewById(R.id.frgm_reg_info_sex);
		
		headImage = (ImageView) findViewById(R.id.frgm_reg_info_head);
		topBar = findViewById(R.id.frgm_reg_info_top);
		// The title bar views are looked up inside topBar rather than in the whole layout.
		leftButton = (ImageView) topBar.findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) topBar.findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) topBar.findViewById(R.id.title_bar_center_text);
	}

	@Override
	protected final void bindListeners() {
		View[] views = new View[]{
			leftButton,rightButton,
			headImage,cityText,popupEnterButton,popupCancelButton
		};
		for(View v : views){
			v.setOnClickListener(this);
		}
	}

	@Override
	protected final void initData() {
		leftButton.setImageResource(R.drawable.nav_back_btn);
		rightButton.setImageResource(R.drawable.nav_nextstep_btn);
		titleText.setText("注册");
		// On first run sexIndex is still 0, so the man button is checked and reading the group
		// back gives 0 again. A nonzero value set earlier would check the woman button and give 1.
		if(sexIndex==0){
			((RadioButton) findViewById(R.id.frgm_reg_info_sex_man)).setChecked(true);
		}else{
			((RadioButton) findViewById(R.id.frgm_reg_info_sex_woman)).setChecked(true);
		}
		if(sexGroup.getCheckedRadioButtonId() == R.id.frgm_reg_info_sex_man)
		{
			sexIndex = 0;
		} else {
			sexIndex = 1;
		}
		
		handler = new RegInfoResultHandler(this);
		
	}

	@Override
	public void onClick(View v) {
		if(v == leftButton){
			finish();
		}
		if(v == popupEnterButton)
		{
			// Wheel positions p and c give provinces[p] + "," + cities[p][c]; e.g. p=0, c=3 gives
			// provinces[0],cities[0][3]. The wheels must first have been found by the cityText
			// branch.
			String city = "" + AppConfig.provinces[provinceWheel.getCurrentItem()] + ","
					+ AppConfig.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()];
			cityText.setText(city);
			if(popupWindow != null)
			{
				popupWindow.dismiss();
				provinceWheel.removeChangingListener(provinceChangedListener);
				provinceWheel.removeScrollingListener(cityScrollListener);
			}
		}
		if(v == rightButton){
			if((TextHelper.isBlank(nicknameEdit.getText().toString()))||(TextHelper.isBlank(usernameEdit.getText().toString()))||
					(!TextHelper.isEmail(usernameEdit.getText().toString()))||(passwordEdit.getText().toString().length()<6)||(passwordEdit.getText().toString().length()>20)){
				if((TextHelper.isBlank(nicknameEdit.getText().toString()))||(TextHelper.isBlank(usernameEdit.getText().toString()))){
					Toast.makeText(this, "注册信息不完全！", Toast.LENGTH_SHORT).show();
				}else if(!TextHelper.isEmail(usernameEdit.getText().toString())){
					Toast.makeText(this, "EMail格式不正确！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, "密码在6-20位之间，请重输！", Toast.LENGTH_SHORT).show();
				}
			}else{
				// The submit thread receives this activity and is started before the progress
				// dialog is shown.
				sexIndex = sexGroup.getCheckedRadioButtonId() == R.id.frgm_reg_info_sex_man ? 0 : 1;
				new RegInfoSubmitThread(this).start();
				showProgressDialog("注册", "注册中...");
			}
		}
		if(v == cityText)
		{
			// A new focusable popup is built on every tap. Making popupView focusable in touch
			// mode lets RegInfoKeyListener see the Back key.
			popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupView.setFocusableInTouchMode(true);
			popupWindow.showAtLocation(cityText, Gravity.BOTTOM, 0, 0);
			provinceWheel = (WheelView) popupWindow.getContentView().findViewById(R.id.pop_province_wheel);
			cityWheel = (WheelView) popupWindow.getContentView().findViewById(R.id.pop_city_wheel);
			popupView.setOnKeyListener(new RegInfoKeyListener(this));
			provinceWheel.setViewAdapter(new RegInfoOptionAdapter(this, this));
			provinceWheel.addChangingListener(provinceChangedListener);
			provinceWheel.addScrollingListener(cityScrollListener);
			// The province wheel gets 0 and the city wheel is filled from row 0, so both start on
			// the first province.
			provinceWheel.setCurrentItem(0);
			setupWheel(cityWheel, AppConfig.cities, 0);
		}
		if(v == popupCancelButton){
			if(popupWindow != null){
				popupWindow.dismiss();
				provinceWheel.removeChangingListener(provinceChangedListener);
				provinceWheel.removeScrollingListener(cityScrollListener);
			}
		}
		if(v == headImage){
			String[] items = new String[]{"拍摄新照片","照片库选取"};
			// By the labels, item 0 takes a new photo and item 1 picks from the gallery; the
			// chosen index goes to RegInfoAvatarChoiceListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("您希望如何设置头像?").setIcon(R.drawable.ic_launcher).setItems(items,new RegInfoAvatarChoiceListener(this))
					.setNegativeButton("取消", new RegInfoEmptyClickListener(this));
			builder.create().show();
		}
	}
	
	/**
	 * Created with the activity, before any click, and shared by every opening of the popup.
	 */
	kankan.wheel.widget.OnWheelChangedListener provinceChangedListener = new RegInfoWheelListener(this);
	kankan.wheel.widget.OnWheelScrollListener cityScrollListener = new RegInfoWheelScrollListener(this);
}
