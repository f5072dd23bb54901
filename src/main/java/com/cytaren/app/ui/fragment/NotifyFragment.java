/*
 * Pull-down list of TextItem notifications shown through NotifyListAdapter. initData wires the
 * list, adapter and NotifyHandler but fetches nothing. A pull starts NotifyPullRefreshThread and
 * reaching the end starts NotifyLoadMoreThread, and reload() starts NotifyReloadThread; each posts
 * its page to handler, which edits items.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.NotifyListAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.TextItem;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class NotifyFragment extends BaseFragment implements
        PullDownListener {
    PullDownView pullDownView;

    private ListView listView;
    NotifyListAdapter adapter;

    /**
     * Paging cursor moved by the worker threads: the pull thread sets it to 0 before fetching, and
     * each successful fetch adds 1.
     */
    int pageIndex = 0;
    Handler handler;

    List<TextItem> items = new ArrayList<TextItem>();

    @Override
    protected void findViews() {
        pullDownView = (PullDownView) getActivity().findViewById(
                R.id.frgm_notify_listview);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {

        listView = pullDownView.getListView();
        pullDownView.setOnLoadListener(this);

        adapter = new NotifyListAdapter(App.getContext(), items, listView);
        listView.setAdapter(adapter);

        pullDownView.setLoading(true);
        pullDownView.hideFooter();
        pullDownView.showFooter();

        pullDownView.disableRefresh();
        pullDownView.enableRefresh();

        // Workers post through this field, so loads must start only after initData has assigned
        // it.
        handler = new NotifyHandler(this);
    }

    public void reload() {
        new NotifyReloadThread(this).start();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.frgm_notify, container, false);
    }

    @Override
    public void onRefresh() {
        new NotifyPullRefreshThread(this).start();
    }

    @Override
    public void onLoadMore() {
        new NotifyLoadMoreThread(this).start();
    }
}
