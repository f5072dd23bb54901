/*
 * Returns the text of the picker's @ edit box to the caller under "atString" with RESULT_OK, then
 * closes; ShareActivity appends that text to the comment when request code 10 returns.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/*
 * 该类是 选择好朋友页面 点击完成按钮的监听类
 * 
 * 点击完成按钮将关闭当前界面 此时前台可以用onActivityResult(int, int, Intent)取到好友@的结果
 */


final class DoneClickListener implements View.OnClickListener
{
    private final ChooseFriendActivity activity;

    DoneClickListener(ChooseFriendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        String atString = activity.atEditBox.getAtText();
        Intent intent = new Intent();
        intent.putExtra("atString", atString);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
