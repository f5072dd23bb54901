/*
 * Fills a grid of UserProfile cells with nickname, level badge and avatar. Tapping the avatar, not
 * the whole cell, opens UserActivity for that user through RecUserClickListener. A RecUserHolder
 * on each cell's tag keeps the three views, so recycled cells are only rebound.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class RecUserAdapter extends ArrayAdapter<UserProfile> {
	private GridView gridView;
	private ImageLoader imageLoader;

	public RecUserAdapter(Context context, List<UserProfile> list, GridView gridView) {
		super(context, 0, list);
		this.gridView = gridView;
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserProfile item = getItem(position);
		RecUserHolder holder = null;

		if (convertView == null) {
			// This holder takes no adapter reference, unlike the other holders here.
			holder = new RecUserHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_rec_user, parent, false);
			holder.levelImage = (ImageView) convertView.findViewById(R.id.item_rec_user_lev);
			holder.nameView   = (TextView) convertView.findViewById(R.id.item_rec_user_name);
			holder.headImage  = (ImageView) convertView.findViewById(R.id.item_rec_user_head);
			convertView.setTag(holder);
		} else {
			holder = (RecUserHolder) convertView.getTag();
		}
		holder.nameView.setText(item.nickname);
		// Level 1 shows user_bluev, level 2 shows user_redv, and any other value hides the badge
		// with INVISIBLE, which keeps its space in the layout. Every branch sets visibility, so a
		// reused cell never keeps a badge from its earlier profile.
		if (item.level == 1) {
			holder.levelImage.setVisibility(View.VISIBLE);
			holder.levelImage.setImageResource(R.drawable.user_bluev);
		}
		else if (item.level == 2) {
			holder.levelImage.setVisibility(View.VISIBLE);
			holder.levelImage.setImageResource(R.drawable.user_redv);
		}
		else {
			holder.levelImage.setVisibility(View.INVISIBLE);
		}
		String smallUrl = UrlBuilder.getAvatarUrl(item.image);
		ImageView headImage = holder.headImage;
		imageLoader.displayImage(smallUrl, headImage);
		// The listener is attached to headImage and replaced on each bind, so it always carries
		// the profile now shown in the cell.
		holder.headImage.setOnClickListener(new RecUserClickListener(this, item));
		return convertView;
	}
}
