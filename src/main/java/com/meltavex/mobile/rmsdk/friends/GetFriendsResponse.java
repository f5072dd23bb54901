/*
 * Holds a friends.getFriends reply: {"friends":[{"uid","name","headurl",...}, ...]}.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * Built by JsonUtils through the annotated constructor; each object in the friends array becomes a
 * FriendItem the same way.
 */
public class GetFriendsResponse extends ResponseBase {

	/**
	 * Null, not empty, when the reply lacks friends or holds null there.
	 */
	private FriendItem[] friends;

	@JsonCreator
	public GetFriendsResponse(@JsonProperty("friends") FriendItem[] friends) {
		this.friends = friends;
	}

	/**
	 * Returns the array itself, so a caller's changes are seen by later callers.
	 */
	public FriendItem[] getFriends() {
		return friends;
	}

	/**
	 * One friend; gender, online, network, group and birthday are filled only when the request
	 * asks for them.
	 */
	public static class FriendItem {
		private long userId;
		private String userName;
		private String headUrl;
		private int gender;
		private int online;
		private String network;
		private String group;
		private String birthday;

		/**
		 * A missing uid, gender or online gives 0 and a missing string gives null; a quoted number
		 * still parses, so "uid":"42" gives 42.
		 */
		@JsonCreator
		public FriendItem(@JsonProperty("uid") long userId,
				@JsonProperty("name") String userName,
				@JsonProperty("headurl") String headUrl,
				@JsonProperty("gender") int gender,
				@JsonProperty("online") int online,
				@JsonProperty("network") String network,
				@JsonProperty("group") String group,
				@JsonProperty("birthday") String birthday) {
			this.userId = userId;
			this.userName = userName;
			this.headUrl = headUrl;
			this.gender = gender;
			this.online = online;
			this.network = network;
			this.group = group;
			this.birthday = birthday;
		}

		public long getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getHeadUrl() {
			return headUrl;
		}
	}
}
