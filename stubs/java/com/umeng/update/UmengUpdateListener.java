/*
 * Stand-in for the Umeng update listener: onUpdateReturned(status, response) gets the outcome of
 * the update check (0 update found, 1 none, 2 no wifi, 3 timeout).
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
