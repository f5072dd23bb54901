/*
 * Handles a footer click for PullDownView: unless a load is running, it marks one as loading,
 * shows the loading text and spinner, then calls onLoadMore.
 */
package com.cytaren.app.utils;

import android.view.View;

/**
 * 点击页脚加载更多
 */
final class FooterClickListener implements View.OnClickListener {

	final PullDownView owner;

	FooterClickListener(PullDownView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!owner.loading) {
			owner.loading = true;
			owner.footerText.setText("加载中...");
			owner.footerProgress.setVisibility(View.VISIBLE);
			owner.loadListener.onLoadMore();
		}
	}
}
