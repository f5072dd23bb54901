/*
 * ArrayAdapter that shows PlaylistSummary items in item_user_list rows, with the name as title,
 * the description, play and forward counts, and a large image from ImageLoader. Views are kept in
 * a UserHolder in the tag across recycling. Tapping a row opens PlayActivity for that playlist
 * through PlayClickListener.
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
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class UserListAdapter extends ArrayAdapter<PlaylistSummary> {
	private ImageLoader imageLoader;
	private ListView listView;
	
	public UserListAdapter(Context context,List<PlaylistSummary> playlists,ListView listView) {
		// Resource 0 is not inflated; getView inflates item_user_list itself.
		super(context, 0, playlists);
		this.listView = listView;
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PlaylistSummary playlist = getItem(position);
		
		UserHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.item_user_list,parent,false);
			holder = new UserHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.item_user_title);
			holder.desc = (TextView) convertView.findViewById(R.id.item_user_desc);
			holder.playSum = (TextView) convertView.findViewById(R.id.item_user_playsum);
			holder.fav = (TextView) convertView.findViewById(R.id.item_user_fav);
			holder.type = (TextView) convertView.findViewById(R.id.item_user_type);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (UserHolder) convertView.getTag();
		}
		
		holder.title.setText(playlist.name);
		holder.desc.setText(playlist.description);
		// Appending "" turns the counts into text. Passing a bare int to setText would make
		// Android treat it as a string resource id.
		holder.playSum.setText(playlist.playTimes + "");
		holder.fav.setText(playlist.forwardTimes + "");
		
		String url = UrlBuilder.getLargeAvatarUrl(playlist.image);
		ImageView iconView = holder.icon;
		imageLoader.displayImage(url, iconView);
		
		// A new listener on every bind keeps a recycled row tied to the playlist it now shows.
		convertView.setOnClickListener(new PlayClickListener(this,playlist));
		
		return convertView;
	}
}
