/*
 * Lists TextItem notifications as rows that show an insert time and a content text.
 * item_notify_list is inflated only when no row is offered for reuse, the two text views are kept
 * in a NotifyListHolder on the row's tag, and both are overwritten on every bind. Rows get no
 * click handling.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.TextItem;

import java.util.List;

public final class NotifyListAdapter extends ArrayAdapter<TextItem> {
	private ListView listView;

	public NotifyListAdapter(Context context, List<TextItem> list, ListView listView) {
		super(context, 0, list);
		this.listView = listView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItem item = getItem(position);
		NotifyListHolder holder = null;

		if (convertView == null) {
			holder = new NotifyListHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_notify_list, parent, false);
			
			holder.timeView = (TextView) convertView.findViewById(R.id.item_notify_list_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_notify_list_content);
			convertView.setTag(holder);
		} else {
			holder = (NotifyListHolder) convertView.getTag();
		}
		// insertTime is set exactly as stored on the item, with no date formatting applied.
		holder.timeView.setText(item.insertTime);
		holder.contentView.setText(item.content);
		return convertView;
	}
}
