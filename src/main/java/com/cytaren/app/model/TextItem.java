/*
 * Parses the "list" array of a server reply into TextItem objects holding plain text and its
 * insert time. HTML tags are removed from the content.
 */
package com.cytaren.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TextItem {
	public String content;
	public String insertTime;
	
	public static List<TextItem> parseList(String json){
		List<TextItem> items = new ArrayList<TextItem>(); // list to store text
															// list
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					TextItem item = new TextItem();
					// The tag removal that follows strips anything from "<" to the next ">". For
					// example, "<b>hi</b>" becomes "hi", while a "<" with no closing ">" is left
					// in place.
					item.content = array.getJSONObject(i).getString("dc_content");
					// remove html tags in content
					item.content = item.content.replaceAll("<[^>]*>", "");

					item.insertTime = array.getJSONObject(i).getString(
							"dd_inserttime");
					items.add(item);
				}
			} 
		} catch (Exception e) {
			// A failure ends parsing and the items read so far are returned.
			e.printStackTrace();
		}
		return items;
	}
}
