/*
 * Holds one playlist's summary and builds a list of summaries from the "list" array of a server
 * reply. parseList fills the ids, name, description, image, owner, counters and time of each
 * element. It leaves songs and rawJson null; Song.parsePlaylistDetail fills those for a single
 * playlist.
 */
package com.cytaren.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Information about Playlist
 *
 */
public final class PlaylistSummary {
	public int playlistId;
	public String name;
	public String description;
	public String image;
	/**
	 * Null unless the summary came from Song.parsePlaylistDetail.
	 */
	public List<Song> songs;
	public int userId;
	public String nickname;
	public int playTimes;
	public int forwardTimes;
	public String insertTime;
	/**
	 * Set only by Song.parsePlaylistDetail, to the whole reply text.
	 */
	public String rawJson; // raw json data
	
	public static List<PlaylistSummary> parseList(String json){
		List<PlaylistSummary> items = new ArrayList<PlaylistSummary>();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					PlaylistSummary item = new PlaylistSummary();
					item.playlistId = array.getJSONObject(i).getInt("dn_userlist_id");
					item.name = array.getJSONObject(i).getString("dc_listname");
					item.description = array.getJSONObject(i).getString("dc_listdes");
					item.image = array.getJSONObject(i).getString("dc_list_image");
					item.userId = array.getJSONObject(i).getInt("dn_user_id");
					item.insertTime = array.getJSONObject(i).getString("dd_inserttime");
					item.playTimes = array.getJSONObject(i).getInt("dn_play_times");
					item.forwardTimes = array.getJSONObject(i).getInt("dn_forward_times");
					// dc_nickname is optional, and nickname stays null without it. Every other key
					// is required, and a missing one ends parsing.
					if (array.getJSONObject(i).has("dc_nickname")){
						item.nickname = array.getJSONObject(i).getString("dc_nickname");
					}
					items.add(item);
				}
			} // array
		} catch (Exception e) {
			// On failure the summaries read before it are returned.
			e.printStackTrace();
		}
		return items;
	}
}
