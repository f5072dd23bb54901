/*
 * Supplies rows for FriendListView from its friends array. Each row is inflated fresh and
 * convertView is ignored, so any view not set here keeps the layout's defaults. That is why only
 * the visible case of the section indicator is set. getView also stores the row's head and
 * selected views on the item, and HeadPhotoApplier later uses the head view.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

final class FriendListAdapter extends BaseAdapter {

    final FriendListView owner;

    FriendListAdapter(FriendListView fl) {
        owner = fl;
    }

    @Override
    public final int getCount() {
        // A null friends array shows an empty list.
        return owner.friends == null ? 0 : owner.friends.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the friend data.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        View view = View.inflate(owner.getContext(), ResourcesUtils.getLayoutId(owner.getContext(), "renren_frienditem"), null);
        LinearLayout indicator = (LinearLayout) view
                .findViewById(ResourcesUtils.getIdId(owner.getContext(), "renren_frienditem_indicator"));
        TextView indexView = (TextView) view
                .findViewById(ResourcesUtils.getIdId(owner.getContext(), "renren_frienditem_indexview"));
        TextView nameView = (TextView) view
                .findViewById(ResourcesUtils.getIdId(owner.getContext(), "renren_frienditem_name"));
        ImageView headView = (ImageView) view
                .findViewById(ResourcesUtils.getIdId(owner.getContext(), "renren_frienditem_head"));
        ImageView selectedView = (ImageView) view
                .findViewById(ResourcesUtils.getIdId(owner.getContext(), "renren_frienditem_selectedview"));
        FriendListView.FriendItemData friend = owner.friends[position];
        if (friend.isFirst) {
            indicator.setVisibility(View.VISIBLE);
            char index = friend.index;
            // The '@' index marks the recent-contacts section and shows a localized label instead
            // of the character.
            if (index == '@') {
                indexView.setText(owner.getResources().getString(ResourcesUtils.getStringId(owner.getContext(), "renren_share_at_recent")));
            } else {
                indexView.setText(String.valueOf(index));
            }
        }
        // A highLightEnd of 0 means there is nothing to highlight. Otherwise the range
        // highLightStart to highLightEnd of the name is tinted, with the end exclusive: for
        // "Alice" with 0..2, "Al" is colored.
        if (friend.highLightEnd == 0) {
            nameView.setText(friend.name);
        } else {
            SpannableString ss = new SpannableString(friend.name);
            ss.setSpan(new ForegroundColorSpan(0xffbd9542),
                    friend.highLightStart, friend.highLightEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(ss);
        }
        if (friend.headPhoto != null) {
            headView.setImageBitmap(friend.headPhoto);
        } else {
            //加载头像
            owner.loadHeadPhoto(friend);
            owner.friends[position].headView = headView;
        }
        if (friend.selected) {
            selectedView.setVisibility(View.VISIBLE);
            selectedView.setImageDrawable(owner.checkDrawable);
        } else {
            selectedView.setVisibility(View.GONE);
        }
        // Recorded on every call, so the item refers to the most recently built row.
        owner.friends[position].selectedView = selectedView;
        return view;
    }
}
