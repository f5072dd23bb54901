/*
 * Pull-down list of FeedItem entries backed by ActivityAdapter, driven by three worker threads and
 * ActivitiesLikeHandler. Unlike ActivitiesFragment, initData starts no fetch: the first page
 * arrives only when reload() is called or the user pulls. reload starts
 * ActivitiesLikeReloadThread, a pull starts ActivitiesLikePullRefreshThread, and reaching the end
 * starts ActivitiesLikeLoadMoreThread. Each fetches on its own thread, updates pageIndex and posts
 * the list to handler, which edits items on the handler's thread.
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

public final class ActivitiesLikeFragment extends BaseFragment implements
        PullDownListener {
    PullDownView pullDownView;

    private ListView listView;
    ActivityAdapter adapter;

    /**
     * Next page to request. The reload and pull threads set it to 0 before fetching, and every
     * successful fetch adds 1.
     */
    int pageIndex = 0;
    Handler handler;

    List<FeedItem> items = new ArrayList<FeedItem>();

    @Override
    protected void findViews() {
        pullDownView = (PullDownView) getActivity().findViewById(
                R.id.frgm_activiteslike_listview);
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

        handler = new ActivitiesLikeHandler(this);

    }

    /**
     * Call only after initData has run, because the started thread posts through handler.
     */
    public void reload() {
        new ActivitiesLikeReloadThread(this).start();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.frgm_activiteslike, container, false);
    }

    @Override
    public void onRefresh() {
        new ActivitiesLikePullRefreshThread(this).start();
    }

    @Override
    public void onLoadMore() {
        new ActivitiesLikeLoadMoreThread(this).start();
    }
}
