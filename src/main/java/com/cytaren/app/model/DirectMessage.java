/*
 * Maps server JSON about direct messages into DirectMessage objects. parseList reads each element
 * of the "list" array into a message between a user and another user, with both sides' nicknames
 * and images. parseSendResult reads the ids that the server returns after a message is sent.
 */
package com.cytaren.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DirectMessage {
	public int msgId;
	public int userId;
	public int otherUserId;
	public String userNickname;
	public String otherNickname;
	public String content;
	public String insertTime;
	public String userImage;
	public String otherImage;

	public static List<DirectMessage> parseList(String json){
		List<DirectMessage> msgs = new ArrayList<DirectMessage>();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					DirectMessage msg = new DirectMessage();
					msg.msgId = array.getJSONObject(i).getInt("dn_message_id");
					msg.content = array.getJSONObject(i).getString("dc_content");
					msg.insertTime = array.getJSONObject(i).getString("dd_inserttime");
					msg.userId = array.getJSONObject(i).getInt("dn_user_id");
					msg.otherUserId = array.getJSONObject(i).getInt("dn_userother_id");
					msg.userNickname = array.getJSONObject(i).getString("user_nickname");
					msg.otherNickname = array.getJSONObject(i).getString("other_nickname");
					msg.userImage = array.getJSONObject(i).getString("user_image");
					msg.otherImage = array.getJSONObject(i).getString("other_image");
					msgs.add(msg);
				}
			}
		} catch (Exception e) {
			// A failure ends parsing. Messages read before it are kept, so the list may be
			// partial.
			e.printStackTrace();
		}
		return msgs;
	}

	public static DirectMessage parseSendResult(String json){
		DirectMessage msg = new DirectMessage();
		try {
			JSONObject object = new JSONObject(json);
			// Fields are filled only when returnCode is "0000". Otherwise, or on any parse error,
			// the returned message keeps msgId and userId at 0, which tells a failed send apart
			// from a successful one.
			if (object.getString("returnCode").equals("0000")) {
				JSONObject insObject = object.getJSONObject("object");
				msg.msgId = insObject.getInt("msgid");
				// The other party's id from the reply goes into userId, not otherUserId.
				msg.userId = insObject.getInt("otherid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
