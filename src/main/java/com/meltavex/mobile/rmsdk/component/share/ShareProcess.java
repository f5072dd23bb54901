/*
 * Base for a single send: it holds the context, a connect center from RMConnectCenter.getInstance
 * and an optional progress listener. A caller creates a subclass, calls setProgressListener, then
 * calls startShare with positional arguments. The subclass reports onShareBegin, and its response
 * listener later reports completion or error through progressListener, which may be null.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

abstract class ShareProcess
{
    public interface ShareProgressListener
    {
        public void onShareBegin();

        public void onShareComplete();

        public void onShareError(String errorMessage);
    }

    protected ShareProgressListener progressListener;
    protected Context context;
    protected RMConnectCenter connectCenter;

    public ShareProcess(Context context)
    {
        this.context = context;
        connectCenter = RMConnectCenter.getInstance(context);
    }
    
    /**
     * 为分享过程添加进度监听，可以监听分享开始，完成和发生异常等事件
     * 
     * @param progressListener
     */
    public final void setProgressListener(ShareProgressListener progressListener)
    {
        this.progressListener = progressListener;
    }

    /**
     * 开始分享
     * 
     * @param args
     *            <ul>
     *            <li> 如果是分享照片，则args需要按顺序放置上传照片的File对象和配文 <br>
     *            &nbsp;&nbsp; e.g. {uploadImage, caption} </li>
     *            <li> 如果是上传链接，则args需要按顺序放置分享的url, 标题，预览图片链接，摘要和评论 <br>
     *            &nbsp;&nbsp; e.g. {url, title, thumbUrl, desc, comment} </li>
     *            </ul>
     */
    public abstract void startShare(Object... args);
}
