/*
 * Lets the user pick friends to @-mention and returns the picks to the screen that started it.
 * onCreate binds the layout's views, gives the friend list the letter indicator and the @ edit
 * box, attaches the click, pull and touch listeners, builds a 28-cell letter index, and then
 * starts a friend load whose callback fills the list. The listener and callback classes reach the
 * views through the package-visible fields below, and DoneClickListener later reads the @ text
 * from atEditBox as the result.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.component.share.views.AtEditBox;
import com.meltavex.mobile.rmsdk.component.share.views.FriendListView;
import com.meltavex.mobile.rmsdk.component.share.views.PullableLayout;
import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

public class ChooseFriendActivity extends Activity
{
    /**
     * Package-visible so the load and refresh callbacks can set data on it and the index listener
     * can move it to a letter.
     */
    FriendListView friendListView;
    PullableLayout pullLayout;
    AtEditBox atEditBox;
    /**
     * Set near the end of onCreate; PullRefreshListener uses it to drop the cached friend list
     * before reloading.
     */
    CacheManager cacheManager;

    private Button backButton;
    private Button doneButton;
    private TextView indicator;
    private LinearLayout speedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtils.getLayoutId(this, "renren_choosefriend"));

        backButton = (Button) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_choose_btnback"));
        doneButton = (Button) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_choose_btndone"));
        indicator = (TextView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_choose_indicator"));
        pullLayout = (PullableLayout) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_pullalbelayout"));
        atEditBox = (AtEditBox) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_choose_atedit"));
        speedIndex = (LinearLayout) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_choose_speedindex"));
        friendListView = (FriendListView) findViewById(ResourcesUtils.getIdId(
                this, "renren_share_choose_friendlistview"));

        // atEditBox is the same box whose text DoneClickListener returns, so the list and the
        // result share one edit box.
        friendListView.setCurrentIndicator(indicator);
        friendListView.setAtEditBox(atEditBox);
        friendListView.setScrollContainer(false);

        backButton.setOnClickListener(new BackClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        pullLayout.setPullRefreshListener(new PullRefreshListener(this));

        // The index holds 28 cells in order: "@", then A to Z, then "#". Each has weight 1.0, so
        // they split the strip evenly, and IndexTouchListener maps a touch to one of 28 equal
        // slots on that basis; changing the cell count means changing its slot count too.
        TextView item = new TextView(this);
        item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f));
        item.setText("@");
        item.setTextSize(12);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        speedIndex.addView(item);
        for (int c = 'A'; c <= 'Z'; c++)
        {
            item = new TextView(this);
            item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT, 1.0f));
            item.setText(String.valueOf((char) c));
            item.setTextSize(12);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            speedIndex.addView(item);
        }
        item = new TextView(this);
        item
                .setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT, 1.0f));
        item.setText("#");
        item.setTextSize(12);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        speedIndex.addView(item);

        speedIndex.setEnabled(true);
        // The listener returns true for every event, so it keeps receiving move events and a
        // finger dragged along the strip keeps steering the list.
        speedIndex.setOnTouchListener(new IndexTouchListener(this));

        cacheManager = CacheManager.getInstance(this);

        // Started last, once the views and cache manager exist; FriendsLoadCallback puts the
        // loaded friends into the list.
        FriendListLoader loader = new FriendListLoader(this,
                new FriendsLoadCallback(this));
        loader.execute();
    }
}
