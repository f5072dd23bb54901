/*
 * Plain holder for one friend row's child views, filled once per inflated row.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendHolder {
    ImageView avatar;
    ImageView relation;
    ImageView sex;
    ImageView level;
    TextView city;
    TextView name;
}
