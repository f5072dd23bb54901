/*
 * Settings screen showing the stored account's name and avatar, two SNS bind switches and three
 * share toggles, plus rows for update check, cache clearing and logout. The switches read
 * characters 0 and 1 of the account's snsBind string; the toggles read characters 0–2 of
 * AppConfig.snsSaveCode. Clicks start worker threads, directly or through SDK login callbacks,
 * that change those strings and post message 1 to uiHandler. uiHandler then calls refreshBindState
 * on its own thread to redraw. initData must run before clicks or onResume, because it creates
 * imageLoader and uiHandler.
 */
package com.cytaren.app.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.app.AppManager;
import com.cytaren.app.App;
import com.cytaren.app.AppConfig;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.AccountDao;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.MainActivity;
import com.cytaren.app.ui.ProfileActivity;
import com.cytaren.app.ui.RegLoginActivity;
import com.cytaren.app.utils.AuthUtil;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

public final class SettingFragment extends BaseFragment implements com.umeng.update.UmengUpdateListener {
    /**
     * Set when the rrSwitch login starts. RenrenBindThread reads the logged-in user from it, and
     * SnsUnbindThread replaces it when unbinding type "1".
     */
    RMConnectCenter connectCenter;
    /**
     * Created in initData; every worker thread posts message 1 here to trigger refreshBindState.
     */
    Handler uiHandler;
    /**
     * Candidate share code that SnsSaveThread builds and sends; it becomes AppConfig.snsSaveCode
     * only after a "0000" reply.
     */
    String snsSaveCode;
    private View profileView;
    private LinearLayout updateLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout logoutLayout;
    private ImageLoader imageLoader;
    private TextView nameText;
    private ImageView iconView;
    private ImageView sinaSwitch;
    private ImageView rrSwitch;
    private ImageView cShareButton;
    private ImageView lShareButton;
    private ImageView bShareButton;
    private LinearLayout cShareBound;
    private LinearLayout lShareBound;
    private LinearLayout bShareBound;
    private View split1;
    private View split2;
    private View split3;
    /**
     * These five flags mirror what refreshBindState last drew. onClick uses them to decide whether
     * a tap binds or unbinds, or turns a share row on or off.
     */
    private boolean sinaBound = false;
    private boolean rrBound = false;
    private boolean cShareOn = false;
    private boolean lShareOn = false;
    private boolean bShareOn = false;
    
    @Override
    protected final void findViews() {
        // Looked up through the activity's view hierarchy rather than the fragment's own view, so
        // the fragment layout must already be attached when this runs.
        this.updateLayout = (LinearLayout) this.getActivity().findViewById(R.id.frgm_setting_update);
        this.clearCacheLayout = (LinearLayout) this.getActivity().findViewById(R.id.frgm_setting_clear_cache);
        this.logoutLayout = (LinearLayout) this.getActivity().findViewById(R.id.frgm_setting_logout);
        this.nameText = (TextView) this.getActivity().findViewById(R.id.frgm_setting_name);
        this.iconView = (ImageView) this.getActivity().findViewById(R.id.frgm_setting_icon);
        this.profileView = this.getActivity().findViewById(R.id.frgm_setting_profile);
        this.sinaSwitch = (ImageView) this.getActivity().findViewById(R.id.frgm_setting_sinaswitch);
        this.rrSwitch = (ImageView) this.getActivity().findViewById(R.id.frgm_setting_rrswitch);
        this.cShareButton = (ImageView) this.getActivity().findViewById(R.id.frgm_setting_csharebtn);
        this.lShareButton = (ImageView) this.getActivity().findViewById(R.id.frgm_setting_lsharebtn);
        this.bShareButton = (ImageView) this.getActivity().findViewById(R.id.frgm_setting_bsharebtn);
        this.cShareBound = (LinearLayout) this.getActivity().findViewById(R.id.frgm_setting_csharebound);
        this.lShareBound = (LinearLayout) this.getActivity().findViewById(R.id.frgm_setting_lsharebound);
        this.bShareBound = (LinearLayout) this.getActivity().findViewById(R.id.frgm_setting_bsharebound);
        this.split1 = this.getActivity().findViewById(R.id.frgm_setting_split1);
        this.split2 = this.getActivity().findViewById(R.id.frgm_setting_split2);
        this.split3 = this.getActivity().findViewById(R.id.frgm_setting_split3);
    }

    @Override
    protected final void setListeners() {
        // Every row and switch reports to this fragment's onClick, which tells them apart by
        // object identity.
        this.profileView.setOnClickListener(this);
        this.updateLayout.setOnClickListener(this);
        this.clearCacheLayout.setOnClickListener(this);
        this.logoutLayout.setOnClickListener(this);
        this.sinaSwitch.setOnClickListener(this);
        this.rrSwitch.setOnClickListener(this);
        this.cShareBound.setOnClickListener(this);
        this.lShareBound.setOnClickListener(this);
        this.bShareBound.setOnClickListener(this);
    }

