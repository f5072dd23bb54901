/*
 * Shows one user's profile header and two paged lists of that user's items, and switches the
 * header buttons between a set for the signed-in owner and a set for visitors. initData picks the
 * uid from the intent, draws the stored account at once when the owner is viewing their own
 * profile, then starts ProfileLoadThread, whose result reaches CenterHandler as message 0. That
 * handler builds the pager's two list fragments and, for other users, draws the relation button. A
 * click on the relation button starts one of four threads that change the relation on the server,
 * update user.relation and post message 4 back to the handler. The fields uid, user, handler,
 * pager and the list fragments are package-visible because those helper classes read and write
 * them directly.
 */
package com.cytaren.app.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaren.app.App;
import com.cytaren.app.AppManager;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.MessageActivity;
import com.cytaren.app.ui.MusicListActivity;
import com.cytaren.app.ui.PrivateLetterActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.ui.UserActivity;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.UrlBuilder;
import com.cytaren.app.utils.VPX;

public final class CenterFragment extends BaseFragment{

    private ImageView avatarView;
    private TextView nameView;
    private TextView cityView;
    private ImageView sexView;
    private ImageView levelView;
    private TextView authenView;
    
    private ImageView musicListBtn;
    private ImageView messageBtn;
    private ImageView relationBtn;
    private ImageView msgBtn;
    
    VPX pager;
    
    CenterPagerAdapter pagerAdapter;
    Handler handler;
    
    OtherListFragment otherListFragment;
    ForwardListFragment forwardListFragment;
    
    /**
     * Written by ProfileLoadThread on a worker thread and read by the handler and by onClick. It
     * stays null until the profile arrives, except when owners view their own profile, where
     * initData sets it from the stored account.
     */
    UserProfile user;
    /**
     * The profile being shown, kept at -1 until initData reads it; showUser later overwrites it
     * with the loaded profile's own userId.
     */
    int uid = -1;
    
