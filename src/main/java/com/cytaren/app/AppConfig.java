/*
 * Static configuration: the week's listening scenes (read by Api.fetchChannels in the shape that
 * Schedule.parseSchedules takes), their icons indexed by scene id - 11, the province and city
 * lists of the city wheels, and the SNS auto-share flags.
 */
package com.cytaren.app;

import com.cytaren.app.gionee.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppConfig {

	// scene id, title, description, start hour, end hour (end < start crosses midnight), priority
	private static final Object[][] SCENES = {
			{ 11, "起床", "新的一天从一首好歌开始", 6, 10, 3 },
			{ 12, "路上", "通勤路上，耳机里的小世界", 7, 10, 2 },
			{ 13, "工作", "专注时刻，安静的旋律陪你", 10, 12, 2 },
			{ 14, "午休", "午后小憩，放松一下", 12, 14, 3 },
			{ 15, "运动", "动起来，节奏感十足", 14, 19, 1 },
			{ 16, "下班", "下班路上，卸下一天的疲惫", 17, 20, 2 },
			{ 17, "夜晚", "夜色温柔，放松一下", 19, 22, 3 },
			{ 18, "睡前", "晚安，好梦", 22, 6, 3 } };

	public static final String scheduleJson;

	static {
		JSONArray list = new JSONArray();
		try {
			for (int weekday = 1; weekday <= 7; weekday++) {
				for (Object[] s : SCENES) {
					list.put(new JSONObject()
							.put("scheduleId", weekday * 100 + (Integer) s[0])
							.put("property", new JSONObject().put("weekday", weekday)
									.put("timeStart", s[3]).put("timeEnd", s[4])
									.put("priority", s[5]))
							.put("scene", new JSONObject().put("id", s[0])
									.put("title", s[1]).put("desc", s[2])));
				}
			}
			scheduleJson = new JSONObject().put("list", list).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static final int[] sceneIcons = { R.drawable.scene11_btn, R.drawable.scene12_btn,
			R.drawable.scene13_btn, R.drawable.scene14_btn, R.drawable.scene15_btn,
			R.drawable.scene16_btn, R.drawable.scene17_btn, R.drawable.scene18_btn };

	public static final String[] provinces = { "北京", "上海", "天津", "重庆", "广东", "浙江", "江苏", "四川" };

	public static final String[][] cities = {
			{ "东城", "西城", "朝阳", "海淀", "丰台" },
			{ "黄浦", "徐汇", "浦东", "静安" },
			{ "和平", "河西", "南开" },
			{ "渝中", "江北", "沙坪坝" },
			{ "广州", "深圳", "珠海", "佛山" },
			{ "杭州", "宁波", "温州" },
			{ "南京", "苏州", "无锡" },
			{ "成都", "绵阳", "乐山" } };

	public static final String[][] cityData = cities;

	public static final String[] options = provinces;

	public static String snsSaveCode = "1111";
}
