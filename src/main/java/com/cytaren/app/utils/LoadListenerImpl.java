/*
 * Each callback hands straight back to the owning PullDownView's done notifier without fetching
 * anything.
 */
package com.cytaren.app.utils;

/**
 * setOnLoadListener 之前的默认监听器：不加载，只结束刷新和加载状态
 */
final class LoadListenerImpl implements PullDownListener {

	final PullDownView owner;

	LoadListenerImpl(PullDownView owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		owner.notifyLoadDone();
	}

	@Override
	public final void onLoadMore() {
		owner.notifyRefreshDone();
	}
}
