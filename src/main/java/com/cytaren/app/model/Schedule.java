/*
 * Describes when a scene plays, and parses the server's list of schedules. Each element of "list"
 * supplies the schedule id, a "property" object with weekday, start, end and priority, and a
 * "scene" object that becomes a Scene. Unlike the other parsers in this package, any failure
 * clears the whole list, so the result holds all schedules or none. Being Serializable, a Schedule
 * can be passed along with its Scene.
 */
package com.cytaren.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A play schedule.
 *
 */
public final class Schedule implements Serializable {

    /**
     * weekday, timeStart, timeEnd and priority are stored as given; their units and ranges are not
     * checked here.
     */
    public int weekday;
    public int timeStart;
    public int timeEnd;
    public int priority;
    public int scheduleId;
    /**
     * Holds the same value as scene.id; both are read from the scene's "id" key.
     */
    public int sceneId;
    public Scene scene;

    /**
     * Retrieves schedule information from json string.
     * 
     * @param json json string represents schedules returned from
     * the server.
     * @return a list of Schedule
     */
    public static List<Schedule> parseSchedules(String json) {
        List<Schedule> lstSchedule = new ArrayList<Schedule>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("list");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Schedule schedule = new Schedule();
                    schedule.scheduleId = array.getJSONObject(i)
                            .getInt("scheduleId");
                    schedule.weekday = array.getJSONObject(i)
                            .getJSONObject("property").getInt("weekday");
                    schedule.timeStart = array.getJSONObject(i)
                            .getJSONObject("property").getInt("timeStart");
                    schedule.timeEnd = array.getJSONObject(i)
                            .getJSONObject("property").getInt("timeEnd");
                    schedule.priority = array.getJSONObject(i)
                            .getJSONObject("property").getInt("priority");
                    schedule.sceneId = array.getJSONObject(i)
                            .getJSONObject("scene").getInt("id");

                    Scene scene = new Scene();
                    scene.id = array.getJSONObject(i)
                            .getJSONObject("scene").getInt("id");
                    scene.name = array.getJSONObject(i)
                            .getJSONObject("scene").getString("title");
                    scene.description = array.getJSONObject(i)
                            .getJSONObject("scene").getString("desc");
                    // The image name is built from the id rather than read from JSON. For example,
                    // scene id 3 gives "scene3_btn_2x.png".
                    scene.imageName = String.format("scene%d_btn_2x.png", scene.id);

                    schedule.scene = scene;

                    lstSchedule.add(schedule);
                }
            } // list
        } catch (Exception e) {
            // Dropping the schedules parsed before the failure means the caller gets an empty list
            // instead of a partial one.
            lstSchedule.clear();
            e.printStackTrace();
        }
        return lstSchedule;
    }
}
