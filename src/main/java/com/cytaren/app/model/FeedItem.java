/*
 * Builds feed entries from a JSON reply. The reply holds a "data" array of activity records and an
 * "extra" object with "userlist" and "playlist" arrays. Each record's own fields are copied
 * directly. Then, depending on its predicate code, its subject and object ids are matched against
 * the lookup arrays to fill the image, level, cover and deletion fields. Unmatched ids and
 * unlisted predicates leave those fields at their defaults. parseList never returns null: on any
 * JSON error it returns the items finished so far.
 */
package com.cytaren.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedItem {
	/**
	 * predicate is the activity code that decides which lookups run in parseList.
	 */
	public int predicate;
	public int objectId;
	public String whomText;
	public int relatedTo;
	public int subjectId;
	public int relatedToType;
	public String dateCreated;
	public int whom;
	public String objectText;
	public String subjectText;
	public int objectType;
	public String relatedToText;

	public int objectDeleted;
	public String subjectImage;
	public int subjectLevel;
	/**
	 * Set only for predicate 85; null for every other item.
	 */
	public List<FeedItem> subs;

	public String subjectCity;
	public String objectCover;
	public int objectLevel;
	/**
	 * Filled only for predicate 112, from the userlist entry that matches objectId. subjectCity is
	 * filled the same way.
	 */
	public int subjectSex;

	public static List<FeedItem> parseList(final String json) {
		final List<FeedItem> feedList = new ArrayList<FeedItem>();

		try {
			final JSONObject retObj = new JSONObject(json);
			// All three arrays are required. If any key is missing, the exception is caught below
			// and an empty list is returned.
			final JSONArray valArray = retObj.getJSONArray("data");
			final JSONArray userArray = retObj.getJSONObject("extra")
					.getJSONArray("userlist");
			final JSONArray playArray = retObj.getJSONObject("extra")
					.getJSONArray("playlist");

			if (valArray != null) {
				for (int i = 0; i < valArray.length(); i++) {
					final FeedItem feedItem = new FeedItem();

					// getJSONObject(i) is fetched again for each field. Any missing required key
					// throws and ends parsing.
					feedItem.predicate = valArray.getJSONObject(i).getInt(
							"predicate");
					feedItem.objectId = valArray.getJSONObject(i).getInt(
							"object");
					feedItem.whomText = valArray.getJSONObject(i).getString(
							"whomText");
					feedItem.relatedTo = valArray.getJSONObject(i).getInt(
							"relatedTo");
					feedItem.subjectId = valArray.getJSONObject(i).getInt(
							"subject");
					feedItem.relatedToType = valArray.getJSONObject(i).getInt(
							"relatedToType");
					feedItem.dateCreated = valArray.getJSONObject(i).getString(
							"dateCreated");
					feedItem.whom = valArray.getJSONObject(i).getInt("whom");
					feedItem.objectText = valArray.getJSONObject(i).getString(
							"objectText");
					feedItem.subjectText = valArray.getJSONObject(i).getString(
							"subjectText");
					feedItem.objectType = valArray.getJSONObject(i).getInt(
							"objectType");
					feedItem.relatedToText = valArray.getJSONObject(i)
							.getString("relatedToText");

					// For predicates 81, 1, 3 and 85, the subject is looked up in userlist and the
					// object in playlist. Each search stops at the first matching id, and
					// objectDeleted takes the playlist entry's dn_isdel.
					if (feedItem.predicate == 81) {
						for (int j = 0; j < userArray.length(); j++) {
							if (userArray.getJSONObject(j).getInt("id") == feedItem.subjectId) {
								feedItem.subjectImage = userArray
										.getJSONObject(j).getString("uimg");
								feedItem.subjectLevel = userArray
										.getJSONObject(j).getInt("level");
								break;
							}
						}
						for (int j = 0; j < playArray.length(); j++) {
							if (playArray.getJSONObject(j).getInt("id") == feedItem.objectId) {
								feedItem.objectCover = playArray
										.getJSONObject(j).getString("cover");
								feedItem.objectDeleted = playArray
										.getJSONObject(j).getInt("dn_isdel");
								break;
							}
						}
					} else if (feedItem.predicate == 1) {
						for (int j = 0; j < userArray.length(); j++) {
							if (userArray.getJSONObject(j).getInt("id") == feedItem.subjectId) {
								feedItem.subjectImage = userArray
										.getJSONObject(j).getString("uimg");
								feedItem.subjectLevel = userArray
										.getJSONObject(j).getInt("level");
								break;
							}
						}
						for (int j = 0; j < playArray.length(); j++) {
							if (playArray.getJSONObject(j).getInt("id") == feedItem.objectId) {
								feedItem.objectCover = playArray
										.getJSONObject(j).getString("cover");
								feedItem.objectDeleted = playArray
										.getJSONObject(j).getInt("dn_isdel");
								break;
							}
						}

					} else if (feedItem.predicate == 3) {
						for (int j = 0; j < userArray.length(); j++) {
							if (userArray.getJSONObject(j).getInt("id") == feedItem.subjectId) {
								feedItem.subjectImage = userArray
										.getJSONObject(j).getString("uimg");
								feedItem.subjectLevel = userArray
										.getJSONObject(j).getInt("level");
								break;
							}
						}
						for (int j = 0; j < playArray.length(); j++) {
							if (playArray.getJSONObject(j).getInt("id") == feedItem.objectId) {
								feedItem.objectCover = playArray
										.getJSONObject(j).getString("cover");
								feedItem.objectDeleted = playArray
										.getJSONObject(j).getInt("dn_isdel");
								break;
							}
						}
					} else if (feedItem.predicate == 112) {
						// both subject and object are looked up in the user list
						for (int j = 0; j < userArray.length(); j++) {
							// There is no break here, so if an id appears twice the last match
							// wins, and subject and object can match the same entry. Example: with
							// subject 5 and object 9, subjectImage comes from entry 5. Entry 9
							// supplies objectCover from its uimg, plus objectLevel, subjectSex and
							// subjectCity, which default to 0 and empty when absent.
							if (userArray.getJSONObject(j).getInt("id") == feedItem.subjectId) {
								feedItem.subjectImage = userArray
										.getJSONObject(j).getString("uimg");
								feedItem.subjectLevel = userArray
										.getJSONObject(j).getInt("level");
							}
							if (userArray.getJSONObject(j).getInt("id") == feedItem.objectId) {
								feedItem.objectCover = userArray
										.getJSONObject(j).getString("uimg");
								feedItem.objectLevel = userArray
										.getJSONObject(j).getInt("level");

								if (userArray.getJSONObject(j).has("sex")) {
									feedItem.subjectSex = userArray
											.getJSONObject(j).getInt("sex");
								} else {
									feedItem.subjectSex = 0;
								}
								if (userArray.getJSONObject(j).has("city")) {
									feedItem.subjectCity = userArray
											.getJSONObject(j).getString("city");
								} else {
									feedItem.subjectCity = "";
								}
							}
						}
					} else if (feedItem.predicate == 85) {
						for (int j = 0; j < userArray.length(); j++) {
							if (userArray.getJSONObject(j).getInt("id") == feedItem.subjectId) {
								feedItem.subjectImage = userArray
										.getJSONObject(j).getString("uimg");
								feedItem.subjectLevel = userArray
										.getJSONObject(j).getInt("level");
								break;
							}
						}
						for (int j = 0; j < playArray.length(); j++) {
							if (playArray.getJSONObject(j).getInt("id") == feedItem.objectId) {
								feedItem.objectCover = playArray
										.getJSONObject(j).getString("cover");
								feedItem.objectDeleted = playArray
										.getJSONObject(j).getInt("dn_isdel");
								break;
							}
						}
						// With a "subs" array, each element becomes a sub item whose objectText is
						// that element's relatedToText. Without one, a single sub item reuses this
						// record's relatedToText.
						if (valArray.getJSONObject(i).has("subs")) {
							final JSONArray subArray = valArray
									.getJSONObject(i).getJSONArray("subs");
							feedItem.subs = new ArrayList<FeedItem>();
							for (int j = 0; j < subArray.length(); j++) {
								final FeedItem subItem = new FeedItem();
								subItem.objectText = subArray.getJSONObject(j)
										.getString("relatedToText");
								feedItem.subs.add(subItem);
							}
						} else {
							feedItem.subs = new ArrayList<FeedItem>();
							final FeedItem subItem = new FeedItem();
							subItem.objectText = feedItem.relatedToText;
							feedItem.subs.add(subItem);
						}
					}
					// Items are appended in the order of the data array. An exception partway
					// through drops the current item but keeps those already added.
					feedList.add(feedItem);
				}
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return feedList;
	}
}
