/*
 * Caches one ActivitySubsAdapter row's text view and the adapter that created it.
 */
package com.cytaren.app.adapter;

import android.widget.TextView;

final class ActivitySubsHolder {

    final ActivitySubsAdapter owner;
    TextView text;

    ActivitySubsHolder(ActivitySubsAdapter activitySubsAdapter) {
        owner = activitySubsAdapter;
    }
}
