/*
 * ArrayAdapter that shows Conversation items in item_msg_list rows, with the sender's avatar from
 * ImageLoader, nickname, time, content and a message count. A MessageHolder in each row's tag lets
 * recycled rows skip the view lookups. Each bind attaches a MessageClickListener that opens that
 * conversation.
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
import com.cytaren.app.model.Conversation;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class MessageAdapter extends ArrayAdapter<Conversation> {
	
	private ImageLoader imageLoader;
	private ListView listView;
	
	public MessageAdapter(Context context, List<Conversation> messages, ListView listView) {
		// Resource 0 is never used, since getView inflates item_msg_list itself.
		super(context, 0, messages);
		this.listView = listView;
		this.imageLoader = new ImageLoader(context);
	}
	
	@Override
	public final View getView(int position, View convertView, final ViewGroup parent) {
		Conversation message = getItem(position);
		
		MessageHolder holder;
		if (convertView == null) {
			holder = new MessageHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_list, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_msg_list_icon);
			holder.time = (TextView) convertView.findViewById(R.id.item_msg_list_time);
			holder.content = (TextView) convertView.findViewById(R.id.item_msg_list_content);
			holder.count = (TextView) convertView.findViewById(R.id.item_msg_list_count);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_msg_list_name);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		// Rebuilt on every bind so that a recycled row opens the message it now shows.
		convertView.setOnClickListener(new MessageClickListener(this,message));
		
		// Uses getAvatarUrl, not the getLargeAvatarUrl that the playlist adapters call.
		String url = UrlBuilder.getAvatarUrl(message.image);
		ImageView iconView = holder.icon;
		imageLoader.displayImage(url, iconView);
		
		holder.nameView.setText(message.nickname);
		holder.time.setText(message.insertTime);
		holder.content.setText(message.content);
		// Wraps the count in 共…条, so a count of 3 shows as 共3条.
		holder.count.setText("共" + message.count + "条");
		
		return convertView;
	}
	
}
