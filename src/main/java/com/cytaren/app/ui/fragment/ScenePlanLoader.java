/*
 * Loads every schedule into the fragment's allScenes and sets selectedIndex to one of six day-part
 * buckets for the current hour. It then keeps the schedules whose weekday and hour range cover
 * now, and posts them to timeHandler as message 1, sorted by descending priority. When nothing
 * matches, no message is posted, but allScenes and selectedIndex are still updated.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.Schedule;
import com.cytaren.app.net.Api;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取所有的播放计划，根据当前的星期和小时选出当前时段的播放计划，
 * 按优先级排序后发送给界面
 */
final class ScenePlanLoader extends Thread {

    final TimeSceneFragment fragment;

    ScenePlanLoader(final TimeSceneFragment host) {
        super();
        this.fragment = host;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        Message msg = new Message();
        List<Schedule> currentScenes = new ArrayList<Schedule>();
        Date now = new Date();
        // Date.getDay() gives 0 for Sunday through 6 for Saturday, and Schedule.weekday is
        // compared with weekDay + 1. So on a Wednesday (3), only weekday 4 matches.
        byte weekDay = (byte) now.getDay();
        int hour = now.getHours();

        fragment.allScenes = Api.fetchChannels();

        // The six ranges cover hours 0–23 once each: 5–8 → 0, 9–11 → 1, 12 → 2, 13–17 → 3, 18–20 →
        // 4, and 21–4 → 5.
        if (hour >= 5 && hour < 9) {
            fragment.selectedIndex = 0;
        }
        if (hour >= 9 && hour < 12) {
            fragment.selectedIndex = 1;
        }
        if (hour >= 12 && hour < 13) {
            fragment.selectedIndex = 2;
        }
        if (hour >= 13 && hour < 18) {
            fragment.selectedIndex = 3;
        }
        if (hour >= 18 && hour < 21) {
            fragment.selectedIndex = 4;
        }
        if (hour >= 21 || hour < 5) {
            fragment.selectedIndex = 5;
        }
        for (Schedule scene : fragment.allScenes) {
            // An end before the start means the range wraps past midnight: start 22, end 2 matches
            // hours 22, 23, 0 and 1 but not 10. Equal start and end fall to the else branch and
            // never match.
            if (scene.timeEnd < scene.timeStart) {
                if (scene.weekday == (weekDay + 1)) {
                    if (hour >= scene.timeStart || hour < scene.timeEnd) {
                        currentScenes.add(scene);
                    }
                }
            } else {
                if (scene.weekday == (weekDay + 1)) {
                    if (hour >= scene.timeStart && hour < scene.timeEnd) {
                        currentScenes.add(scene);
                    }
                }
            }
        }

        List<Schedule> validScenes = new ArrayList<Schedule>();

        // nothing to show if no scene matches the current time
        if (currentScenes.size() == 0) {
            return;
        }
        // sort the scenes using the priority of schedule 
        validScenes.add(currentScenes.get(0));
        for (int i = 1; i < currentScenes.size(); i++) {
            Schedule schedule = currentScenes.get(i);
            boolean isAdded = false;
            // Each schedule goes in before the first kept one whose priority is less than or
            // equal, giving descending order with later equal ones first. Priorities 2, 5, 5 end
            // as second 5, first 5, 2.
            for (int j = 0; j < validScenes.size(); j++) {
                Schedule elem = validScenes.get(j);
                if (schedule.priority >= elem.priority) {
                    validScenes.add(j, schedule);
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                validScenes.add(schedule);
            }
        }
        // send the scenes
        msg.what = 1;
        msg.obj = validScenes;
        fragment.timeHandler.sendMessage(msg);
    }
}
