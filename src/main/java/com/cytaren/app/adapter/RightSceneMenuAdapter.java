/*
 * Builds the rows of a playlist menu, turning each PlaylistSummary into a row with its name and a
 * cover image loaded through ImageLoader. Tapping a row opens PlayActivity for that playlist via
 * RightSceneMenuClickListener. Child views are kept in a RightSceneMenuHolder stored as the row's
 * tag, so a reused row skips inflation and findViewById.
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

public final class RightSceneMenuAdapter extends ArrayAdapter<PlaylistSummary> {
	/**
	 * One loader is made per adapter from the construction context and is shared by every row it
	 * binds.
	 */
	private ImageLoader imageLoader;

	public RightSceneMenuAdapter(Context context, List<PlaylistSummary> list) {
		super(context, 0, list);
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaylistSummary item = getItem(position);
		RightSceneMenuHolder holder = null;

		// convertView is null only when the list has no row to hand back for reuse; inflating with
		// attachToRoot false leaves adding the row to the ListView.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_rightscene_menu, parent, false);
			holder = new RightSceneMenuHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_rightscene_menu_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_rightscene_menu_icon);
			convertView.setTag(holder);
		} else {
			holder = (RightSceneMenuHolder) convertView.getTag();
		}
		holder.titleView.setText(item.name);
		ImageView iv = holder.iconView;
		String smallUrl = UrlBuilder.getLargeAvatarUrl(item.image);
		imageLoader.displayImage(smallUrl, iv);
		// A fresh listener is set on every bind, so a recycled row opens the playlist it now shows
		// and not the one it showed before.
		convertView.setOnClickListener(new RightSceneMenuClickListener(this, item));
		return convertView;
	}
}