    @Override
    protected final void initData() {
        this.imageLoader = new ImageLoader(this.getActivity());
        // Resets the global share code before refreshBindState reads its first three characters.
        // SnsBindCheckThread may later overwrite it with the server's value.
        AppConfig.snsSaveCode = "1111";
        if (AccountStore.getAccount() != null) {
            this.nameText.setText(AccountStore.getAccount().nickname);
            this.imageLoader.displayImage(
                    UrlBuilder.getAvatarUrl(AccountStore.getAccount().image),
                    this.iconView);
        }
        // Must exist before the check thread starts, because that thread posts to it.
        this.uiHandler = new SettingHandler(this);
        // Draws from local data first; the server check started below redraws again if it
        // succeeds.
        this.refreshBindState();
        new SnsBindCheckThread(this).start();
    }

    /**
     * Maps snsBind character 0 to sinaSwitch and character 1 to rrSwitch, so snsBind needs at
     * least two characters. The share rows and dividers show only when at least one is bound. Each
     * share character 0–2 then means off for "0" and on for anything else. For example, snsBind
     * "01" with code "101" gives sina off, rr on, rows visible, c on, l off, b on. With no stored
     * account, nothing changes.
     */
    public final void refreshBindState() {
        if (AccountStore.getAccount() != null) {
            boolean oneIsBind = false;
            if (AccountStore.getAccount().snsBind.substring(0, 1).equals("1")) {
                this.sinaSwitch.setImageResource(R.drawable.setting_open_btn);
                this.sinaBound = true;
                oneIsBind = true;
            } else {
                this.sinaSwitch.setImageResource(R.drawable.settting_close_btn);
                this.sinaBound = false;
            }
            if (AccountStore.getAccount().snsBind.substring(1, 2).equals("1")) {
                this.rrSwitch.setImageResource(R.drawable.setting_open_btn);
                this.rrBound = true;
                oneIsBind = true;
            } else {
                this.rrSwitch.setImageResource(R.drawable.settting_close_btn);
                this.rrBound = false;
            }
            if (oneIsBind) {
                this.cShareBound.setVisibility(View.VISIBLE);
                this.lShareBound.setVisibility(View.VISIBLE);
                this.bShareBound.setVisibility(View.VISIBLE);
                this.split1.setVisibility(View.VISIBLE);
                this.split2.setVisibility(View.VISIBLE);
                this.split3.setVisibility(View.VISIBLE);
                if (AppConfig.snsSaveCode.substring(0, 1).equals("0")) {
                    this.cShareButton.setImageResource(R.drawable.settting_close_btn);
                    this.cShareOn = false;
                } else {
                    this.cShareButton.setImageResource(R.drawable.setting_open_btn);
                    this.cShareOn = true;
                }
                if (AppConfig.snsSaveCode.substring(1, 2).equals("0")) {
                    this.lShareButton.setImageResource(R.drawable.settting_close_btn);
                    this.lShareOn = false;
                } else {
                    this.lShareButton.setImageResource(R.drawable.setting_open_btn);
                    this.lShareOn = true;
                }
                if (AppConfig.snsSaveCode.substring(2, 3).equals("0")) {
                    this.bShareButton.setImageResource(R.drawable.settting_close_btn);
                    this.bShareOn = false;
                } else {
                    this.bShareButton.setImageResource(R.drawable.setting_open_btn);
                    this.bShareOn = true;
                }
            } else {
                // With nothing bound, the share rows are hidden but their on/off flags keep their
                // previous values.
                this.cShareBound.setVisibility(View.GONE);
                this.lShareBound.setVisibility(View.GONE);
                this.bShareBound.setVisibility(View.GONE);
                this.split1.setVisibility(View.GONE);
                this.split2.setVisibility(View.GONE);
                this.split3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final View createView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.frgm_setting, container, false);
    }

    @Override
    public final void onUpdateReturned(final int status, final com.umeng.update.UpdateResponse response) {
        try {
            // Statuses 0–3 dismiss the progress dialog opened in onClick; any other status returns
            // and leaves it showing. Status 0 opens the SDK's update dialog with the response, and
            // statuses 1 and 3 show the same toast.
            switch (status) {
            case 0:
                dismissProgressDialog();
                com.umeng.update.UmengUpdateAgent.showUpdateDialog(this.getActivity(), response);
                return;
            case 1:
                dismissProgressDialog();
                Toast.makeText(this.getActivity(), "已是最新版本！", Toast.LENGTH_SHORT)
                     .show();
                return;
            case 2:
                dismissProgressDialog();
                Toast.makeText(this.getActivity(), "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                     .show();
                return;
            case 3:
                dismissProgressDialog();
                Toast.makeText(this.getActivity(), "已是最新版本！", Toast.LENGTH_SHORT)
                     .show();
                return;
            default:
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats initData's name and avatar fill on every resume, so later changes to the stored
        // account appear. It relies on the imageLoader created in initData.
        if (AccountStore.getAccount() != null) {
            this.nameText.setText(AccountStore.getAccount().nickname);
            this.imageLoader.displayImage(UrlBuilder.getAvatarUrl(AccountStore.getAccount().image),
                    this.iconView);
        }
    }

    @Override
    public final void onClick(View view) {
        // These are separate ifs, not else-ifs, but each compares against a distinct view, so one
        // click runs at most one branch.
        if (view == this.cShareBound) {
            // Each share row sends the inverse of its current state for its slot: an on row sends
            // "0" and an off row sends "1". Slots 0, 1 and 2 are the c, l and b rows.
            if (this.cShareOn) {
                this.bindSns(0, "0");
            } else {
                this.bindSns(0, "1");
            }
        }
        if (view == this.lShareBound) {
            if (this.lShareOn) {
                this.bindSns(1, "0");
            } else {
                this.bindSns(1, "1");
            }
        }
        if (view == this.bShareBound) {
            if (this.bShareOn) {
                this.bindSns(2, "0");
            } else {
                this.bindSns(2, "1");
            }
        }
        if (view == this.sinaSwitch) {
            if (this.sinaBound) {
                // Unbind type "3" belongs to the slot-0 switch; SnsUnbindThread clears that type's
                // local auth on success.
                this.unbindSns("3");
            } else {
                // Stored auth and all WebView cookies are removed before authorizing. The result
                // arrives in WeiboLoginListener, which starts WeiboBindThread.
                AuthUtil.clearAuth(this.getActivity());
                CookieSyncManager.createInstance(this.getActivity());
                CookieManager.getInstance().removeAllCookie();
                AuthUtil.authorize(this.getActivity(), new WeiboLoginListener(this));
            }
        }
        if (view == this.rrSwitch) {
            if (this.rrBound) {
                // Unbind type "1" belongs to the slot-1 switch.
                this.unbindSns("1");
            } else {
                this.connectCenter = RenrenAuthHelper.getConnectCenter(this.getActivity());
                // Logs out and installs both listeners before initFromLauncher and login. This way
                // the verify callback that starts RenrenBindThread is already in place when login
                // completes.
                this.connectCenter.logout();
                this.connectCenter.setAuthVerifyListener(new RenrenAuthVerifyListener(this));
                this.connectCenter.setLoginListener(new RenrenLoginListener(this));
                this.connectCenter.initFromLauncher(this.getActivity());
                this.connectCenter.login(this.getActivity());
            }
        }
        if (view == this.profileView) {
            ProfileActivity.start(App.getContext());
        }
        if (view == this.updateLayout) {
            // The dialog is closed in onUpdateReturned, which this fragment registers as the
            // update listener.
            this.showProgressDialog("请稍等", "检查更新中....");
            com.umeng.update.UmengUpdateAgent.update(this.getActivity());
            com.umeng.update.UmengUpdateAgent.b();
            com.umeng.update.UmengUpdateAgent.a();
            com.umeng.update.UmengUpdateAgent.setUpdateListener(this);
        }
        if (view == this.clearCacheLayout) {
            AppManager.clearCache(this.getActivity());
            Toast.makeText(this.getActivity(), "缓存已清空", Toast.LENGTH_SHORT)
                 .show();
        }
        if (view == this.logoutLayout) {
            // Logout clears the stored accounts, resets the left menu to its defaults, puts a
            // fresh TimeSceneFragment in the center and resets the title bar.
            new AccountDao().clearAccounts();
            App.loaded = false;
            ((TextView) this.getActivity().findViewById(R.id.frgm_left_menu_name)).setText(R.string.frgm_left_menu_name);
            ((ImageView) this.getActivity().findViewById(R.id.frgm_left_menu_navatar)).setImageResource(R.drawable.avatar_default);
            this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view, new TimeSceneFragment()).commit();
            ((MainActivity) this.getActivity()).resetTitleBar();
            // The account is read again after clearing. If one is still returned, it is loaded
            // into the right menu; otherwise the following and fans lists are emptied and a
            // placeholder user with id -1 is loaded.
            UserProfile user = AccountStore.getAccount();
            if (user != null) {
                MainActivity.rightMenuFragment.loadUser(user.userId, user.nickname, user.sex);
            } else {
                MainActivity.rightMenuFragment.followingFragment.adapter.clear();
                MainActivity.rightMenuFragment.fansFragment.adapter.clear();
                MainActivity.rightMenuFragment.loadUser(-1, "", 0);
            }
            // Opens RegLoginActivity with request code 0 as the last step.
            this.startActivityForResult(new Intent(this.getActivity(), RegLoginActivity.class), 0);
        }
    }

    /**
     * type is the share slot 0–2 and value is the character to put there; the request and the
     * redraw happen on SnsSaveThread.
     */
    private void bindSns(final int type, final String value) {
        new SnsSaveThread(this, type, value).start();
    }

    /**
     * type is the server snstype, "3" or "1", as chosen in onClick.
     */
    private void unbindSns(final String type) {
        new SnsUnbindThread(this, type).start();
    }
}
