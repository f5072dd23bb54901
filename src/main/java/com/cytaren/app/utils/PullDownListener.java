/*
 * Load callbacks of PullDownView; a footer click reaches onLoadMore through FooterClickListener.
 */
package com.cytaren.app.utils;

/**
 * 下拉列表的加载监听器：onRefresh 下拉松开后刷新，onLoadMore 到达底部或点击页脚后加载更多
 */
public interface PullDownListener {

	void onRefresh();

	void onLoadMore();
}
