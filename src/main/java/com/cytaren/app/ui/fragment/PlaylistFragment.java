/*
 * Pull-down page listing PlaylistSummary entries for the Schedule passed in the host activity's
 * intent under mScene. initData sets the title, reads the schedule, binds a RightSceneMenuAdapter
 * over items and installs PlaylistHandler. Loading then happens through reload(), a pull or
 * load-more, each on its own thread. The handler, page number, list id and schedule are static, so
 * every instance and the worker threads share one copy, and the last initData to run decides which
 * handler and schedule all of them use.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.adapter.RightSceneMenuAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistFragment extends BaseFragment implements
        PullDownListener {
    PullDownView pullDownView;

    private ListView listView;
    RightSceneMenuAdapter adapter;

    private ImageView backButton;
    private TextView titleText;

    /**
     * Static, so the worker threads reach it through the class rather than through their owner.
     */
    static Handler handler;

    List<PlaylistSummary> items = new ArrayList<PlaylistSummary>();

    static int pageNo = 0;

    /**
     * Public so other classes can set it. It starts at -1, and every playlist request passes it to
     * getSongListUrl.
     */
    public static int listId = -1;

    static Schedule scene;

    @Override
    protected void findViews() {

        pullDownView = (PullDownView) getActivity().findViewById(
                R.id.frgm_right_list1);

        titleText = (TextView) getActivity().findViewById(
                R.id.frgm_right_menu_text);
        backButton = (ImageView) getActivity().findViewById(
                R.id.pull_down_list1_back);
    }

    @Override
    protected void setListeners() {
        for (View el : new View[] { backButton }) {
            // The fragment itself is the listener; onClick below tells the views apart.
            el.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {

        titleText.setText("歌单");

        // Must be set before any load thread runs, because the threads read scene.scene.id. A
        // missing extra leaves scene null, and the load then throws inside its try and posts a
        // null list.
        scene = (Schedule) getActivity().getIntent().getSerializableExtra(
                "mScene");

        adapter = new RightSceneMenuAdapter(getActivity(), items);

        pullDownView.setOnLoadListener(this);
        listView = pullDownView.getListView();
        listView.setAdapter(adapter);

        pullDownView.setLoading(true);
        pullDownView.hideFooter();
        pullDownView.showFooter();
        // Unlike the other list fragments, refresh is disabled here and not enabled again.
        pullDownView.disableRefresh();

        handler = new PlaylistHandler(this);

    }

    public void reload() {
        new PlaylistReloadThread(this).start();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.pull_down_list1, container, false);
    }

    @Override
    public void onRefresh() {
        new PlaylistPullRefreshThread(this).start();
    }

    @Override
    public void onLoadMore() {
        new PlaylistLoadMoreThread(this).start();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled, and BaseFragment.onClick is not called.
        if (view == backButton) {
            SceneMenuFragment.pager.setCurrentItem(0);
        }
    }
}
