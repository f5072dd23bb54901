/*
 * Reports the photo upload outcome to the process's listener: a non-null response counts as
 * success, and an RRException passes its message on as an error. Both paths check for a missing
 * listener, since setting one is optional.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.core.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.photos.UploadBinPhotoResponse;

final class PhotoUploadResponseListener implements ResponseListener
{
    private final PhotoUploadProcess process;

    PhotoUploadResponseListener(PhotoUploadProcess process)
    {
        this.process = process;
    }

    @Override
    public final void onComplete(ResponseBase response)
    {
        UploadBinPhotoResponse result = (UploadBinPhotoResponse) response;
        // A null response reports nothing, neither completion nor error.
        if (result != null)
        {
            result.toString();
            if (this.process.progressListener != null)
            {
                this.process.progressListener.onShareComplete();
            }
        }
    }

    @Override
    public final void onRRException(RRException exception)
    {
        if (process.progressListener != null)
        {
            process.progressListener.onShareError(exception.getMessage());
        }
    }

}
