/*
 * Sends a photo and its caption as one upload request, announcing onShareBegin first and leaving
 * the outcome to PhotoUploadResponseListener.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;

import com.meltavex.mobile.rmsdk.component.share.utils.LogUtils;
import com.meltavex.mobile.rmsdk.photos.UploadBinPhotoRequest;

import java.io.File;

final class PhotoUploadProcess extends ShareProcess
{
    public PhotoUploadProcess(Context context)
    {
        super(context);
    }

    @Override
    public final void startShare(Object... args)
    {
        // Needs exactly two arguments, file then caption; any other count returns with no callback
        // at all, and arguments of the wrong type throw ClassCastException at the casts below.
        if (args == null || args.length != 2)
            return;
        File image = (File) args[0];
        String caption = (String) args[1];
        UploadBinPhotoRequest request = new UploadBinPhotoRequest(image);
        request.setCaption(caption);
        if (progressListener != null)
            progressListener.onShareBegin();
        LogUtils.setProjectID(context);
       
        connectCenter.request(request, new PhotoUploadResponseListener(this));
    }
}
