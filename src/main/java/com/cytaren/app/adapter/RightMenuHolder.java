/*
 * Holds one RightMenuAdapter row's five child views, looked up once at inflation and reused on
 * recycling.
 */
package com.cytaren.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RightMenuHolder {

    final RightMenuAdapter owner;
    TextView city;
    TextView name;
    ImageView sex;
    ImageView avatar;
    ImageView level;

    RightMenuHolder(RightMenuAdapter rightMenuAdapter) {
        owner = rightMenuAdapter;
    }
}
