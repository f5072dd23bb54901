/*
 * Builds the friend list for @-mentions on a background thread and passes it to a
 * FriendListCallback on the UI thread. loadFriends first reads the cached "friendList" entry. If
 * that is missing, it makes one GetFriendsRequest. It then reads the cached "recentAt" entries and
 * turns both lists into FriendItemData. Friends fetched from the network are written back to the
 * cache together with a "lastUpdate" time in milliseconds. Each friend gets an index and initials
 * via Dict, the list is sorted with FriendIndexComparator and group starts are flagged, and the
 * recent @ entries go in front. A null result means no list could be built.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.component.share.utils.Dict;
import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.friends.GetFriendsRequest;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse.FriendItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FriendListLoader extends AsyncTask<String, Integer, FriendItemData[]> {

	private Context context;
	private FriendListCallback listener;
	private CacheManager cacheManager;

	public FriendListLoader(Context context, FriendListCallback listener) {
		this.context = context;
		this.listener = listener;
		this.cacheManager = CacheManager.getInstance(context);
	}

	/**
	 * Loads the friend list from the cache or the network, with the recent
	 * @-mentioned friends placed first.
	 */
	private FriendItemData[] loadFriends() {
		// Stays null unless a friend list was found, so every failure path hands null to the
		// callback.
		FriendItemData[] friendItemDatas = null;

		// 1.get friends
		FriendItem[] friendItems = null;
		// Records whether the list came from the cache, so that step 3 writes back only data fresh
		// from the network.
		boolean isCache = false;
		byte[] buff = this.cacheManager.getCache(ShareActivity.SERIAL_KEY_FRIEND_LIST);
		if (buff != null) {
			try {
				// The cached bytes are decoded as UTF-8; if this yields null, the code falls
				// through to the network request below.
				friendItems = this.cacheManager
						.deserializeFriends(new String(buff, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		if (friendItems == null) {
			GetFriendsRequest getFriendsRequest = new GetFriendsRequest();
			getFriendsRequest.setHasGender(0);
			getFriendsRequest.setHasGroup(0);
			getFriendsRequest.setHasNetwork(0);
			getFriendsRequest.setPage(1);
			// Only page 1 with a page size of 2000 is requested, so friends beyond that count are
			// never loaded.
			getFriendsRequest.setPageSize(2000);
			GetFriendsResponse getFriendsResponse = null;
			try {
				getFriendsResponse = RMConnectCenter.getInstance(this.context)
						.request(getFriendsRequest);
			} catch (RRException e1) {
				e1.printStackTrace();
				String locale = ShareActivity.TEXT_NETWORK_ERROR;
				// A request failure returns null at once, skipping the recent @ list as well.
				return friendItemDatas;
			}
			if (getFriendsResponse != null) {
				friendItems = getFriendsResponse.getFriends();
			}

			if (friendItems == null) {
				String locale = ShareActivity.TEXT_NO_FRIENDS;
				// When no friends come back, the recent @ cache is dropped too.
				this.cacheManager.removeCache(ShareActivity.SERIAL_KEY_RECENT_AT);
			}
		} else {
			isCache = true;
		}

		// 2.get last at
		FriendItemData[] atDatas = null;
		buff = this.cacheManager.getCache(ShareActivity.SERIAL_KEY_RECENT_AT);
		if (buff != null) {
			FriendItem[] atItems = null;
			try {
				atItems = this.cacheManager.deserializeFriends(new String(buff,
						"UTF-8"));
				if (atItems != null) {
					atDatas = new FriendItemData[atItems.length];
					for (int i = 0; i < atDatas.length; ++i) {
						atDatas[i] = new FriendItemData();
						atDatas[i].headUrl = atItems[i].getHeadUrl();
						atDatas[i].uid = atItems[i].getUserId();
						atDatas[i].name = atItems[i].getUserName();
						// '@' is the group index for recent entries, and only the first of them is
						// flagged as a group start; these entries never go through the sort.
						atDatas[i].index = '@';
					}
					if (atDatas.length > 0) {
						atDatas[0].isFirst = true;
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// 3.merge friends and at
		if (friendItems != null) {
			if (!isCache) {
				String str = this.cacheManager.serializeFriends(friendItems);
				this.cacheManager.saveCache(ShareActivity.SERIAL_KEY_FRIEND_LIST,
						str.getBytes());

				// save last update time
				long time = System.currentTimeMillis();
				try {
					this.cacheManager.saveCache(
							ShareActivity.SERIAL_KEY_LAST_UPDATE, String
									.valueOf(time).getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			List<FriendItemData> datas = new ArrayList<FriendItemData>();
			for (FriendItem item : friendItems) {
				// copy friends
				FriendItemData itemData = new FriendItemData();
				itemData.name = item.getUserName();
				itemData.headUrl = item.getHeadUrl();
				itemData.uid = item.getUserId();
				// Friends with an empty or null name are left out of the list entirely.
				if (!TextUtils.isEmpty(itemData.name)) {
					StringBuffer buffer = new StringBuffer();
					for (int i = 0; i < itemData.name.length(); ++i) {
						char ch = itemData.name.charAt(i);
						ch = Dict.char2Initial(ch);
						if (i == 0) {
							// The index is the mapped form of the first character; a mapped '0' is
							// filed under '#' just below.
							itemData.index = ch;
						}
						buffer.append(ch);
					}
					if (itemData.index == '0') {
						itemData.index = '#';
					}
					itemData.initials = buffer.toString();
					datas.add(itemData);
				}
			}

			// sort datas
			Collections.sort(datas, new FriendIndexComparator(this));

			// calc first
			if (datas.size() > 0) {
				// Because '0' indexes were rewritten to '#', the first sorted entry always gets
				// isFirst; for example, indexes A, A, B, # flag positions 0, 2 and 3.
				char lastChar = '0';
				for (int i = 0; i < datas.size(); ++i) {
					char thisChar = datas.get(i).index;
					if (thisChar != lastChar) {
						datas.get(i).isFirst = true;
						lastChar = thisChar;
					}
				}
			}

			// merge last at
			if (atDatas != null) {
				// Inserting at position 0 from the last @ entry backwards keeps the @ entries in
				// their cached order, ahead of all friends.
				for (int i = atDatas.length - 1; i >= 0; --i) {
					datas.add(0, atDatas[i]);
				}
			}

			// return
			friendItemDatas = new FriendItemData[datas.size()];
			datas.toArray(friendItemDatas);
		}

		return friendItemDatas;
	}

	@Override
	protected final FriendItemData[] doInBackground(String... params) {
		return loadFriends();
	}

	@Override
	protected final void onPostExecute(FriendItemData[] result) {
		if (this.listener != null) {
			this.listener.onFriendsLoaded(result);
		}
	}
}
