/*
 * Shows PlaylistSummary rows with name, description, play and forward counts, owner nickname and a
 * cover image, and opens PlayActivity for a row when it is tapped. Rows are recycled through a
 * ForwardListHolder kept on the view's tag, so every shown field is rewritten on each bind rather
 * than only on inflation.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class ForwardListAdapter extends ArrayAdapter<PlaylistSummary> {
	private ListView listView;
	private ImageLoader imageLoader;

	public ForwardListAdapter(Context context, List<PlaylistSummary> list, ListView listView) {
		super(context, 0, list);
		this.listView = listView;
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaylistSummary item = getItem(position);
		ForwardListHolder holder = null;

		// First use of a row: item_user_list is inflated and all child views are looked up once,
		// then stored on the tag for later binds.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_list, parent, false);
			holder = new ForwardListHolder(this);
			holder.ycLayout = (LinearLayout) convertView.findViewById(R.id.item_user_list_yc);
			holder.xhLayout = (LinearLayout) convertView.findViewById(R.id.item_user_list_xh);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_user_title);
			holder.descView = (TextView) convertView.findViewById(R.id.item_user_desc);
			holder.playSumView = (TextView) convertView.findViewById(R.id.item_user_playsum);
			holder.favView = (TextView) convertView.findViewById(R.id.item_user_fav);
			holder.typeView = (TextView) convertView.findViewById(R.id.item_user_type);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_user_icon);
			holder.listNameView = (TextView) convertView.findViewById(R.id.item_user_list_name);
			convertView.setTag(holder);
		} else {
			holder = (ForwardListHolder) convertView.getTag();
		}
		// Each bind forces the yc section hidden and the xh section shown, so a recycled row
		// always ends up with the same layout whatever it showed before.
		holder.ycLayout.setVisibility(View.GONE);
		holder.xhLayout.setVisibility(View.VISIBLE);
		holder.titleView.setText(item.name);
		holder.descView.setText(item.description);
		// Concatenating with an empty string turns the counts into text; an int passed straight to
		// setText would be taken as a string resource id instead.
		holder.playSumView.setText(item.playTimes + "");
		holder.favView.setText(item.forwardTimes + "");
		holder.listNameView.setText(item.nickname);
	
		String largeUrl = UrlBuilder.getLargeAvatarUrl(item.image);
		ImageView iv = holder.iconView;
		// The list_default placeholder is set before the load starts, so a recycled row does not
		// keep showing the previous item's cover while the new one arrives.
		iv.setImageResource(R.drawable.list_default);
		imageLoader.displayImage(largeUrl, iv);
		// The listener is replaced on every bind so a tap always opens the playlist now shown in
		// this row.
		convertView.setOnClickListener(new ForwardListClickListener(this, item));
		return convertView;
	}
}
