/*
 * Paged list of PlaylistSummary items for userId, fetched with getForwardUrl on worker threads and
 * applied by ForwardListHandler. refresh() and onRefresh load the first page, while onLoadMore
 * fetches whatever page comes next; every successful fetch advances the one shared page
 * counter. The init thread may fill items before initData runs, because it writes the list
 * directly while handler is still null.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.ForwardListAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class ForwardListFragment extends BaseFragment implements PullDownListener {

    private ListView listView;
    
    PullDownView pullDownView;
    
    /**
     * The next page to request. Any of the three threads increments it after a successful fetch;
     * for example, after refresh and one load-more it reads 2.
     */
    int page = 0;
    
    /**
     * Set by CenterHandler before refresh() is called; it is -1 until then.
     */
    public int userId = -1;
    
    List<PlaylistSummary> items = new ArrayList<PlaylistSummary>();

    ForwardListAdapter adapter;
    
    /**
     * Null until initData. The init thread checks it to choose between posting a message and
     * writing items directly.
     */
    Handler handler;
    
    @Override
    protected void findViews() {
        pullDownView = (PullDownView) getActivity().findViewById(R.id.frgm_user_listview1);
    }

    @Override
    protected void setListeners() {
        
    }

    @Override
    protected void initData() {
        listView = pullDownView.getListView();
        pullDownView.setOnLoadListener(this);
        adapter = new ForwardListAdapter(App.getContext(), items, listView);
        listView.setAdapter(adapter);
        pullDownView.setLoading(true);
        pullDownView.hideFooter();
        pullDownView.showFooter();
        pullDownView.disableRefresh();
        
        // The init thread checks handler and writes items under the items lock.
        synchronized (items) {
            handler = new ForwardListHandler(this);
            
            // If the init thread filled items before this view existed, no message 0 will follow, so
            // the list is redrawn and the loading state is ended here.
            if (items.size() > 0) {
                adapter.notifyDataSetChanged();
                pullDownView.notifyRefreshDone();
            }
        }
    }
    
    public void refresh() {
        new ForwardListInitThread(this).start();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frgm_userlist1, container, false);
    }
    
    @Override
    public void onRefresh() {
        new ForwardListRefreshThread(this).start();
    }

    @Override
    public void onLoadMore() {
        new ForwardListLoadMoreThread(this).start();
    }
}
