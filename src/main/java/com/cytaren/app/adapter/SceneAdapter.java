/*
 * ArrayAdapter that binds each PlaylistSummary to an item_scene row, showing its name in a text
 * view and its image, as a large avatar URL, through one ImageLoader shared by all rows. Rows are
 * recycled through a holder kept in the view's tag. Every bind attaches a fresh
 * SceneClickListener to the icon.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class SceneAdapter extends ArrayAdapter<PlaylistSummary> {

	private ImageLoader imageLoader;
	
	public SceneAdapter(Context context,List<PlaylistSummary> playlists) {
		super(context, R.layout.item_scene,playlists);
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PlaylistSummary summary = getItem(position);
		SceneHolder holder = new SceneHolder(this);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_scene, parent,false);
			holder = new SceneHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_scene_text);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_scene_image);
			holder.levelView = (ImageView) convertView.findViewById(R.id.item_scene_bg);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder stored when it was inflated, so the
			// findViewById lookups are not repeated.
			holder = (SceneHolder) convertView.getTag();
		}
		holder.nameView.setText(summary.name);
		ImageView iconView = holder.iconView;
		imageLoader.displayImage(UrlBuilder.getLargeAvatarUrl(summary.image), iconView);
		
		// Built on every bind so that a recycled row's icon acts on the summary it shows now.
		holder.iconView.setOnClickListener(new SceneClickListener(this,summary));
		return convertView;
	}
}
