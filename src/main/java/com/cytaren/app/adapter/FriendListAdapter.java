/*
 * Shows friend profiles in item_renren_sina_friend rows and lets the user change the relation to
 * each friend from the row. Rows are recycled through a FriendListHolder in the view tag, and each bind
 * attaches listeners for the relation button, the avatar and the whole row. Relation changes run
 * on worker threads; FriendRelationThread posts message 4 to this adapter's handler, which calls
 * refresh so the rows redraw with the new relation.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class FriendListAdapter extends ArrayAdapter<UserProfile> {

    private ImageLoader imageLoader;
    private ListView listView;

    public FriendListAdapter(Context context, List<UserProfile> users, ListView listView) {
        super(context, 0, users);
        this.listView = listView;
        this.imageLoader = new ImageLoader(context);
        // A Handler built without a Looper binds to the constructing thread's Looper, so the
        // adapter must be created on a thread that has one, normally the UI thread, and refresh
        // later runs there.
        this.handler = new FriendRefreshHandler(this);
    }

    /**
     * Package-private so worker threads can reach it through their listener's owner field.
     */
    Handler handler;

    public final void refresh() {
        // Redraws the visible rows, which re-reads each user's relation field.
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        UserProfile user = getItem(position);
        FriendListHolder holder;
        // ConvertView is view that can be reused
        if (view == null) {
            holder = new FriendListHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_renren_sina_friend, parent, false);
            holder.avatar = (ImageView) view.findViewById(R.id.item_renren_sina_avatar);
            holder.relation = (ImageView) view.findViewById(R.id.item_renren_sina_relation);
            holder.sex = (ImageView) view.findViewById(R.id.item_renren_sina_sex);
            holder.level = (ImageView) view.findViewById(R.id.item_renren_sina_lev);
            holder.city = (TextView) view.findViewById(R.id.item_renren_sina_city);
            holder.name = (TextView) view.findViewById(R.id.item_renren_sina_name);
            view.setTag(holder);
        } else {
            holder = (FriendListHolder) view.getTag();
        }
        if (user.city != null) {
            holder.city.setText(user.city);
        }
        if (user.nickname != null) {
            holder.name.setText(user.nickname);
        }
        holder.sex.setImageResource(user.sex == 0 ? R.drawable.user_sex_man
                : R.drawable.user_sex_woman);
        if (user.level == 1) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_bluev);
        } else if (user.level == 2) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_redv);
        } else {
            holder.level.setVisibility(View.INVISIBLE);
        }
        // null and "0010" share the first image, matching the first branch of
        // FriendRelationClickListener; any unlisted code leaves the button's image as it was.
        if (user.relation == null || user.relation.equals("0010")) {
            holder.relation.setImageResource(R.drawable.user_att_btn);
        } else if (user.relation.equals("0011")) {
            holder.relation.setImageResource(R.drawable.user_unatt_btn);
        } else if (user.relation.equals("0012")) {
            holder.relation.setImageResource(R.drawable.user_satt_btn);
        } else if (user.relation.equals("0013")) {
            holder.relation.setImageResource(R.drawable.user_undatt_btn);
        }

        String avatarUrl = UrlBuilder.getAvatarUrl(user.image);
        holder.avatar.setTag(avatarUrl);
        if (avatarUrl != null && !avatarUrl.equals("")) {
            holder.avatar.setImageResource(R.drawable.avatar_default);
            imageLoader.displayImage(UrlBuilder.getAvatarUrl(user.image), holder.avatar);
        }

        holder.relation.setOnClickListener(new FriendRelationClickListener(this, user));
        holder.avatar.setOnClickListener(new UserAvatarClickListener(this, user));
        // The relation button and avatar have their own listeners, so taps on them are consumed
        // there and do not reach the row's UserNameClickListener.
        view.setOnClickListener(new UserNameClickListener(this, user));
        return view;
    }

}
