/*
 * Shows user profiles in item_right_menu rows, the same layout RightMenuAdapter uses, recycling
 * each row through a RightMenuTabHolder kept in the view tag. Each bound row gets a
 * RightMenuTabClickListener, which switches the scene menu to its playlist page for that user
 * instead of opening a profile.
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

public final class RightMenuTabAdapter extends ArrayAdapter<UserProfile> {

    private ListView listView;
    private ImageLoader imageLoader;

    public RightMenuTabAdapter(Context context, List<UserProfile> users, ListView listView) {
        super(context, 0, users);
        this.listView = listView;
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        UserProfile user = getItem(position);
        RightMenuTabHolder holder;
        // ConvertView is view that can be reused
        if (view == null) {
            holder = new RightMenuTabHolder(this);
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_right_menu, parent, false);
            holder.city = (TextView) view.findViewById(R.id.item_right_menu_city);
            holder.name = (TextView) view.findViewById(R.id.item_right_menu_name);
            holder.sex = (ImageView) view.findViewById(R.id.item_right_menu_sex);
            holder.avatar = (ImageView) view.findViewById(R.id.item_right_menu_avatar);
            holder.level = (ImageView) view.findViewById(R.id.item_right_menu_lev);
            view.setTag(holder);
        } else {
            // Reused rows bring their holder back from the tag, so the five view lookups happen
            // only at inflation.
            holder = (RightMenuTabHolder) view.getTag();
        }
        holder.city.setText(user.city);
        holder.name.setText(user.nickname);
        // Sex 0 picks the man icon; every other value picks the woman icon.
        holder.sex.setImageResource(user.sex == 0 ? R.drawable.user_sex_man
                : R.drawable.user_sex_woman);
        // Level 1 shows the blue badge and level 2 the red one; other levels hide the badge,
        // which must be done explicitly because a recycled row may still show one.
        if (user.level == 1) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_bluev);
        } else if (user.level == 2) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.user_redv);
        } else {
            holder.level.setVisibility(View.INVISIBLE);
        }
        String avatarUrl = UrlBuilder.getAvatarUrl(user.image);
        imageLoader.displayImage(avatarUrl, holder.avatar);
        // Recreated on every bind so a recycled row's tap carries the user it now shows.
        view.setOnClickListener(new RightMenuTabClickListener(this, user));
        return view;
    }
}
