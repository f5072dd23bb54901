/*
 * Main-thread handler for RenSinaActivity's friend list: messages 0, 1 and 2 carry UserProfile
 * lists that are appended to activity.friends before friendAdapter redraws. Only message 0 also
 * ends the pull-down refresh. Any exception while handling is printed and swallowed.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.UserProfile;

import java.util.Iterator;
import java.util.List;

final class RenSinaFriendsHandler extends Handler {
  final RenSinaActivity activity;

  RenSinaFriendsHandler(RenSinaActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    try {
      switch (message.what)
      {
      case 0:
        // A null payload on message 0 still has to end the refresh, or the pull-down indicator
        // would stay shown.
        if (message.obj == null){
        	 this.activity.pullDownView.notifyRefreshDone();
          return;
        }
        if (message.obj != null)
        {
          List list = (List) message.obj;
          if (list != null && !list.isEmpty()) {
            this.activity.friends.addAll(list);
            this.activity.friendAdapter.notifyDataSetChanged();
          }
        }
        this.activity.pullDownView.notifyRefreshDone();
        break;

      case 1:
        // Unlike message 0, message 1 leaves the refresh indicator alone and redraws even when the
        // list is null.
        List<UserProfile> list = (List<UserProfile>) message.obj;
        if (list != null){
          Iterator iterator = list.iterator();
    	  while(iterator.hasNext()){
    		UserProfile user = (UserProfile)iterator.next();
    	    this.activity.friends.add(user);
          }
        }
        
         
          this.activity.friendAdapter.notifyDataSetChanged();
        break;
      case 2:
        List<UserProfile> list0 = (List<UserProfile>) message.obj;
        Iterator iterator = list0.iterator();
    	while(iterator.hasNext()){
    	  UserProfile user = (UserProfile)iterator.next();
    	  this.activity.friends.add(user);
        }
        
         
          this.activity.friendAdapter.notifyDataSetChanged();
        
      default:
    }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
