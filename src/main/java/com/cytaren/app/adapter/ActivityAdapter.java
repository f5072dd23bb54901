/*
 * Renders a feed of FeedItem rows, each built from a subject, a predicate code and an object.
 * getView binds the subject avatar, badge, name and relative date, hides every predicate-specific
 * view, then picks one branch by predicate code to show the matching icon, string, object picture
 * and click target. The code 85 branch also fills a nested list of sub-items and sets its height
 * by hand. Clicks go through small listener classes that open PlayActivity or UserActivity with
 * ids taken from the item.
 */
package com.cytaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.App;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.TextHelper;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

public final class ActivityAdapter extends ArrayAdapter<FeedItem> {
	private ListView listView;
	private ImageLoader imageLoader;
	/**
	 * Holds the most recently created sub-list adapter; it is replaced on every bind of a code 85
	 * row, so it belongs to the last such row bound rather than to any fixed position.
	 */
	private ActivitySubsAdapter adapter;

	public ActivityAdapter(Context context, List<FeedItem> list, ListView listView) {
		super(context, 0, list);
		this.listView = listView;
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItem item = getItem(position);
		ActivityHolder holder = null;

		// All views are resolved once at inflation and kept in an ActivityHolder on the row's tag.
		if (convertView == null) {
			holder = new ActivityHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_activity, parent, false);
			
			holder.subImage = (ImageView) convertView.findViewById(R.id.item_activity_subimg);
			holder.subjectText = (TextView) convertView.findViewById(R.id.item_activity_subjecttext);
			holder.subjectLevel = (ImageView) convertView.findViewById(R.id.item_activity_subjectlevel);
			
			holder.predicateText = (TextView) convertView.findViewById(R.id.item_activity_predicatetext);
			holder.objectImage = (ImageView) convertView.findViewById(R.id.item_activity_objectimg);
			holder.objectText= (TextView) convertView.findViewById(R.id.item_activity_objecttext);
			holder.objectSex = (ImageView) convertView.findViewById(R.id.item_activity_objectsex);
			holder.whomText = (TextView) convertView.findViewById(R.id.item_activity_whomtext);
			holder.whomLevel = (ImageView) convertView.findViewById(R.id.item_activity_whomlevel);
			
			holder.subsList = (ListView) convertView.findViewById(R.id.item_activity_subs);
			
			holder.objectLayout = (LinearLayout) convertView.findViewById(R.id.item_activity_object);
			
			holder.predicateLikeImage = (ImageView) convertView.findViewById(R.id.item_activity_predicatelike);
			holder.predicateCreateImage = (ImageView) convertView.findViewById(R.id.item_activity_predicatecreate);
			holder.predicateUpdateImage = (ImageView) convertView.findViewById(R.id.item_activity_predicateupdate);
			holder.predicateAttImage = (ImageView) convertView.findViewById(R.id.item_activity_predicateatt);
			holder.predicateBurnImage = (ImageView) convertView.findViewById(R.id.item_activity_predicateburn);
			holder.dateText = (TextView) convertView.findViewById(R.id.item_activity_date);
			convertView.setTag(holder);
		} else {
			holder = (ActivityHolder) convertView.getTag();
		}
		// Only levels 0, 1 and 2 are handled; any other value leaves the badge with the visibility
		// and image set for the row's previous item.
		if (item.subjectLevel == 0) {
			holder.subjectLevel.setVisibility(View.INVISIBLE);
		}
		else if (item.subjectLevel == 1) {
			holder.subjectLevel.setVisibility(View.VISIBLE);
			holder.subjectLevel.setImageResource(R.drawable.user_bluev);
		}
		else if (item.subjectLevel == 2) {
			holder.subjectLevel.setVisibility(View.VISIBLE);
			holder.subjectLevel.setImageResource(R.drawable.user_redv);
		}
		String smallUrl = UrlBuilder.getAvatarUrl(item.subjectImage);
		ImageView iv = holder.subImage;
		// The avatar view is tagged with the URL it now expects and its bitmap is cleared, so a
		// recycled row blanks the previous picture before the new load starts.
		iv.setTag(smallUrl);
		iv.setImageBitmap(null);
		imageLoader.displayImage(smallUrl, holder.subImage);
		holder.subImage.setOnClickListener(new ActivitySubjectClickListener(this, item));
		// dateCreated is passed through TextHelper.formatRelativeTime instead of being shown as
		// stored.
		holder.dateText.setText(TextHelper.formatRelativeTime(item.dateCreated));
		holder.subjectText.setText(item.subjectText);
		// Every optional view is reset before the branch runs, so each branch only turns on what
		// it needs and a recycled row shows no icon left over from a different predicate. If no
		// branch matches, all of these stay hidden while the predicate text, object fields and
		// object listener keep their earlier values.
		holder.predicateLikeImage.setVisibility(View.GONE);
		holder.predicateCreateImage.setVisibility(View.GONE);
		holder.predicateUpdateImage.setVisibility(View.GONE);
		holder.predicateAttImage.setVisibility(View.GONE);
		holder.predicateBurnImage.setVisibility(View.GONE);
		holder.objectSex.setVisibility(View.GONE);
		holder.subsList.setVisibility(View.GONE);
		holder.whomLevel.setVisibility(View.INVISIBLE);
		// Codes 81, 1 and 3 differ only in icon, string and listener class; each loads a large
		// cover from objectCover, shows objectText and whomText, and its listener opens
		// PlayActivity with whom and objectId.
		if (item.predicate == 81) {
			holder.predicateLikeImage.setVisibility(View.VISIBLE);
			holder.predicateText.setText(R.string.act_pred_likes);
			String largeUrl = UrlBuilder.getLargeAvatarUrl(item.objectCover);
			ImageView objectImage = holder.objectImage;
			imageLoader.displayImage(largeUrl, objectImage);
			holder.objectText.setText(item.objectText);
			holder.whomText.setText(item.whomText);
			holder.objectLayout.setOnClickListener(new ActivityLikeClickListener(this, item));
		}
		else if (item.predicate == 1) {
			holder.predicateCreateImage.setVisibility(View.VISIBLE);
			holder.predicateText.setText(R.string.act_pred_creates);
			String largeUrl = UrlBuilder.getLargeAvatarUrl(item.objectCover);
			ImageView objectImage = holder.objectImage;
			imageLoader.displayImage(largeUrl, objectImage);
			holder.objectText.setText(item.objectText);
			holder.whomText.setText(item.whomText);
			holder.objectLayout.setOnClickListener(new ActivityCreateClickListener(this, item));
		}
		else if (item.predicate == 3) {
			holder.predicateUpdateImage.setVisibility(View.VISIBLE);
			holder.predicateText.setText(R.string.act_pred_updates);
			String largeUrl = UrlBuilder.getLargeAvatarUrl(item.objectCover);
			ImageView objectImage = holder.objectImage;
			// Unlike codes 81 and 1, this branch tags the cover with its URL and clears it before
			// loading.
			objectImage.setTag(largeUrl);
			objectImage.setImageBitmap(null);
			imageLoader.displayImage(largeUrl, holder.objectImage);
			holder.objectText.setText(item.objectText);
			holder.whomText.setText(item.whomText);
			holder.objectLayout.setOnClickListener(new ActivityUpdateClickListener(this, item));
		}
		else if (item.predicate == 112) {
			// This branch shows a user instead of a cover: a small avatar URL, a sex icon chosen
			// from subjectSex where 0 gives user_sex_man and any other value user_sex_woman, a
			// badge from objectLevel, and subjectCity in the whomText slot.
			holder.objectSex.setVisibility(View.VISIBLE);
			holder.predicateAttImage.setVisibility(View.VISIBLE);
			holder.predicateText.setText(R.string.act_pred_follows);
			String smallUrl2 = UrlBuilder.getAvatarUrl(item.objectCover);
			ImageView objectImage = holder.objectImage;
			objectImage.setTag(smallUrl2);
			objectImage.setImageBitmap(null);
			imageLoader.displayImage(smallUrl2, holder.objectImage);
			holder.objectText.setText(item.objectText);
			holder.objectSex.setVisibility(View.VISIBLE);
			if (item.subjectSex == 0) {
				holder.objectSex.setImageResource(R.drawable.user_sex_man);
			}
			else {
				holder.objectSex.setImageResource(R.drawable.user_sex_woman);
			}
			// whomLevel was already made INVISIBLE above, so level 0 and any value outside 0 to 2
			// both leave it hidden.
			if (item.objectLevel == 0) {
				holder.whomLevel.setVisibility(View.INVISIBLE);
			}
			else if (item.objectLevel == 1) {
				holder.whomLevel.setVisibility(View.VISIBLE);
				holder.whomLevel.setImageResource(R.drawable.user_bluev);
			}
			else if (item.objectLevel == 2) {
				holder.whomLevel.setVisibility(View.VISIBLE);
				holder.whomLevel.setImageResource(R.drawable.user_redv);
			}
			holder.whomText.setText(item.subjectCity);
			// This listener opens UserActivity with objectId rather than PlayActivity.
			holder.objectLayout.setOnClickListener(new ActivityFollowClickListener(this, item));
		}
		else if (item.predicate == 85) {
			holder.subsList.setVisibility(View.VISIBLE);
			holder.predicateBurnImage.setVisibility(View.VISIBLE);
			holder.predicateText.setText(R.string.act_pred_savesinto);
			String largeUrl2 = UrlBuilder.getLargeAvatarUrl(item.objectCover);
			ImageView objectImage = holder.objectImage;
			objectImage.setTag(largeUrl2);
			objectImage.setImageBitmap(null);
			imageLoader.displayImage(largeUrl2, holder.objectImage);
			holder.objectText.setText(item.objectText);
			holder.whomText.setText(item.whomText);
			// A fresh ActivitySubsAdapter over item.subs is built and attached on every bind of a
			// code 85 row, with dividers set to zero height.
			adapter = new ActivitySubsAdapter(App.getContext(), item.subs);
			holder.subsList.setVisibility(View.VISIBLE);
			holder.subsList.setAdapter(adapter);
			holder.subsList.setDividerHeight(0);
			ListView mListView = holder.subsList;
			//求listView的高度
	        ListAdapter mAdapter = mListView.getAdapter(); 
	        // The nested list's height is set explicitly to the sum of its rows, so all sub-items
	        // show at once inside the outer row.
	        if (mAdapter != null) {
	            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.AT_MOST);
	         
	            int totalHeight = 0;
	            // Each row is built anew with no convertView, and the height declared in its
	            // layout params is added to the total.
	            for (int i = 0; i < mAdapter.getCount(); i++) {
	                View mView = mAdapter.getView(i, null, mListView);
	                totalHeight += mView.getLayoutParams().height;
	            }
	      
	            ViewGroup.LayoutParams params = mListView.getLayoutParams();
	            int divHeight = mListView.getDividerHeight();
	            // Dividers sit only between rows, hence count minus one; since setDividerHeight(0)
	            // ran just above, that term is 0 here, so rows declared 40, 40 and 60 give a
	            // height of 140 and an empty subs list gives 0.
	            params.height = totalHeight + (divHeight * (mAdapter.getCount() - 1));
	            mListView.setLayoutParams(params);
	            // requestLayout makes the new height take effect on the next layout pass.
	            mListView.requestLayout();
	        }
			holder.objectLayout.setOnClickListener(new ActivitySaveClickListener(this, item));
		}
		return convertView;
	}
}
