/*
 * Turns the link-share reply into calls on LinkSharePublisher's listener: a non-null response
 * means onShareComplete, and an RRException passes its message to onShareError.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.core.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareResponse;

final class LinkShareResponseListener implements ResponseListener
{
    private final LinkSharePublisher process;

    LinkShareResponseListener(LinkSharePublisher process)
    {
        this.process = process;
    }

    @Override
    public final void onComplete(ResponseBase response)
    {
        PublishLinkShareResponse result = (PublishLinkShareResponse) response;
        // A null response triggers neither callback, so the listener never learns of an outcome.
        if (result != null){
            result.toString();
            if (this.process.progressListener != null){
                this.process.progressListener.onShareComplete();
            }
        }
    }

    @Override
    public final void onRRException(RRException exception)
    {
        if (process.progressListener != null){
            process.progressListener.onShareError(exception.getMessage());
        }
    }
}
