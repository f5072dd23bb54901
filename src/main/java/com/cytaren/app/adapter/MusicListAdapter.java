/*
 * ArrayAdapter that shows Song items as item_musiclist_list rows, with the title inside 《》 and the
 * singer name, shading alternate rows with two colour schemes. A MusicHolder in the tag carries
 * each row's views across recycling.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Song;

import java.util.List;

public final class MusicListAdapter extends ArrayAdapter<Song> {
	
	public MusicListAdapter(Context context,List<Song> musics) {
		super(context,R.layout.item_musiclist_list, musics);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Song music = getItem(position);
		
		MusicHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			convertView = inflater.inflate(R.layout.item_musiclist_list,parent,false);
			holder = new MusicHolder(this);
			holder.musicText = (TextView) convertView.findViewById(R.id.item_musiclist_music);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_musiclist_name);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.item_musiclist_linerlayout);
			convertView.setTag(holder);
		} else {
			holder = (MusicHolder) convertView.getTag();
		}
		
		// A title of Yesterday shows as 《Yesterday》.
		holder.musicText.setText("《" + music.musicName + "》");
		holder.nameText.setText(music.singerName);
		
		// Odd positions (1, 3, 5…) get one set of background and text colours, and even positions
		// (0, 2, 4…) the other. Both branches set all three colours, so a recycled row never keeps
		// the scheme of its old position.
		if (position % 2 == 1) {
			holder.rowLayout.setBackgroundColor(-919814);
			holder.musicText.setTextColor(-10263709);
			holder.nameText.setTextColor(-7105645);
		} else {
			holder.rowLayout.setBackgroundColor(-6509890);
			holder.musicText.setTextColor(-1);
			holder.nameText.setTextColor(-1);
		}
		
		return convertView;
	}
	
}
