/*
 * Turns the "list" array of a server reply into Conversation objects, one per element, copying id,
 * content, count, nickname, image and time. Every key is required in each element.
 */
package com.cytaren.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Conversation {
	public int msgId;
	public String content;
	public String insertTime;
	public String count;
	public String nickname;
	public String image;

	public static List<Conversation> parseList(String json){
		List<Conversation> msgs = new ArrayList<Conversation>();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Conversation msg = new Conversation();
					msg.msgId = array.getJSONObject(i).getInt("msgid");
					msg.content = array.getJSONObject(i).getString("dc_content");
					msg.count = array.getJSONObject(i).getString("msgcount");
					msg.nickname = array.getJSONObject(i).getString("dc_nickname");
					msg.image = array.getJSONObject(i).getString("dc_image");
					msg.insertTime = array.getJSONObject(i).getString("dd_inserttime");
					msgs.add(msg);
				}
			}
		} catch (Exception e) {
			// Invalid JSON, a missing "list" or a missing key ends parsing. Elements already read
			// are kept, so the returned list may be partial or empty, but never null.
			e.printStackTrace();
		}
		return msgs;
	}
}
