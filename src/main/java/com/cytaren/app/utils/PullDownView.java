/*
 * Wraps a PullListView in a vertical LinearLayout with a tappable footer, and serves as the list's
 * PullTouchListener. The list reports touch-down, intercept checks, pull end and load-more
 * requests here, and these trigger the load listener's onRefresh and onLoadMore. footerVisible and
 * loading gate load-more, while notifyRefreshDone and notifyLoadDone post message codes to a
 * Handler instead of changing views directly.
 */
package com.cytaren.app.utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytaren.app.gionee.R;

public class PullDownView extends LinearLayout implements PullTouchListener {
	private RelativeLayout footerView;
	private boolean dragged;//拖动状态
	private float lastY;//action_down时的y轴坐标
	PullListView listView; // 显示项列表
	PullDownListener loadListener; //加载监听器
	boolean loading; // 是否正在加载
	private boolean footerVisible; // 显示页脚
	TextView footerText; // 页脚文字
	ProgressBar footerProgress; // 页脚进度条

	public PullDownView(Context context) {
		super(context);
		initView(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	//初始化界面
	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		
		//新建footer布局
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.pulldown_footer, null);
		
		//找到二级布局
		footerText = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pulldown_footer_loading);
		
		//设置footer的点击事件
		footerView.setOnClickListener(new FooterClickListener(this));
		
		//新建显示列表
		listView = new PullListView(context);
		//设置列表触摸监听器
		listView.setPullTouchListener(this);
		//设置缓冲色
		listView.setCacheColorHint(0);
		//将布局加入到linerlayout中
		addView(listView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		//listener监听
		loadListener = new LoadListenerImpl(this);
		//把底部加入到listview中
		listView.addFooterView(footerView);
	}

	public final void notifyRefreshDone() { //当刷新完成
		handler.sendEmptyMessage(5);
	}

	/**
	 * Replaces the default LoadListenerImpl created in initView.
	 */
	public final void setOnLoadListener(PullDownListener listener) { //设置监听器
		loadListener = listener;
	}

	/**
	 * footerVisible follows this flag and gates canPullMore; true also calls prepareLoadMore on
	 * the list and shows the progress bar.
	 */
	public final void setLoading(boolean visible) { //设置加载状态
		if (visible) {
			listView.prepareLoadMore();
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			footerText.setText("内容正在加载");
			footerProgress.setVisibility(View.GONE);
		}
		footerVisible = visible;
	}

	public final void notifyLoadDone() { //通知上拉松开
		handler.sendEmptyMessage(3);
	}

	public final ListView getListView() { //获得显示表
		return listView;
	}

	@Override
	public final boolean onTouchDown(MotionEvent event) { //action_down触发
		dragged = false;
		lastY = event.getRawY();
		return false;
	}

	@Override
	public final boolean shouldIntercept(MotionEvent event) { //移动距离小于50时返回true
		// Down at raw y 200, a move to 230 (30 px) returns true and one to 260 (60 px) returns
		// false, unless dragged is set.
		return dragged || (int) Math.abs(event.getRawY() - lastY) < 50;
	}

	@Override
	public final boolean onPullEnd() { //是否完成拉下，完成set刷新状态
		// refreshPending is a static flag on PullListView, so it is cleared before onRefresh to
		// fire the refresh only once per pull.
		if (PullListView.refreshPending) {
			PullListView.refreshPending = false;
			loadListener.onRefresh();
		}
		return false;
	}

	@Override
	public final boolean canPullMore() { //加载更多
		// No new load starts while the footer is hidden or one is already under way; loading stays
		// set until something outside these methods clears it.
		if (!footerVisible || loading) {
			return false;
		}
		int firstPosition = listView.getFirstVisiblePosition();
		// With first 0, last 10, one footer and count 21: 10 - 1 - 0 + 1 = 10 visible items out of
		// 20, so more are loaded.
		boolean notAllVisible = listView.getLastVisiblePosition()
				- listView.getFooterViewsCount() - firstPosition + 1 < listView
				.getCount()
				- listView.getFooterViewsCount();
		if (notAllVisible) {
			loading = true;
			footerText.setText("加载中...");
			footerProgress.setVisibility(View.VISIBLE);
			loadListener.onLoadMore();
			return true;
		}
		return false;
	}

	public final void disableRefresh() { //禁用刷新
		listView.refreshEnabled = false;
	}

	public final void enableRefresh() { //刷新
		listView.refreshEnabled = true;
	}

	public final void hideFooter() { //隐藏底部
		footerView.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
		// setLoading(false) also clears footerVisible, which stops canPullMore from starting loads
		// while the footer is hidden.
		setLoading(false);
	}

	public final void showFooter() { //显示底部
		footerView.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		
		footerProgress.setVisibility(View.VISIBLE);
		// setLoading(true) re-arms load-more through footerVisible.
		setLoading(true);
	}
	
	private Handler handler = new PullDownHandler(this);
	
}
