/*
 * Android Filter that narrows FriendListView's rows by a typed keyword. performFiltering runs off
 * the UI thread: it first saves the full list into filteredFriends, then matches each entry's
 * initials, and failing that its name, against the upper-cased keyword and records where the match
 * lies. An empty keyword hands back the saved list and drops the snapshot. publishResults then
 * installs the result as the shown list, works out again which rows start a group, and updates the
 * floating header text.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.widget.Filter;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

import java.util.ArrayList;

public class FriendListView$FriendFilter extends Filter {
	final FriendListView listView;

	public FriendListView$FriendFilter(FriendListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = null;
		if (listView.friends == null) { // 数据还未被加载...
			return results;
		} else {
			results = new FilterResults();
			if (listView.filteredFriends == null) {
				// Both writes to filteredFriends in this method hold the lock on the adapter
				// object.
				synchronized (listView.adapter) {
					listView.filteredFriends = listView.friends.clone();
				}
			}
			if (constraint == null || constraint.length() == 0) {
				synchronized (listView.adapter) {
					for(FriendListView$FriendItemData f: listView.filteredFriends) {
						f.highLightEnd = f.highLightStart = 0;
					}
					FriendListView$FriendItemData[] clone = listView.filteredFriends.clone();
					results.values = clone;
					results.count = clone.length;
					// With the snapshot cleared, the next keyword takes a fresh copy of whatever
					// is shown at that time.
					listView.filteredFriends = null;
				}
			} else {
				// For example, "zs" becomes "ZS", and an entry whose initials contain "ZS" at
				// offset 3 gets a highlight from 3 to 5.
				String filterString = constraint.toString().toUpperCase();
				ArrayList<FriendListView$FriendItemData> filterList = new ArrayList<FriendListView$FriendItemData>();
				for (FriendListView$FriendItemData f : listView.filteredFriends) {
					// highlight here...
					int match = -1;
					// Entries without initials never match, not even by name.
					if (f.initials != null) {
						if (f.initials.contains(filterString)) {
							match = f.initials.indexOf(filterString);

						} else if (f.name.contains(filterString)) {
							match = f.name.indexOf(filterString);
						} 
					}
					if (match != -1) {
						f.highLightStart = match;
						f.highLightEnd = match + filterString.length();
						filterList.add(f);
					}
				}
				FriendListView$FriendItemData[] filtered = new FriendListView$FriendItemData[filterList.size()];
				filterList.toArray(filtered);
				results.values = filtered;
				results.count = filtered.length;
			}

		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		if (listView.friends == null) { // 数据还未被加载...
		} else {
			listView.friends = (FriendListView$FriendItemData[]) results.values;

			{ // find the first char of the alphabet.
				// lastC starts at '0', so the first row is a group start unless its index is '0'.
				// After that, each change of index marks a new group.
				char c, lastC = '0';
				for (int i = 0; i < listView.friends.length; i++) {
					c = listView.friends[i].index;
					listView.friends[i].isFirst = false;
					if (c != lastC) {
						listView.friends[i].isFirst = true;
						lastC = c;
					} else {

					}
				}
			}
			if (results.count > 0) {
				this.listView.adapter.notifyDataSetChanged();
			} else {
				this.listView.adapter.notifyDataSetInvalidated();
			}
			if (listView.friends.length > 0) {
				String indexText;
				char index = listView.friends[0].index;
				if (index == '@')
					indexText = listView.getResources().getString(ResourcesUtils.getStringId(listView.getContext(), "renren_share_at_recent"));
				else
					indexText = String.valueOf(index);
				// The header shows the group label of the first result row.
				listView.indicator.setText(indexText);
			}
		}

	}

}
