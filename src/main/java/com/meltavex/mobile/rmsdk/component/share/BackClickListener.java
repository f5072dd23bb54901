/*
 * Closes the friend picker without setting a result, so ShareActivity receives a cancelled result
 * and appends nothing.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.view.View;

/*
 * 该类是 选择好朋友页面 点击返回按钮的监听类
 */


final class BackClickListener implements View.OnClickListener
{
    private final ChooseFriendActivity activity;

    BackClickListener(ChooseFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
