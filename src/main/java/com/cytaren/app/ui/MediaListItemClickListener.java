/*
 * Returns the tapped row's position, under the extra "index", to the activity that started
 * MediaListActivity for a result, and closes the list.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MediaListItemClickListener implements AdapterView.OnItemClickListener {

    final MediaListHandler handler;

    MediaListItemClickListener(MediaListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The intent only carries result data; setResult does not launch PlayActivity.
        Intent intent = new Intent(handler.activity, PlayActivity.class);
        intent.putExtra("index", position);
        handler.activity.setResult(Activity.RESULT_OK, intent);
        handler.activity.finish();
    }
}
