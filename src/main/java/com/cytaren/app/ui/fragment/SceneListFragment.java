/*
 * Lists users for one scene of a schedule passed in the host activity's intent, under a title
 * naming that scene. When a session is present, initData builds the list, creates SceneListHandler
 * and starts RefreshPageThread. SceneRefreshThread posts pages to the handler as message 1, and
 * AppendPageThread serves load more. Those threads and the handler share page, uid, scene and
 * items with the fragment.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.App;
import com.cytaren.app.adapter.RightMenuTabAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.PullDownListener;
import com.cytaren.app.utils.PullDownView;

import java.util.ArrayList;
import java.util.List;

public final class SceneListFragment extends BaseFragment implements
		PullDownListener {

	PullDownView pullDownView;

	Handler handler;

	/**
	 * Next page index; each successful SceneRefreshThread fetch adds one.
	 */
	int page = 0;
	int uid;

	private ListView listView;

	private TextView titleText;

	Schedule scene;
	List<UserProfile> items = new ArrayList<UserProfile>();
	RightMenuTabAdapter adapter;

	@Override
	protected void findViews() {
		pullDownView = (PullDownView) getActivity().findViewById(
				R.id.frgm_right_list);
		titleText = (TextView) getActivity().findViewById(
				R.id.frgm_right_menu_desc);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		// The intent carries a Schedule under "mScene"; its scene's name feeds the title, and its
		// id feeds the request URL.
		scene = (Schedule) getActivity().getIntent().getSerializableExtra(
				"mScene");
		titleText.setText("他们在" + scene.scene.name + "时听什么");
		// Without a session only the title is set; the list, adapter and handler stay null.
		if (App.loadSession()) {
			uid = getActivity().getIntent().getIntExtra("uid", -1);
			// The id sent in scene requests is the signed-in account's.
			uid = AccountStore.getAccount().userId;
			listView = pullDownView.getListView();
			listView.setOnItemClickListener(new NoopItemClickListener(this));
			adapter = new RightMenuTabAdapter(getActivity(), items,
					listView);
			pullDownView.setOnLoadListener(this);
			listView.setAdapter(adapter);

			pullDownView.setLoading(true);
			pullDownView.hideFooter();
			pullDownView.showFooter();
			pullDownView.disableRefresh();
			handler = new SceneListHandler(this);
			// The first load starts as soon as the handler exists to receive it.
			new RefreshPageThread(this).start();
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup group) {
		return inflater.inflate(R.layout.pull_down_list, group, false);
	}

	@Override
	public void onRefresh() {
		new SceneRefreshThread(this).start();
	}

	@Override
	public void onLoadMore() {
		new AppendPageThread(this).start();
	}

}
