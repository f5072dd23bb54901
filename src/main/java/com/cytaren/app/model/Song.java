/*
 * Represents one song and parses server JSON into songs. parsePlaylistDetail builds a
 * PlaylistSummary with its song list, parseSongs reads a flat list of songs, and parseMusicUrl
 * extracts a playback URL. MusicLibraryDao stores and reloads Song objects as rows. Every parser
 * catches all errors and returns whatever it built before the failure.
 */
package com.cytaren.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represent a song.
 *
 */
public class Song {

	public int id;
	public int playlistId;
	public int order;

	public String musicCode;
	public String musicName;
	public String singerName;
	public String insertTime;
	
	/**
	 * Copies each field into a new Song. Strings are immutable, so sharing them between the copies
	 * cannot let one change the other.
	 */
	public final Song copy() {
		Song another = new Song();
		another.id = this.id;
        another.playlistId = this.playlistId;
	    another.musicCode = this.musicCode;
	    another.musicName = this.musicName;
	    another.singerName = this.singerName;
	    another.order = this.order;
	    another.insertTime = this.insertTime;

		return another;
	}
	
    /**
     * clone goes through copy instead of Object.clone, so it throws no CloneNotSupportedException
     * even though Song does not implement Cloneable.
     */
    @Override
	public Object clone(){
		return copy();
	}

	/**
	 * Retrieves PlaylistSummary from json string.
	 *
	 * @param json json string represents one playlist details returned from the server
	 * @param playlistId playlist id of this playlist
	 * @return PlaylistSummary
	 */
	public static PlaylistSummary parsePlaylistDetail(String json, int playlistId){
		PlaylistSummary playlistSummary = new PlaylistSummary();
		playlistSummary.songs = new ArrayList<Song>(); // list to store song list in playlist

		try {
			JSONObject object = new JSONObject(json);
			// A missing "object" throws and is caught, leaving a summary whose song list is empty
			// and whose other fields are unset.
			JSONObject pl = object.getJSONObject("object");

			if (pl != null) {
				// store raw json data
				playlistSummary.rawJson = json;
				playlistSummary.name = pl.getString("dc_listname");
				playlistSummary.description = pl.getString("dc_listdes");
				playlistSummary.image = pl.getString("dc_image");
				playlistSummary.playTimes = pl.getInt("dn_play_times");
				playlistSummary.forwardTimes = pl.getInt("dn_forward_times");
				playlistSummary.insertTime = pl.getString("dd_inserttime");

				// store song list
				JSONArray array = pl.getJSONArray("musicinfo");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						Song song = new Song();
						// The playlist id comes from the argument because song entries do not
						// carry it. The summary's own playlistId is not set here.
						song.playlistId = playlistId;
						song.musicCode = array.getJSONObject(i).getString("dc_musiccode");
						song.musicName = array.getJSONObject(i).getString("dc_musicname");
						song.singerName = array.getJSONObject(i)
								.getString("dc_singername");
						song.order = array.getJSONObject(i)
								.getInt("dn_order");
						// insertTime is an empty string rather than null for songs from a
						// playlist.
						song.insertTime = "";
						playlistSummary.songs.add(song);
					}
				} // musicinfo
			} // object

		} catch (Exception e) {
			// A failure mid-way keeps the fields and songs read before it, so the summary can be
			// partial.
			e.printStackTrace(); 
		}

		return playlistSummary;
	}
	
	/**
	 * Retrieves list of songs from json string.
	 * 
	 * @param json json string represents songs returned from the server
	 * @return list of songs
	 */
	public static List<Song> parseSongs(String json) {
		List<Song> songs = new ArrayList<Song>(); // list to store song list
		try {
			JSONObject object = new JSONObject(json);
			JSONArray array = object.getJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Song song = new Song();
					// Each song's playlistId comes from dn_from_listid. Order is always 0 because
					// these entries carry none.
					song.playlistId = array.getJSONObject(i).getInt("dn_from_listid");
					song.musicCode = array.getJSONObject(i).getString("dc_musiccode");
					song.musicName = array.getJSONObject(i).getString("dc_musicname");
					song.singerName = array.getJSONObject(i)
							.getString("dc_singername");
					song.order = 0;
					song.insertTime = array.getJSONObject(i).getString(
							"inserttime");
					songs.add(song);
				}
			} // list
		} catch (Exception e) {
			e.printStackTrace();
		}
		return songs;
	}

	/**
	 * Get music url from json string
	 */
	public static String parseMusicUrl(String json) {
		// Starts empty, so a failed parse or a missing "object" returns "" instead of null.
		String url = "";
		try {
			JSONObject object = new JSONObject(json);
			JSONObject obj = object.getJSONObject("object");
			if (obj != null) {
				url = obj.getString("dc_musicurl");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return url;
	}
	
}
