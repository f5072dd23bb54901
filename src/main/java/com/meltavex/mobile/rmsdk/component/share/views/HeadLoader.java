/*
 * Loads one friend's avatar. It tries the byte cache first, keyed by the string form of
 * headUrl.hashCode(), and falls back to a GET of headUrl through the list view's connectCenter.
 * Bytes that decode to a bitmap are written to the cache only when they came from the network. The
 * bitmap is then posted to the list view's thread through HeadPhotoApplier.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

final class HeadLoader implements Runnable {

    final FriendListView listView;
    final FriendListView.FriendItemData item;

    HeadLoader(FriendListView lv, FriendListView.FriendItemData data) {
        listView = lv;
        item = data;
    }

    @Override
    public final void run() {
        try {
            boolean isCache = true;
            byte b[] = CacheManager.getInstance(listView.getContext())
                    .getCache(String.valueOf(item.headUrl.hashCode()));
            if (null == b) {
                isCache = false;
                b = listView.connectCenter.getResource(byte[].class,
                        item.headUrl, "GET", null);
            }
            if (null != b) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                if (null != bitmap) {

                    if (!isCache) {
                        CacheManager.getInstance(listView.getContext())
                                .saveCache(String.valueOf(item.headUrl.hashCode()), b);
                    }
                    listView.post(new HeadPhotoApplier(this, bitmap));
                }
            }
        } catch (RRException e) {
            e.printStackTrace();
        }
    }
}
