/*
 * Friend-finding screen with a back button, a search box and Weibo, Renren and follow entries. A
 * search hides the main layout, shows the list and starts FriendSearchThread. The list is backed by
 * the friends list given to FriendAdapter, and FriendListHandler is created in initData before any
 * click can start that thread. The SNS buttons open RenSinaActivity with a searchtype extra when
 * the account is already bound, and otherwise start that network's authorization.
 */
package com.cytaren.app.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytaren.app.adapter.FriendAdapter;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.utils.AuthUtil;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

import java.util.ArrayList;
import java.util.List;

public class FFirendActivity extends BaseActivity {

    private ImageView leftButton;
    private ImageView rightButton;
    private TextView titleText;
    private View sinaButton;
    private View renrenButton;
    private View attentionButton;
    private View mainLayout;

    private ListView friendList;
    private Button searchButton;
    private EditText searchText;

    /**
     * This is assigned only when the Renren button is tapped on an unbound account.
     */
    RMConnectCenter renrenConnect;
    Handler handler;
    FriendAdapter adapter;
    /**
     * The adapter is built on this same list instance, so the list view reads from it.
     */
    List<UserProfile> friends = new ArrayList<UserProfile>();

    @Override
    protected final void initLayout() {
        setContentView(R.layout.frgm_find_firend);
    }

    @Override
    protected final void initViews() {
        sinaButton = findViewById(R.id.frgm_find_firend_sina);
        renrenButton = findViewById(R.id.frgm_find_firend_renren);
        attentionButton = findViewById(R.id.frgm_find_firend_gz);
        leftButton = (ImageView) findViewById(R.id.title_bar_left_btn);
        rightButton = (ImageView) findViewById(R.id.title_bar_right_btn);
        titleText = (TextView) findViewById(R.id.title_bar_center_text);

        mainLayout = findViewById(R.id.frgm_find_friend_main);
        friendList = (ListView) findViewById(R.id.frgm_find_friend_searchmain);
        searchButton = (Button) findViewById(R.id.frgm_find_friend_search);
        searchText = (EditText) findViewById(R.id.frgm_find_friend_searchtext);
    }

    @Override
    protected final void bindListeners() {
        // All five views come from initViews; a missing id in the layout would leave one of them
        // null and fail here.
        View[] vs = new View[]{sinaButton, renrenButton, attentionButton, leftButton, searchButton};
        for (View v : vs) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected final void initData() {
        leftButton.setImageResource(R.drawable.nav_back_btn);
        rightButton.setVisibility(View.GONE);
        titleText.setText("找朋友");

        adapter = new FriendAdapter(this, friends, friendList);
        friendList.setAdapter(adapter);
        handler = new FriendListHandler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OAuthActivity hands its result to the Renren center itself; a second pass would bind twice
    }

    @Override
    public void onClick(View v) {
        // A click with empty search text falls through and does nothing. This check is separate
        // from the else-if chain below, which the search button never matches.
        if (v == searchButton && searchText.getText().length() > 0) { // 点击搜索
            mainLayout.setVisibility(View.GONE);
            friendList.setVisibility(View.VISIBLE);

            String text = searchText.getText().toString();
            new FriendSearchThread(this, text).start(); // 发起线程更新adapter数据
        }
        if (v == sinaButton) { // 点击新浪授权
            // snsBind holds one flag per network: character 0 is Weibo and character 1 is Renren.
            // With "10", Weibo opens the search screen while Renren starts authorization.
            if (AccountStore.getAccount().snsBind.substring(0, 1).equals("1")) {
                Intent intent = new Intent(this, RenSinaActivity.class);
                intent.putExtra("searchtype", "weibo");
                startActivity(intent);
            } else {
                AuthUtil.authorize(this, new WeiboAuthListenerImpl(this)); // 微博授权
            }
        } else if (v == renrenButton) { // 点击人人授权
            if (AccountStore.getAccount().snsBind.substring(1, 2).equals("1")) {
                Intent intent = new Intent(this, RenSinaActivity.class);
                intent.putExtra("searchtype", "renren");
                startActivity(intent);
            } else {
                renrenConnect = RenrenAuthHelper.getConnectCenter(this); // 人人授权
                // Both listeners are attached before login so that its callbacks reach this
                // activity.
                renrenConnect.setAuthVerifyListener(new RenrenAuthVerifyListener(this));
                renrenConnect.setLoginListener(new RenrenLoginListener(this));
                renrenConnect.login(this);
            }
        } else if (v == attentionButton) {
            startActivity(new Intent(this, StartActivity.class));
        } else if (v == leftButton) {
            finish();
        }
    }
}
