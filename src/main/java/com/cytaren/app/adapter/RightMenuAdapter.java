/*
 * Shows user profiles as rows with city, nickname, sex icon, level badge and avatar, recycling
 * each row through a RightMenuHolder stored in its tag. Avatars load through one ImageLoader
 * shared by all rows, and each row opens that user's page when tapped.
 */
package com.cytaren.app.adapter;

import android.content.Context;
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

public final class RightMenuAdapter extends ArrayAdapter<UserProfile> {

    private ListView listView;
    private ImageLoader imageLoader;

    public RightMenuAdapter(Context context, List<UserProfile> users, ListView listView) {
        super(context, 0, users);
        this.listView = listView;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        UserProfile user = getItem(position);
        RightMenuHolder holder;
        // ConvertView is view that can be reused
        if (view == null) {
            holder = new RightMenuHolder(this);
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_right_menu, parent, false);
            holder.city = (TextView) view.findViewById(R.id.item_right_menu_city);
            holder.name = (TextView) view.findViewById(R.id.item_right_menu_name);
            holder.sex = (ImageView) view.findViewById(R.id.item_right_menu_sex);
            holder.avatar = (ImageView) view.findViewById(R.id.item_right_menu_avatar);
            holder.level = (ImageView) view.findViewById(R.id.item_right_menu_lev);
            view.setTag(holder);
        } else {
            // A reused row returns the holder set when it was inflated, so findViewById runs once
            // per row view.
            holder = (RightMenuHolder) view.getTag();
        }
        holder.city.setText(user.city);
        holder.name.setText(user.nickname);
        // Any sex value other than 0, such as 1, shows the woman icon.
        holder.sex.setImageResource(user.sex == 0 ? R.drawable.user_sex_man
                : R.drawable.user_sex_woman);
        if (user.level == 1) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_bluev);
        } else if (user.level == 2) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_redv);
        } else {
            // Hiding must be explicit because a recycled row may still show a badge; INVISIBLE
            // keeps the badge's layout space, unlike GONE.
            holder.level.setVisibility(View.INVISIBLE);
        }
        String avatarUrl = UrlBuilder.getAvatarUrl(user.image);
        holder.avatar.setTag(avatarUrl);
        // The placeholder goes in first so a recycled row does not keep the previous user's avatar
        // while the new one loads.
        holder.avatar.setImageResource(R.drawable.avatar_default);
        imageLoader.displayImage(avatarUrl, holder.avatar);
        // A new listener per bind ties the tap to the user now shown, not to the user the row
        // first displayed.
        view.setOnClickListener(new RightMenuClickListener(this, user));
        return view;
    }
}
