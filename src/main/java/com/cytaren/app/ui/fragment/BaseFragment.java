/*
 * Base of the app's fragments. onCreateView hands over to createView; once the view sits in the
 * activity (onActivityCreated), findViews, setListeners and initData run in that order, because
 * the subclasses look their views up in the activity's tree. onVisible runs when a ready fragment
 * becomes the visible page of a pager (or is visible once ready). Also a progress dialog whose
 * cancel finishes the host, and a loading dialog whose cancel does nothing.
 */
package com.cytaren.app.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	private ProgressDialog progressDialog;
	private boolean ready;

	public abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected abstract void findViews();

	protected abstract void setListeners();

	protected abstract void initData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		setListeners();
		initData();
		ready = true;
		if (getUserVisibleHint())
			onVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && ready)
			onVisible();
	}

	/**
	 * 页面可见时调用
	 */
	public void onVisible() {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 显示进度条，取消时关闭所在Activity
	 */
	protected void showProgressDialog(String title, String message) {
		showDialog(title, message, new FinishOnCancelListener(this));
	}

	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	protected void showLoading() {
		showDialog("请稍等", "加载中...", new NoopOnCancelListener(this));
	}

	protected void hideLoading() {
		dismissProgressDialog();
	}

	private void showDialog(String title, String message, android.content.DialogInterface.OnCancelListener listener) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(listener);
		progressDialog.show();
	}
}
