/*
 * Shows one Schedule's scene as a three-pane sliding layout, with a center view and title bar
 * between a left menu and a right menu inside MyHorizontalScrollView. start() passes the Schedule
 * as a serializable extra, and initData reads it back. initData also wires the panes into the
 * scroll view and fills the center and right containers with SceneFragment and SceneMenuFragment.
 * Clicks on the title bar and on goneView go back, toggle the right menu, or close an open menu.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.ui.fragment.SceneFragment;
import com.cytaren.app.ui.fragment.SceneMenuFragment;
import com.cytaren.app.utils.LeftMenuWidth;
import com.cytaren.app.utils.MyHorizontalScrollView;

public class SceneActivity extends BaseActivity {
	private MyHorizontalScrollView scrollView;

	// 用来管理的布局
	private View leftMenu;// 左侧
	private View centerView;// 中央
	private View rightMenu;// 右侧

	private LayoutInflater inflater;
	private View goneView;

	private Schedule scene;

	// center view
	private ImageView leftButton, rightButton;
	private TextView titleText;

	// right menu
	private View popView;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity Context; the Schedule
	 * must be Serializable to travel as the "mScene" extra.
	 */
	public static void start(Context cxt, Schedule scene) {
		Intent i = new Intent(cxt, SceneActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("mScene", scene);
		cxt.startActivity(i);
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.act_main);
	}

	@Override
	protected final void initViews() {
		inflater = LayoutInflater.from(this);

		scrollView = (MyHorizontalScrollView) findViewById(R.id.myScrollView);

		leftMenu = findViewById(R.id.leftmenu);
		goneView = findViewById(R.id.act_main_gone_view);

		// 中间视图
		centerView = inflater.inflate(R.layout.horizontal_center, null);

		// center bar bind
		leftButton = (ImageView) centerView
				.findViewById(R.id.title_bar_left_btn);
		// Title bar views are looked up in the inflated center view rather than the activity
		// layout; that view reaches the screen only through bindRight in initData.
		rightButton = (ImageView) centerView
				.findViewById(R.id.title_bar_right_btn);
		titleText = (TextView) centerView
				.findViewById(R.id.title_bar_center_text);

		// right menu
		rightMenu = findViewById(R.id.rightmenu);
		popView = findViewById(R.id.right_menu_pope);
	}

	@Override
	protected final void bindListeners() {
		View[] views = { leftButton, rightButton, goneView };
		for (View v : views)
			v.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// The extra must be present, because its scene name is read right away.
		scene = (Schedule) getIntent().getSerializableExtra("mScene");

		leftButton.setImageResource(R.drawable.nav_back_btn);
		titleText.setText(scene.scene.name);

		// transparent side views for the scroll view
		View leftSpacer = new View(this);
		// Transparent spacers flank the center view in the array handed to the scroll view.
		View rightSpacer = new View(this);

		leftSpacer.setBackgroundColor(Color.TRANSPARENT);
		rightSpacer.setBackgroundColor(Color.TRANSPARENT);

		View views[] = { leftSpacer, centerView, rightSpacer };
		int w = getWindowManager().getDefaultDisplay().getWidth();
		// The left menu width is 19% of the screen width, truncated: a 1080-pixel screen gives
		// 205.
		LeftMenuWidth lm = new LeftMenuWidth((int) (w * 0.19));

		scrollView.bindRight(views, lm, leftMenu, rightMenu, goneView);

		// fragment!!!!
		getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view, new SceneFragment()).commit();

		getSupportFragmentManager().beginTransaction().replace(R.id.right_menu_pope, new SceneMenuFragment()).commit();

		// The right popup takes 81% of the width in portrait (height greater than width) and 30%
		// otherwise; on a 1080 by 1920 portrait screen that is 874 pixels.
		double ratio = 0.81;
		int h = getWindowManager().getDefaultDisplay().getHeight();
		if (h > w) {
			ratio = 0.81;
		} else {
			ratio = 0.3;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				(int) (ratio * w), LinearLayout.LayoutParams.FILL_PARENT);
		popView.setLayoutParams(lp);

	}

	@Override
	public void onClick(View v) {
		if (v == leftButton)
			finish();
		if (v == rightButton) {
			scrollView.toggleRight();
		}
		// A goneView click calls the switch method for each side whose open flag is set.
		if (v == goneView) {
			if (scrollView.leftOpen) {
				scrollView.switchToLeft();
			}
			if (scrollView.rightOpen) {
				scrollView.switchToRight();
			}
		}
	}

}
