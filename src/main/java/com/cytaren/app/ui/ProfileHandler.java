/*
 * Turns results from ProfileActivity's background work into UI on the handler's thread. It always
 * dismisses the loading indicator and logs the save thread's state first. It then shows a dialog
 * or toast chosen by msg.what: 1 saved, 2 name exists, 3 error, 11 upload toast, and anything else
 * a network error dialog.
 */
package com.cytaren.app.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class ProfileHandler extends Handler {
	final ProfileActivity activity;

	ProfileHandler(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			activity.dismissLoading();
			if (activity.saveThread != null)
				Log.i("POP", "0.isAlive:" + activity.saveThread.isAlive()
					+ "______isInterrupted:"
					+ activity.saveThread.isInterrupted());
			switch (msg.what) {
			case 1: {

				// 通知用户，保存成功
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("保存完成");
				// Pressing OK on the saved dialog finishes the activity.
				builder.setPositiveButton("确定", new FinishOnClickListener(this));
				builder.show();
				activity.closeInput();

			}
				break;
			case 2: {

				// 弹出对话框，显示该昵称已存在。点击确定后，对话框消失，停留在修改昵称界面，不做网络连接。
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("该昵称已存在");
				// This dialog's listener is empty, so the user stays on the editing screen.
				builder.setPositiveButton("确定", new ExistingNameDialogListener(this));

				builder.show();
				activity.closeInput();

			}

				break;
			case 3: {

				// 通知用户，异常错误
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("异常错误");
				builder.setPositiveButton("确定", new ExceptionDialogListener(this));

				builder.show();
				activity.closeInput();

			}
				break;

			case 11:

				Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
				break;
			// Every code without its own case ends here, and unlike cases 1–3 the input is not
			// closed.
			default: {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("网络异常错误，请稍后再试。");
				builder.setPositiveButton("确定", new NetworkErrorDialogListener(this));

				builder.show();

				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
