/*
 * Main-thread handler for TimeSceneFragment. Message 1 replaces matchedScenes and binds each
 * entry's icon and a SceneClickListener by list position; message 2 redraws the clock digits from
 * the current hour and minute. Exceptions are printed and the message is dropped.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.AppConfig;
import com.cytaren.app.model.Schedule;

import java.util.Date;
import java.util.List;

final class TimeHandler extends Handler {

	final TimeSceneFragment owner;

	TimeHandler(TimeSceneFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message message) {
		try {

			if (message.what == 1) {// 刷新时段内所有可选情景
				owner.matchedScenes = (List<Schedule>) message.obj;
				int i = 0;
				while (i < owner.matchedScenes.size()) {
					Schedule scene = owner.matchedScenes.get(i);
					// Icons use scene.scene.id minus 11 as the index, as setSceneImage does.
					owner.sceneImages[i]
							.setImageResource(AppConfig.sceneIcons[scene.scene.id - 11]);

					owner.sceneImages[i]
							.setOnClickListener(new SceneClickListener(this,
									scene));
					i++;
				}
			} else if (message.what == 2) {// 刷新系统时间
				Date date = new Date();
				int hour = date.getHours();
				int minute = date.getMinutes();
				// Tens and ones digits pick images from digitImages; for example, 09:45 shows 0,
				// 9, 4, 5.
				owner.hourTensImage.setImageResource(owner.digitImages[hour / 10]);
				owner.hourOnesImage.setImageResource(owner.digitImages[hour % 10]);
				owner.minuteTensImage.setImageResource(owner.digitImages[minute / 10]);
				owner.minuteOnesImage.setImageResource(owner.digitImages[minute % 10]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
