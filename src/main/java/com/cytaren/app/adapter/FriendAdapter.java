/*
 * ArrayAdapter that renders UserProfile rows in item_renren_sina_friend, showing city, nickname, a
 * sex icon, a level badge, a relation button and an avatar from ImageLoader. Rows are recycled
 * through a FriendHolder kept in the tag, so every bind must reset each view it touches. A tap on
 * the relation button starts a background thread via FriendActionListener. That thread changes the
 * profile's relation and posts message 4 to this adapter's handler, which refreshes the list. Taps
 * on the avatar or the row open the user's profile.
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

public final class FriendAdapter extends ArrayAdapter<UserProfile>
{
    private ImageLoader imageLoader;

    private ListView listView;

    /**
     * Package-private so the update threads can post to it. It is created in the constructor, so
     * its messages run on the constructing thread's Looper.
     */
    Handler  handler;

    public FriendAdapter(Context context, List<UserProfile> users, ListView listView)
    {
        // Resource 0 is never inflated, because getView below inflates its own layout.
        super(context, 0, users);
        this.listView = listView;
        imageLoader = new ImageLoader(context);
        handler = new FriendHandler(this);
    }

    public void refresh()
    {
        // Redraws the visible rows from the list items, whose relation fields the update threads
        // change in place.
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        final UserProfile user = getItem(position);
        FriendHolder holder;
        if (convertView == null)
        {
            holder = new FriendHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_renren_sina_friend, parent, false);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.item_renren_sina_avatar);
            holder.relation = (ImageView) convertView
                    .findViewById(R.id.item_renren_sina_relation);
            holder.sex = (ImageView) convertView
                    .findViewById(R.id.item_renren_sina_sex);
            holder.level = (ImageView) convertView
                    .findViewById(R.id.item_renren_sina_lev);
            holder.city = (TextView) convertView
                    .findViewById(R.id.item_renren_sina_city);
            holder.name = (TextView) convertView
                    .findViewById(R.id.item_renren_sina_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (FriendHolder) convertView.getTag();
        }

        if (user.city != null)
            holder.city.setText(user.city);

        if (user.nickname != null)
            holder.name.setText(user.nickname);

        // Sex 0 picks the man icon; any other value, such as 1, picks the woman icon.
        holder.sex.setImageResource((user.sex == 0) ? R.drawable.user_sex_man
                : R.drawable.user_sex_woman);

        // Level 1 shows the blue badge and level 2 the red one. Any other level hides the badge
        // with INVISIBLE, which keeps its space. Every branch sets visibility, so a recycled row
        // never keeps a previous user's badge.
        if (user.level == 1)
        {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_bluev);
        }
        else if (user.level == 2)
        {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_redv);
        }
        else
        {
            holder.level.setVisibility(View.INVISIBLE);
        }

        // These are the same codes FriendActionListener switches on. A code outside them sets no
        // image, so a recycled row keeps whatever button it last showed.
        if (user.relation == null || user.relation.equals("0010"))
            holder.relation.setImageResource(R.drawable.user_att_btn);
        else if (user.relation.equals("0011"))
            holder.relation.setImageResource(R.drawable.user_unatt_btn);
        else if (user.relation.equals("0012"))
        {
            holder.relation.setImageResource(R.drawable.user_satt_btn);
        }
        else if (user.relation.equals("0013"))
        {
            holder.relation.setImageResource(R.drawable.user_undatt_btn);
        }

        String url = UrlBuilder.getAvatarUrl(user.image);
        holder.avatar.setTag(url);
        ImageView imageView = holder.avatar;
        if (url != null && !url.equals(""))
        {
            // Resets the view to the default avatar before displayImage, so a recycled row starts
            // from the placeholder rather than the previous user's picture.
            imageView.setImageResource(R.drawable.avatar_default);
            imageLoader.displayImage(
                    UrlBuilder.getAvatarUrl(user.image), imageView);
        }

        // All three listeners are created on every bind, so they act on the user now in this row
        // and not the one the view first showed.
        holder.relation.setOnClickListener(new FriendActionListener(this, user));

        holder.avatar.setOnClickListener(new FriendAvatarClickListener(this,user));
        
        convertView.setOnClickListener(new FriendItemClickListener(this,user));

        return convertView;
    }
}
