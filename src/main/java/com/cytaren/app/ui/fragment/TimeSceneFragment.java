/*
 * Shows the current time as four digit images and up to six scene icons for a chosen time slot.
 * initData starts ScenePlanLoader and a refresh thread whose run loop posts message 2 to
 * TimeHandler every two seconds to redraw the digits. Tapping the time layout opens a popup wheel
 * of timeSlots. Confirming filters allScenes to today's weekday and the chosen slot, orders them
 * by priority and binds the icons. onStop clears running to end the loop, onPause interrupts the
 * thread and onResume starts a new one after onStop.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytaren.app.AppConfig;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Schedule;
import com.cytaren.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** 时刻推荐 */
public final class TimeSceneFragment extends BaseFragment implements Runnable {

	ImageView hourTensImage;
	ImageView hourOnesImage;
	ImageView minuteTensImage;
	ImageView minuteOnesImage;
	/**
	 * Filled in findViews in layout order; its six entries cap how many matched scenes can be
	 * shown.
	 */
	ImageView[] sceneImages;
	WheelView timeWheel;
	List<Schedule> matchedScenes;
	List<Schedule> allScenes;
	PopupWindow timePopup;
	int selectedIndex;
	Handler timeHandler;
	private View timeLayout;
	private ImageView enterButton;
	private ImageView cancelButton;
	private ImageView sceneImage1;
	private ImageView sceneImage2;
	private ImageView sceneImage3;
	private ImageView sceneImage4;
	private ImageView sceneImage5;
	private ImageView sceneImage6;
	private View popupView;
	private ImageLoader imageLoader;
	private Thread refreshThread;
	private int selectedTime;
	/**
	 * The wheel index into this array is what onClick maps to an hour when enter is tapped.
	 */
	String timeSlots[] = { "早晨(5:00-9:00)", "上午(9:00-12:00)", "中午(12:00-13:00)",
			"下午(13:00-18:00)", "晚上(18:00-21:00)", "深夜(21:00-5:00)" };
	boolean running = true;

	/**
	 * Indexed by a decimal digit from 0 to 9 to pick the image for that digit.
	 */
	int[] digitImages = { R.drawable.time_0, R.drawable.time_1,
			R.drawable.time_2, R.drawable.time_3, R.drawable.time_4,
			R.drawable.time_5, R.drawable.time_6, R.drawable.time_7,
			R.drawable.time_8, R.drawable.time_9 };
	private boolean active = true;
	/**
	 * A single instance, so the listener added when the popup opens is the same one removed on
	 * every dismiss path.
	 */
	kankan.wheel.widget.OnWheelChangedListener wheelListener = new TimeWheelChangedListener(
			this);

	private static void setSceneImage(ImageView imageView, int sceneId) {
		imageView.setImageResource(AppConfig.sceneIcons[sceneId - 11]);
	}

	@Override
	protected final void findViews() {
		popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_time, null);
		enterButton = (ImageView) popupView
				.findViewById(R.id.pop_time_enter);
		cancelButton = (ImageView) popupView
				.findViewById(R.id.pop_time_cancel);
		timeLayout = getActivity().findViewById(
				R.id.frgm_scenes_timelayout);
		hourTensImage = (ImageView) getActivity().findViewById(
				R.id.frgm_scenes_time1);
		hourOnesImage = (ImageView) getActivity().findViewById(
				R.id.frgm_scenes_time2);
		minuteTensImage = (ImageView) getActivity().findViewById(
				R.id.frgm_scenes_time3);
		minuteOnesImage = (ImageView) getActivity().findViewById(
				R.id.frgm_scenes_time4);
		sceneImage1 = (ImageView) getActivity().findViewById(R.id.frgm_scenes_1);
		sceneImage2 = (ImageView) getActivity().findViewById(R.id.frgm_scenes_2);
		sceneImage3 = (ImageView) getActivity().findViewById(R.id.frgm_scenes_3);
		sceneImage4 = (ImageView) getActivity().findViewById(R.id.frgm_scenes_4);
		sceneImage5 = (ImageView) getActivity().findViewById(R.id.frgm_scenes_5);
		sceneImage6 = (ImageView) getActivity().findViewById(R.id.frgm_scenes_6);

