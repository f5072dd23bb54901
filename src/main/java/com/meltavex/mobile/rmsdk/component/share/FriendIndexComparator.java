/*
 * Orders FriendItemData by index character, then by name, for FriendListLoader's sort. A null item
 * counts as index '0'.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;

import java.util.Comparator;

final class FriendIndexComparator implements Comparator {
	final FriendListLoader owner;

	FriendIndexComparator(FriendListLoader owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		FriendItemData f1 = (FriendItemData) object1;
		FriendItemData f2 = (FriendItemData) object2;
		char c1 = f1 == null ? '0' : f1.index;
		char c2 = f2 == null ? '0' : f2.index;
		// '[' follows 'Z', so the '#' group sorts after the letters
		c1 = c1 == '#' ? '[' : c1;
		c2 = c2 == '#' ? '[' : c2;
		int diff = c1 - c2;
		// When the indexes are equal, names are compared with String.compareTo; if either name is
		// null, the two items compare as equal.
		if (diff == 0) {
			if (f1.name != null && f2.name != null) {
				diff = f1.name.compareTo(f2.name);
			}
		}
		return diff;
	}
}
