/*
 * A clickable span on a selected person: clicking it removes that person from the AtEditBox and
 * then reports the removal to the box's listener, if one is set.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.text.style.ClickableSpan;
import android.view.View;

final class AtPeopleSpan extends ClickableSpan {

    final AtEditBox editBox;
    final FriendListView.FriendItemData data;

    AtPeopleSpan(AtEditBox atEditBox, FriendListView.FriendItemData fd) {
        editBox = atEditBox;
        data = fd;
    }

    @Override
    public final void onClick(View widget) {

        this.editBox.deletePeople(data);
        if (null != editBox.listener) {
            editBox.listener.onDeletePeople(data);
        }
    }

}
