/*
 * Pull-down list of Conversation entries shown through MessageAdapter. initData wires the list,
 * adapter and MsgHandler but fetches nothing, so the first page comes from reload() or a pull.
 * MsgReloadThread, MsgPullRefreshThread and MsgLoadMoreThread each fetch on their own thread with
 * the account's userId and token, move pageIndex, and post to handler, which edits items.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.MessageAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Conversation;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class MsgFragment extends BaseFragment implements PullDownListener {
    PullDownView pullDownView;

    private ListView listView;
    MessageAdapter adapter;

    /**
     * Shared paging cursor: reload and pull reset it to 0, and each successful fetch adds 1.
     */
    int pageIndex = 0;
    Handler handler;

    List<Conversation> items = new ArrayList<Conversation>();

    @Override
    protected void findViews() {
        pullDownView = (PullDownView) getActivity().findViewById(
                R.id.frgm_msg_listview);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {

        listView = pullDownView.getListView();
        pullDownView.setOnLoadListener(this);

        adapter = new MessageAdapter(App.getContext(), items, listView);
        listView.setAdapter(adapter);

        pullDownView.setLoading(true);
        pullDownView.hideFooter();
        pullDownView.showFooter();

        pullDownView.disableRefresh();
        pullDownView.enableRefresh();

        handler = new MsgHandler(this);

    }

    /**
     * Needs initData to have run first, since the thread posts through handler.
     */
    public void reload() {
        new MsgReloadThread(this).start();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.frgm_msg, container, false);
    }

    @Override
    public void onRefresh() {
        new MsgPullRefreshThread(this).start();
    }

    @Override
    public void onLoadMore() {
        new MsgLoadMoreThread(this).start();
    }
}
