/*
 * Shows a feed of FeedItem entries in a pull-down list. initData gets the ListView from the
 * PullDownView, binds an ActivityAdapter built over items, creates the handler and then starts
 * PageLoadThread for the first page. A pull starts FeedRefreshThread and reaching the end
 * starts FeedLoadMoreThread. pageIndex, handler and items are package-visible, so the worker
 * classes in this package can reach them.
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

public final class ActivitiesFragment extends BaseFragment implements
        PullDownListener {
    PullDownView pullDownView;

    private ListView listView;
    ActivityAdapter adapter;

    int pageIndex = 0;
    Handler handler;

    List<FeedItem> items = new ArrayList<FeedItem>();

    @Override
    protected void findViews() {
        // Searches the host activity's view tree, not this fragment's own view, so the layout
        // holding this id must already be attached to the activity.
        pullDownView = (PullDownView) getActivity().findViewById(
                R.id.frgm_activites_listview);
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

        // Created before the first load thread starts, so it exists by the time any worker posts.
        // The no-argument Handler binds to the looper of the thread running initData.
        handler = new FeedHandler(this);

        new PageLoadThread(this).start();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.frgm_activites, container, false);
    }

    @Override
    public void onRefresh() {
        new FeedRefreshThread(this).start();
    }

    @Override
    public void onLoadMore() {
        new FeedLoadMoreThread(this).start();
    }
}
