/*
 * Plain holder for one row's child views; it has no behaviour of its own.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendListHolder
{
	ImageView avatar;
	ImageView relation;
	ImageView sex;
	ImageView level;
	TextView name;
	TextView city;
}
