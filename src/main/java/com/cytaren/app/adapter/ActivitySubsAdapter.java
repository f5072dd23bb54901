/*
 * Binds FeedItem objects to rows of the item_activity_subs layout, showing each item's objectText
 * in one TextView and tagging the row with the holder built for it.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.FeedItem;

import java.util.List;

public final class ActivitySubsAdapter extends ArrayAdapter<FeedItem> {

    public ActivitySubsAdapter(Context context, List<FeedItem> items) {
        // The layout id passed to super is not read by this getView, which inflates the row
        // itself.
        super(context, R.layout.item_activity_subs, items);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // getItem reads the backing list, so position must be below getCount().
        FeedItem item = getItem(position);
        ActivitySubsHolder holder = new ActivitySubsHolder(this);
        // a fresh row is inflated on every call
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.item_activity_subs, parent, false);
        holder.text = (TextView) view.findViewById(R.id.item_activity_subs_objecttext);
        // save the holder in the view
        view.setTag(holder);
        holder.text.setText(item.objectText);
        return view;
    }
}
