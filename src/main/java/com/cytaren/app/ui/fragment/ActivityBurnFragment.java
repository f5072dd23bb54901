/*
 * Shows a paged activity feed in a pull-down list. Background threads fetch pages from the server
 * and post the results to ActivityBurnHandler, which edits items on its own thread and then
 * refreshes the adapter. The fragment, its handler and the threads all share the page counter and
 * the items list. initData must run before onRefresh or onLoadMore, because the threads read
 * handler and pullDownView.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.ActivityAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class ActivityBurnFragment extends BaseFragment implements PullDownListener {

	PullDownView pullDownView;

	Handler handler;

	private ListView listView;

	/**
	 * Next page index to request. The init and refresh threads reset it to 0, and each successful
	 * fetch adds one.
	 */
	int page = 0;

	/**
	 * Backing list for the adapter; the handler writes to it once initData has created the
	 * handler, and ActivityBurnInitThread writes to it before that.
	 */
	List<FeedItem> items = new ArrayList<FeedItem>();

	ActivityAdapter adapter;

	@Override
	protected void findViews() {
		pullDownView = (PullDownView) getActivity().findViewById(R.id.frgm_activitesburn_listview);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		listView = pullDownView.getListView();

		pullDownView.setOnLoadListener(this);

		adapter = new ActivityAdapter(App.getContext(), items, listView);
		listView.setAdapter(adapter);

		pullDownView.setLoading(true);
		pullDownView.hideFooter();
		pullDownView.showFooter();
		pullDownView.disableRefresh();
		pullDownView.enableRefresh();

		// Binds to the looper of the thread running initData; until this line runs,
		// ActivityBurnInitThread writes straight into items, so both happen under the items lock.
		synchronized (items) {
			handler = new ActivityBurnHandler(this);

			// Covers a first page that ActivityBurnInitThread loaded before the handler existed, so
			// the list is redrawn and the refresh state still ends.
			if (items.size() > 0) {
				adapter.notifyDataSetChanged();
				pullDownView.notifyRefreshDone();
			}
		}
	}

	/**
	 * Reloads page 0 in the background; the result replaces items through message 0, or goes
	 * straight into items if initData has not run yet.
	 */
	public void reloadFirstPage() {
		new ActivityBurnInitThread(this).start();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group) {
		return inflater.inflate(R.layout.frgm_activitesburn, group, false);
	}

	@Override
	public void onRefresh() {
		new ActivityBurnRefreshThread(this).start();
	}

	@Override
	public void onLoadMore() {
		new ActivityBurnLoadMoreThread(this).start();
	}

}
