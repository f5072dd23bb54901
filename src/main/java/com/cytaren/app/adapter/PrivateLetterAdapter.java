/*
 * Renders a conversation of DirectMessage items where each row holds two mirrored layouts, one for
 * messages sent by the logged-in account and one for messages from anyone else. On each bind the
 * sender id is compared with the current account, exactly one layout is made visible, and its
 * name, content, date and avatar are filled. The hidden layout is not cleared and keeps whatever
 * it held from an earlier bind.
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
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.DirectMessage;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class PrivateLetterAdapter extends ArrayAdapter<DirectMessage> {
	private ListView listView;
	private ImageLoader imageLoader;

	public PrivateLetterAdapter(Context context, List<DirectMessage> list, ListView listView) {
		super(context, 0, list);
		this.listView = listView;
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DirectMessage item = getItem(position);
		PrivateLetterHolder holder = null;

		// Both halves are resolved together at inflation, since a recycled row may have to show
		// either side on its next bind.
		if (convertView == null) {
			holder = new PrivateLetterHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_private_letter, parent, false);
			
			holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.item_private_letter_other);
			holder.meLayout = (LinearLayout) convertView.findViewById(R.id.item_private_letter_me);
			holder.meNameView = (TextView) convertView.findViewById(R.id.item_private_letter_mename);
			holder.otherNameView = (TextView) convertView.findViewById(R.id.item_private_letter_othername);
			holder.meImage = (ImageView) convertView.findViewById(R.id.item_private_letter_meimage);
			holder.otherImage = (ImageView) convertView.findViewById(R.id.item_private_letter_otherimage);
			holder.meContentView = (TextView) convertView.findViewById(R.id.item_private_letter_mecontent);
			holder.otherContentView = (TextView) convertView.findViewById(R.id.item_private_letter_othercontent);
			holder.meDateView = (TextView) convertView.findViewById(R.id.item_private_letter_medate);
			holder.otherDateView = (TextView) convertView.findViewById(R.id.item_private_letter_otherdate);
			convertView.setTag(holder);
		} else {
			holder = (PrivateLetterHolder) convertView.getTag();
		}
		String smallUrl;
		ImageView iv;
		// Example: with an account userId of 7, a message whose userId is 7 fills the me layout
		// and any other id fills the other layout. getAccount() must return an account here, or
		// the field access throws.
		if (AccountStore.getAccount().userId == item.userId) {
			// Visibility is set on both layouts every time, because a recycled row may arrive
			// showing the opposite side.
			holder.meLayout.setVisibility(View.VISIBLE);
			holder.otherLayout.setVisibility(View.GONE);
			holder.meContentView.setText(item.content);
			holder.meNameView.setText(item.userNickname);
			holder.meDateView.setText(item.insertTime);
			
			// Both branches build the same normal-size avatar URL from userImage; only the target
			// ImageView differs.
			smallUrl = UrlBuilder.getAvatarUrl(item.userImage);
			iv = holder.meImage;
			imageLoader.displayImage(smallUrl, iv);
		} else {
			holder.meLayout.setVisibility(View.GONE);
			holder.otherLayout.setVisibility(View.VISIBLE);
			holder.otherContentView.setText(item.content);
			holder.otherNameView.setText(item.userNickname);
			holder.otherDateView.setText(item.insertTime);
			
			smallUrl = UrlBuilder.getAvatarUrl(item.userImage);
			iv = holder.otherImage;
			imageLoader.displayImage(smallUrl, iv);
		}
		return convertView;
	}
}
