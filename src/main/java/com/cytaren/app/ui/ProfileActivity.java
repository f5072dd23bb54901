/*
 * Lets the signed-in user view and edit their profile. initData fills the screen from
 * AccountStore.getAccount(), and each row opens a dialog or a province/city wheel popup that
 * writes back into its TextView. The TextViews hold the working copy, and the save button checks
 * their text before starting SaveProfileThread. A new avatar is cropped, saved as a JPEG to
 * croppedFile and passed to UploadPhotoThread. The setup hooks depend on each other: bindListeners
 * and initData use the views that initViews finds, and background work reports back through
 * handler, which initData creates.
 */
package com.cytaren.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytaren.app.AppConfig;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.FileCache;
import com.cytaren.app.utils.FileSaver;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kankan.wheel.widget.WheelView;

public class ProfileActivity extends BaseActivity{	
	private View nameButton;
	private View sexButton;
	private View cityButton;
	private View descButton;
	private View iconButton;
	
	private ImageView leftButton;
	private ImageView rightButton;
	private TextView titleText;
	private ImageView iconImage;
	TextView nameText;
    TextView sexText;
    TextView cityText;
    TextView descText;
	private ImageLoader imageLoader;

	File cameraFile;
	File croppedFile;
	Thread saveThread;
	Handler handler;
	FileCache cacheManager;
	
	private View popupView;
	private ImageView popupEnterButton;
	private ImageView popupCancelButton;
	