    private ImageLoader imageLoader;

    
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frgm_user, container, false);
    }

    @Override
    protected void findViews() {
        avatarView = (ImageView) getActivity().findViewById(R.id.frgm_user_avatar);
        nameView = (TextView) getActivity().findViewById(R.id.frgm_user_name);
        cityView = (TextView) getActivity().findViewById(R.id.frgm_user_city);
        sexView = (ImageView) getActivity().findViewById(R.id.frgm_user_sex);
        levelView =  (ImageView) getActivity().findViewById(R.id.frgm_user_lev);
        authenView = (TextView) getActivity().findViewById(R.id.frgm_user_authen);
        musicListBtn = (ImageView) getActivity().findViewById(R.id.frgm_user_musiclist_btn);
        messageBtn = (ImageView) getActivity().findViewById(R.id.frgm_user_message_btn);
        relationBtn = (ImageView) getActivity().findViewById(R.id.frgm_user_relation_btn);
        msgBtn = (ImageView) getActivity().findViewById(R.id.frgm_user_msg_btn);
        
        pager = (VPX) getActivity().findViewById(R.id.frgm_user_pager);
        
        // All three buttons start hidden so that none shows before showUser decides which set
        // applies.
        musicListBtn.setVisibility(View.GONE);
        messageBtn.setVisibility(View.GONE);
        relationBtn.setVisibility(View.GONE);

    }

    @Override
    protected void setListeners() {
        // Only these four buttons react to clicks, and onClick tells them apart by reference.
        View[] views = { musicListBtn, messageBtn, relationBtn, msgBtn };

        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        imageLoader = new ImageLoader(getActivity());
        // The handler must exist before ProfileLoadThread starts, because that thread posts to it.
        handler = new CenterHandler(this);
        // With an account, a missing uid extra falls back to the account's own id. Without one it
        // falls back to -1, and the progress dialog stays up until the handler's first message
        // dismisses it.
        if (AccountStore.getAccount() != null) {
            uid = getActivity().getIntent().getIntExtra("uid", AccountStore.getAccount().userId);
        } else {
            showProgressDialog("请稍等", "加载中...");
            uid = getActivity().getIntent().getIntExtra("uid", -1);
        }
        // For the owner the stored account is drawn immediately. The handler therefore skips
        // showUser for this case when the fresh profile arrives.
        if (AccountStore.getAccount() != null && uid == AccountStore.getAccount().userId) {
            user = AccountStore.getAccount();
            showUser(user);
        }
        // This load starts for every uid, including the owner's, because the pager lists are only
        // built when it returns.
        new ProfileLoadThread(CenterFragment.this).start();
    }
    
    /**
     * Fills the header from u and picks the button set. It expects u to be non-null and initViews
     * to have run.
     */
    void showUser(UserProfile u) { 
        if (getActivity() instanceof UserActivity) {
            UserActivity act = (UserActivity)getActivity();
            act.setTitleText(u.nickname);
            act.menuFragment.loadUser(u.userId, u.nickname, u.sex);
        }
        // uid is replaced by the profile's own id, so later relation and list requests target the
        // user that was actually loaded.
        uid = u.userId;
        nameView.setText(u.nickname);
        cityView.setText(u.city);
        sexView.setVisibility(View.VISIBLE);
        // A sex of 0 gets the man icon; every other value gets the woman icon.
        if (u.sex == 0) {
            sexView.setImageResource(R.drawable.user_sex_man);
        } else {
            sexView.setImageResource(R.drawable.user_sex_woman);
        }
        // Level 0 hides the badge, and INVISIBLE keeps its space. Level 2 gets the red badge, and
        // any other nonzero level gets the blue one; both show the description text.
        if (u.level == 0) {
            authenView.setVisibility(View.GONE);
            levelView.setVisibility(View.INVISIBLE);
        } else if (u.level == 2) {
            levelView.setImageResource(R.drawable.user_redv);
            authenView.setVisibility(View.VISIBLE);
            authenView.setText("认证信息:" + u.levelDescription);
        } else {
            authenView.setVisibility(View.VISIBLE);
            authenView.setText("认证信息:" + u.levelDescription);
            levelView.setImageResource(R.drawable.user_bluev);
        }
        
        imageLoader.displayImage(UrlBuilder.getAvatarUrl(u.image), avatarView);
        
        // The owner gets the music list and message buttons. Anyone else, including a viewer with
        // no account, gets the relation and private-letter buttons.
        if (AccountStore.getAccount() != null && uid == AccountStore.getAccount().userId) {
            musicListBtn.setVisibility(View.VISIBLE);
            messageBtn.setVisibility(View.VISIBLE);
            relationBtn.setVisibility(View.GONE);
            msgBtn.setVisibility(View.GONE);
        } else {
            musicListBtn.setVisibility(View.GONE);
            messageBtn.setVisibility(View.GONE);
            relationBtn.setVisibility(View.VISIBLE);
            msgBtn.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Maps user.relation to the relation button image and decides whether msgBtn shows. Null or
     * "0010" shows user_att_btn and hides msgBtn; "0011" hides msgBtn; "0012" and "0013" show it.
     * Any other code leaves both views unchanged. user must be non-null.
     */
    public void refreshRelation() {
        if (user.relation != null && !user.relation.equals("0010")) {
            if (user.relation.equals("0011")) {
                relationBtn.setImageResource(R.drawable.user_unatt_btn);
                msgBtn.setVisibility(View.GONE);
            } else if (user.relation.equals("0012")) {
                relationBtn.setImageResource(R.drawable.user_satt_btn);
                msgBtn.setVisibility(View.VISIBLE);
            } else if (user.relation.equals("0013")) {
                relationBtn.setImageResource(R.drawable.user_undatt_btn);
                msgBtn.setVisibility(View.VISIBLE);
            }
        } else {
            relationBtn.setImageResource(R.drawable.user_att_btn);
            msgBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == musicListBtn) {
            MusicListActivity.start(App.getContext());
        } else if (view == messageBtn) {
            MessageActivity.start(App.getContext());
        } else if (view == msgBtn) {
            PrivateLetterActivity.start(App.getContext(), 0, user.nickname, user.image);
        } else if (view == relationBtn) {
            // 注册关注
            if (AccountStore.getAccount() == null) {
                // Without an account no server call is made; the user is sent to RegLoginActivity
                // after prepareLogin.
                AppManager.prepareLogin();
                startActivityForResult(new Intent(getActivity(), RegLoginActivity.class), 0);
            } else {
                // Each code starts the thread whose success value the relation moves to: "0011"
                // runs UnAttentionThread and goes to "0010"; "0012" runs ReAttentionThread and
                // goes to "0013"; "0013" runs ReUnAttentionThread and goes to "0012"; null or
                // "0010" runs AttentionThread and goes to "0011".
                if(user.relation != null && !user.relation.equals("0010")) { 
                    if (user.relation.equals("0011")) {
                        new UnAttentionThread(CenterFragment.this).start();
                    } else if (user.relation.equals("0012")) {
                        new ReAttentionThread(CenterFragment.this).start();
                    } else if (user.relation.equals("0013")) {
                        new ReUnAttentionThread(CenterFragment.this).start();
                    }
                } else {
                    new AttentionThread(CenterFragment.this).start();
                }
            }
        }
    }


}
