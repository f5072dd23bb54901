/*
 * Shows four message panes, each a fragment in a ViewPager with its own image tab. The tab
 * highlight, the visible page and the reload of that page's fragment all go through selectTab, so
 * they stay in step. Both tab taps and the first display from initData call it. initViews must run
 * before bindListeners and initData, because both use the views it finds. initData must run before
 * any selectTab call, because selectTab uses the fragments it creates.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.ui.fragment.ActivitiesLikeFragment;
import com.cytaren.app.ui.fragment.ActivityBurnFragment;
import com.cytaren.app.ui.fragment.MsgFragment;
import com.cytaren.app.ui.fragment.NotifyFragment;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

	private MessagePagerAdapter pagerAdapter;
	private ViewPager pager;

	private ImageView burnTab, likeTab, notifyTab, msgTab;
	/**
	 * The four fragments are created in initData and used by selectTab, so they are null until
	 * initData has run.
	 */
	private ActivityBurnFragment burnFragment;
	private ActivitiesLikeFragment likeFragment;
	private NotifyFragment notifyFragment;
	private MsgFragment msgFragment;

	/**
	 * First puts every tab back to its normal icon with no background. Then it highlights only the
	 * chosen tab, moves the pager and reloads that fragment. For example, i = 2 gives notifyTab
	 * the highlighted background and icon, shows page 2 and calls notifyFragment.reload(). A value
	 * outside 0..3 leaves all four tabs unhighlighted and the pager where it was.
	 */
	private void selectTab(int i) {
		burnTab.setImageResource(R.drawable.msg_tabn1_btn);
		likeTab.setImageResource(R.drawable.msg_tabn2_btn);
		notifyTab.setImageResource(R.drawable.msg_tabn3_btn);
		msgTab.setImageResource(R.drawable.msg_tabn4_btn);

		// Resource id 0 removes the background, so a tab highlighted earlier loses its highlight.
		burnTab.setBackgroundResource(0);
		likeTab.setBackgroundResource(0);
		notifyTab.setBackgroundResource(0);
		msgTab.setBackgroundResource(0);

		if (i == 0) {
			burnTab.setBackgroundResource(R.drawable.msg_tabon_bg);
			burnTab.setImageResource(R.drawable.msg_tabh1_btn);
			pager.setCurrentItem(0);
			// Only the burn pane reloads through reloadFirstPage; the other three use reload.
			burnFragment.reloadFirstPage();
		} else if (i == 1) {
			likeTab.setBackgroundResource(R.drawable.msg_tabon_bg);
			likeTab.setImageResource(R.drawable.msg_tabh2_btn);
			pager.setCurrentItem(1);
			likeFragment.reload();
		} else if (i == 2) {
			notifyTab.setBackgroundResource(R.drawable.msg_tabon_bg);
			notifyTab.setImageResource(R.drawable.msg_tabh3_btn);
			pager.setCurrentItem(2);
			notifyFragment.reload();
		} else if (i == 3) {
			msgTab.setBackgroundResource(R.drawable.msg_tabon_bg);
			msgTab.setImageResource(R.drawable.msg_tabh4_btn);
			pager.setCurrentItem(3);
			msgFragment.reload();
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
	 */
	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, MessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.frgm_message);
	}

	@Override
	protected final void initViews() {
		leftBtn = (ImageView) findViewById(R.id.title_bar_left_btn);
		rightBtn = (ImageView) findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) findViewById(R.id.title_bar_center_text);
		burnTab = (ImageView) findViewById(R.id.frgm_message_burn);
		likeTab = (ImageView) findViewById(R.id.frgm_message_like);
		notifyTab = (ImageView) findViewById(R.id.frgm_message_notify);
		msgTab = (ImageView) findViewById(R.id.frgm_message_msg);
		pager = (ViewPager) findViewById(R.id.frgm_message_pager);
	}

	@Override
	protected final void bindListeners() {
		// Only the back button and the four tabs react to clicks; rightBtn is hidden in initData
		// and the title is not clickable.
		View[] views = { leftBtn, burnTab, likeTab, notifyTab, msgTab };
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	private ImageView leftBtn;
	private ImageView rightBtn;
	private TextView titleText;

	@Override
	protected final void initData() {
		leftBtn.setImageResource(R.drawable.nav_back_btn);
		rightBtn.setVisibility(View.GONE);
		titleText.setText("消息");

		burnFragment = new ActivityBurnFragment();
		likeFragment = new ActivitiesLikeFragment();
		notifyFragment = new NotifyFragment();
		msgFragment = new MsgFragment();

		// The order in which the fragments are added fixes their page indexes: burn 0, like 1,
		// notify 2, msg 3. These match the indexes that selectTab and onClick use.
		ArrayList fragments = new ArrayList();
		fragments.add(burnFragment);
		fragments.add(likeFragment);
		fragments.add(notifyFragment);
		fragments.add(msgFragment);

		pagerAdapter = new MessagePagerAdapter(this, getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);

		pager.setOnTouchListener(new MessageTouchListener(this));

		// Runs after setAdapter, so setCurrentItem(0) has pages to move to and the first pane
		// loads right away.
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity, so each tab maps to exactly one selectTab index.
		if (v == leftBtn)
			finish();
		else if (v == burnTab)
			selectTab(0);
		else if (v == likeTab)
			selectTab(1);
		else if (v == notifyTab)
			selectTab(2);
		else if (v == msgTab)
			selectTab(3);
	}
}