	WheelView provinceWheel;
	WheelView cityWheel;
	PopupWindow popupWindow;
	boolean wheelScrolling = false;
	/**
	 * The save button checks this first and ignores taps while it is false; this class only ever
	 * gives it its initial true.
	 */
	boolean canSave = true;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a Context that is not an Activity,
	 * such as an application context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}
	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_setting_change);
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Request code 1 delivers a content URI in data, 2 with RESULT_OK means a photo was written to
		// cameraFile, and 3 is the crop result that cropImage asks for. cameraFile must already be
		// set when code 2 arrives, because only its path is used.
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
				
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Because return-data was set, the crop activity hands back the bitmap under
					// the "data" extra instead of writing a file.
					Bitmap photo = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Quality 60 trades detail for size. The bytes are saved through FileSaver
					// under the current milliseconds plus a fixed suffix, e.g.
					// 1400000000000abcdefg, so each crop gets its own name.
					photo.compress(CompressFormat.JPEG, 60, stream);
					
					croppedFile = FileSaver.saveFile(stream.toByteArray(), System.currentTimeMillis()+"abcdefg");
					
					// croppedFile is assigned before start(), so the new thread sees it through
					// this activity. The preview updates at once, without waiting for the upload.
					// A save that failed leaves nothing to upload: the handler's default case
					// reports the error, as for a failed upload.
					if (croppedFile == null) {
						handler.sendEmptyMessage(0);
					} else {
						Thread thread=new UploadPhotoThread(this);
						thread.start();
					}
					iconImage.setImageBitmap(photo);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data); 

	}
	
	/**
	 * Asks the system crop activity for a square selection scaled to 150 by 150 pixels, returned
	 * inline. The answer comes back to onActivityResult as request code 3.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		// aspectY是裁剪框宽高的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	
	
	/**
	 * 初始化滚轮
	 */
	void setupWheel(WheelView wheelView, String[][] data, int i)
	{
		// Builds the adapter from the single row data[i]. The value then passed to the wheel is
		// half that row's length rounded down, e.g. a row of 7 gives 3.
		kankan.wheel.widget.adapters.ArrayWheelAdapter<String> adapter = new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(this,data[i]);
		adapter.c();
		adapter.d();
		adapter.e();
		wheelView.setViewAdapter(adapter);
		wheelView.setCurrentItem(data[i].length/2);
	}
	
	void closeInput() {
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	private void showAlert(String msg)
	{
		// One-button titled dialog whose button only dismisses it, used for validation messages
		// that need no follow-up.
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
		nameButton = findViewById(R.id.frgm_setting_change_name_btn);
		sexButton = findViewById(R.id.frgm_setting_change_sex_btn);
		cityButton = findViewById(R.id.frgm_setting_change_city_btn);
		descButton = findViewById(R.id.frgm_setting_change_des_btn);
		iconButton = findViewById(R.id.frgm_setting_change_icon_btn);
		
		leftButton = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightButton = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		
		iconImage = (ImageView) findViewById(R.id.frgm_setting_change_icon);
		
		nameText = (TextView) findViewById(R.id.frgm_setting_change_name);
		sexText = (TextView) findViewById(R.id.frgm_setting_change_sex);
		cityText = (TextView) findViewById(R.id.frgm_setting_change_city);
		descText = (TextView) findViewById(R.id.frgm_setting_change_des);
		
		// The popup layout is inflated once and reused by every PopupWindow built later, so the
		// wheels found inside it stay the same objects each time it opens.
		popupView = LayoutInflater.from(this).inflate(R.layout.pop_city, null);
		popupEnterButton = (ImageView) popupView.findViewById(R.id.pop_time_enter);
		popupCancelButton = (ImageView) popupView.findViewById(R.id.pop_time_cancel);
	}

	@Override
	protected final void bindListeners() {
		// The popup's enter and cancel buttons get this activity as their listener too, so onClick
		// handles them like on-screen buttons.
		View[] views = new View[]{
			leftButton,rightButton,
			popupEnterButton,popupCancelButton,
			nameButton,sexButton,cityButton,descButton,iconButton
		};
		for (View view : views) {
			view.setOnClickListener(this);
		}
		
	}

	@Override
	protected final void initData() {
		cacheManager = new FileCache(this);
		handler = new ProfileHandler(this);
		imageLoader = new ImageLoader(this);
		
		leftButton.setImageResource(R.drawable.nav_back_btn);
		rightButton.setImageResource(R.drawable.nav_save_btn);
		titleText.setText("个人资料");
		
		// The account is read once, and later edits stay in the TextViews until saved. sex 0 shows
		// as 男 and any other value as 女.
		UserProfile myAccount = AccountStore.getAccount();
		imageLoader.displayImage(UrlBuilder.getAvatarUrl(myAccount.image), iconImage);
		nameText.setText(myAccount.nickname);
		sexText.setText(myAccount.sex==0?"男":"女");
		cityText.setText(myAccount.city);
		descText.setText(myAccount.userDescription);
	}

	@Override
	public void onClick(View v) {
		// Each branch is its own if that compares the clicked view by identity, so only the branch
		// for that view runs.
		if(v == sexButton){
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
			
			// The dialog preselects from the current label rather than the stored account, so an
			// earlier unsaved change is kept.
			if(sexText.getText().equals("男")){
				((RadioButton) view.findViewById(R.id.dialog_sex_man)).setChecked(true);
			}else{
				((RadioButton) view.findViewById(R.id.dialog_sex_woman)).setChecked(true);
			}
			new AlertDialog.Builder(this).setTitle("请修改性别").setView(view).setPositiveButton("确定", new SexChoiceListener(this, view)).create().show();
		}
		if(v == popupEnterButton)
		{
			// Wheel positions p and c give provinces[p] + "," + cities[p][c]; e.g. p=2, c=5 gives
			// provinces[2],cities[2][5]. The wheels are only found in the cityButton branch, so
			// the popup must have been opened first.
			String city = "" + AppConfig.provinces[provinceWheel.getCurrentItem()] + ","
				+ AppConfig.cities[provinceWheel.getCurrentItem()][cityWheel.getCurrentItem()];
			cityText.setText(city);
			if(popupWindow != null)
			{
				popupWindow.dismiss();
				// All three close paths (enter, Back and cancel) pass both listener fields to
				// provinceWheel's remove calls. This pairs with the add calls made on the same
				// reused wheel when the popup opens.
				provinceWheel.removeChangingListener(provinceChangedListener);
				provinceWheel.removeScrollingListener(cityScrollListener);
			}
		}
		if(v == cityButton)
		{
			// A new focusable PopupWindow is built on every tap. Making popupView focusable in
			// touch mode lets it receive the Back key handled below.
			popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupView.setFocusableInTouchMode(true);
			popupWindow.showAtLocation(cityText, Gravity.BOTTOM, 0, 0);
			provinceWheel = (WheelView) popupWindow.getContentView().findViewById(R.id.pop_province_wheel);
			cityWheel = (WheelView) popupWindow.getContentView().findViewById(R.id.pop_city_wheel);
			popupView.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						if(popupWindow != null){
							popupWindow.dismiss();
							provinceWheel.removeChangingListener(provinceChangedListener);
							provinceWheel.removeScrollingListener(cityScrollListener);
						}
						return true;
					}
					return false;
				}
			});
			// The adapter and listeners are attached before the province wheel gets 0. The city
			// wheel is filled from row 0 to match that first province.
			provinceWheel.setViewAdapter(new ProfileWheelAdapter(this, this));
			provinceWheel.addChangingListener(provinceChangedListener);
			provinceWheel.addScrollingListener(cityScrollListener);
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
		if(v == leftButton){
			finish();
		}
		if(v == rightButton){
			if(!canSave)
			{
				return;
			}
			// Checks run in order: the length caps first (14 chars for the name, 200 for the
			// description), then an empty nickname, then an empty city. The progress dialog and
			// SaveProfileThread start only when all of them pass.
			if(nameText.getText().length() > 14)
			{
				showAlert("昵称的长度不能超过14个汉字。");
			}
			else if(descText.getText().length() > 200)
			{
				showAlert("描述的长度不能超过200个汉字。");
			}
			else{
				if(nameText.getText().length() == 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("请填写昵称");
					builder.setPositiveButton("确定", new ProfileCancelListener(this));
					builder.show();
				}else if(cityText.getText().length() == 0){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("请填写所在地");
					builder.setPositiveButton("确定",new ProfileIgnoreListener(this));
					builder.show();
				}else{
					showProgressDialog("请稍等", "保存中...");
					saveThread = new SaveProfileThread(this);
					saveThread.start();
				}
			}
		}
		if(v == nameButton){
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_name, null);
			new AlertDialog.Builder(this).setTitle("请修改昵称").setView(view).setPositiveButton("确定", new NameInputListener(this, view)).create().show();
		}
		if(v == descButton){
			// The description editor reuses the nickname dialog layout; only the title and the
			// listener differ.
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_name, null);
			new AlertDialog.Builder(this).setTitle("请修改描述").setView(view).setPositiveButton("确定",new DescriptionInputListener(this, view)).create().show();
		}
		if(v == iconButton){
			// By the labels, item 0 takes a new photo and item 1 picks from the gallery. The
			// chosen index goes to ProfileAvatarChoiceListener.
			String[] items = new String[]{"拍摄新照片","照片库选取"};
			new AlertDialog.Builder(this).setTitle("您希望如何设置头像?").setItems(items, new ProfileAvatarChoiceListener(this)).setNegativeButton("取消", new ProfileNoOpDialogListener(this)).create().show();
		}
		
	}
	
	/**
	 * Field initializers create these with the activity, so both exist before any click and are
	 * shared by every opening of the city popup.
	 */
	kankan.wheel.widget.OnWheelChangedListener provinceChangedListener = new ProfileWheelListener(this);
	kankan.wheel.widget.OnWheelScrollListener cityScrollListener = new ProfileWheelStateListener(this);
}
