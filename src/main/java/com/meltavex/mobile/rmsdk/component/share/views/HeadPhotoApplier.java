/*
 * Runs on the list view's thread to store a loaded avatar on its item. It shows the avatar
 * directly on the head view recorded for the item, or, if none is recorded, refreshes the whole
 * list so getView reads headPhoto.
 */
package com.meltavex.mobile.rmsdk.component.share.views;

import android.graphics.Bitmap;

final class HeadPhotoApplier implements Runnable {

    final HeadLoader loader;
    final Bitmap bitmap;

    HeadPhotoApplier(HeadLoader headLoader, Bitmap bitmap) {
        loader = headLoader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        //缓存头像
        loader.item.headPhoto = bitmap;
        //尝试直接刷新头像信息
        //如果可以更新头像，则刷新头像信息
        if (null != loader.item.headView) {
            loader.item.headView.setImageBitmap(bitmap);
        } else {
            //通知刷新好友列表
            loader.listView.adapter.notifyDataSetChanged();
        }
    }
}
