/*
 * Applies a friend list to the activity on the main thread. A message with what 0 whose obj is a
 * non-empty List replaces the contents of the activity's friends list and tells the adapter to
 * redraw, and any other message is ignored.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class FriendListHandler extends Handler {
  final FFirendActivity activity;

  FriendListHandler(FFirendActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    try {
      switch (message.what)
      {
      case 0:
        if (message.obj == null)
          return;
        List list = (List) message.obj;
        // An empty list returns early, so an empty or failed fetch leaves the friends already
        // shown in place.
        if (null == list || list.isEmpty()) {
          return;
        }
        this.activity.friends.clear();
        this.activity.friends.addAll(list);
        this.activity.adapter.notifyDataSetChanged();
        break;
      default:
    }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