		sceneImages = new ImageView[] { sceneImage1, sceneImage2, sceneImage3,
				sceneImage4, sceneImage5, sceneImage6 };
	}

	@Override
	protected final void setListeners() {

		for (View view : new View[] { timeLayout, enterButton, cancelButton }) {
			view.setOnClickListener(this);
		}

	}

	@Override
	protected final void initData() {

		imageLoader = new ImageLoader(getActivity());

		matchedScenes = new ArrayList<Schedule>();

		timeHandler = new TimeHandler(this);

		new ScenePlanLoader(this).start();

		// This fragment is the Runnable, so the thread runs the clock loop in run().
		refreshThread = new Thread(this);

		refreshThread.start();
	}

	@Override
	public final View createView(LayoutInflater inflater,
			ViewGroup container) {
		return inflater.inflate(R.layout.frgm_scenes, container,
				false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// onStop ended the clock loop, so a return to this screen starts it again.
		if (refreshThread != null && !running) {
			running = true;
			(refreshThread = new Thread(this)).start();
		}
	}

	@Override
	public final void onClick(View view) {
		try {
			if (view == timeLayout) {
				// A new focusable popup is built on each tap. Being focusable lets popupView
				// receive the back key, which TimePopupKeyListener handles.
				timePopup = new PopupWindow(popupView,
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, true);
				popupView.setFocusableInTouchMode(true);
				timePopup.showAtLocation(hourTensImage, Gravity.BOTTOM, 0, 0);
				timeWheel = (WheelView) timePopup.getContentView().findViewById(
						R.id.pop_time_wheel);
				popupView.setOnKeyListener(new TimePopupKeyListener(this));
				timeWheel.setViewAdapter(new SelectableTextAdapter(this, getActivity(),
						timeSlots));
				timeWheel.setCurrentItem(selectedIndex);
				timeWheel.addChangingListener(wheelListener);
			}
		} catch (Exception e) {
		}
		if (view == enterButton) {
			selectedTime = timeWheel.getCurrentItem();

			if (allScenes != null && allScenes.size() > 0) {
				List<Schedule> tmpList = new ArrayList<Schedule>();// 选中时间段
				List<Schedule> firstSceneList = new ArrayList<Schedule>();// 排序后情景列表
				int weekDay;
				Date date;// 当天

				date = new Date();
				// Date.getDay returns 0 for Sunday to 6 for Saturday, and scene.weekday is
				// compared with that value plus one; for example, Monday gives 1 and matches
				// weekday 2.
				weekDay = date.getDay();
				int timeVal = 0;
				// Each slot maps to one hour inside it: slot 0 (5:00-9:00) gives 6 and slot 5
				// (21:00-5:00) gives 22. Any other index leaves 0.
				if (selectedTime == 0)
					timeVal = 6;
				else if (selectedTime == 1)
					timeVal = 10;
				else if (selectedTime == 2)
					timeVal = 12;
				else if (selectedTime == 3)
					timeVal = 14;
				else if (selectedTime == 4)
					timeVal = 19;
				else if (selectedTime == 5)
					timeVal = 22;

				if (!allScenes.isEmpty()) {
					for (Schedule scene : allScenes) {// 筛选当天该时段的情景，结束早于开始表示跨零点
						// An end before the start marks a slot that crosses midnight: with start
						// 21 and end 5, hour 22 matches and hour 6 does not.
						if (scene.timeEnd < scene.timeStart) {
							if (scene.weekday == (weekDay + 1)
									&& (timeVal >= scene.timeStart || timeVal < scene.timeEnd)) {
								tmpList.add(scene);
							}

						} else if (scene.weekday == (weekDay + 1)
								&& timeVal >= scene.timeStart
								&& timeVal < scene.timeEnd) {
							// Otherwise the range is half-open, so start 12 and end 13 match hour
							// 12 only.
							tmpList.add(scene);
						}
					}
				}

				// Insertion into descending priority: each scene goes before the first entry whose
				// priority is not higher, so on a tie the later scene comes first. Priorities 3a,
				// 5, 3b end up as 5, 3b, 3a.
				if (tmpList.size() != 0) {
					firstSceneList.add(tmpList.get(0));
					for (int i = 1; i < tmpList.size(); i++) {
						boolean flag = false;// 是否插入
						Schedule tmpPlan = tmpList.get(i);
						for (int j = 0; j < firstSceneList.size(); j++) {
							Schedule findPlan = firstSceneList.get(j);
							if (tmpPlan.priority >= findPlan.priority) {
								firstSceneList.add(j, tmpPlan);
								flag = true;
								break;
							}
						}
						if (!flag) {
							firstSceneList.add(tmpPlan);
						}
					}

				}

				matchedScenes = firstSceneList;

				// Slots past the match count are emptied, so no icon of an earlier slot stays.
				for (int i = 0; i < sceneImages.length; i++) {
					if (i >= matchedScenes.size()) {
						sceneImages[i].setImageDrawable(null);
						sceneImages[i].setOnClickListener(null);
						continue;
					}
					Schedule scene = matchedScenes.get(i);
					setSceneImage(sceneImages[i], scene.scene.id);
					sceneImages[i].setOnClickListener(new SceneItemClickListener(
							this, scene));
				}
			}
			// Dismissing also detaches wheelListener, as the cancel button and the back key do.
			if (timePopup != null) {
				timePopup.dismiss();
				timeWheel.removeChangingListener(wheelListener);
			}
		}

		if (view == cancelButton) {
			if (timePopup != null) {
				timePopup.dismiss();
				timeWheel.removeChangingListener(wheelListener);
			}
		}

	}

	@Override
	public final void onPause() {
		super.onPause();
		// An interrupt only ends the current two-second sleep early; run keeps looping while
		// running stays true.
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// run checks this flag before each post, so the loop exits within one sleep after the flag
		// is cleared.
		running = false;
	}

	@Override
	public final void run() {

		while (running) {
			Message msg = new Message();
			msg.what = 2;// 时间刷新消息

			timeHandler.sendMessage(msg);

			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
