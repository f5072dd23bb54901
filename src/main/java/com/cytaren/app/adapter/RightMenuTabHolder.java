/*
 * Holds the five child views of one RightMenuTabAdapter row, looked up once at inflation and
 * reused when the row is recycled.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RightMenuTabHolder {

    final RightMenuTabAdapter owner;
    TextView city;
    TextView name;
    ImageView sex;
    ImageView avatar;
    ImageView level;

    RightMenuTabHolder(RightMenuTabAdapter rightMenuTabAdapter) {
        owner = rightMenuTabAdapter;
    }
}
