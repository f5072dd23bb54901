/*
 * Home screen: a custom horizontal scroll view holds the left menu, a center page with a title
 * bar, and a right menu. The left menu shows the logged-in user and the current track, read from
 * static MediaPlayerService fields in initData and refreshMediaInfo, and it drives play, pause and
 * next. Menu entries swap the center fragment and set scrollView.mode. Entries that need a session
 * instead record pendingLoginTarget and open RegLoginActivity, whose result is handled in
 * onActivityResult. The back key asks before leaving.
 */
package com.cytaren.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaren.app.App;
import com.cytaren.app.gionee.R;
import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.ui.fragment.ActivitiesFragment;
import com.cytaren.app.ui.fragment.CenterFragment;
import com.cytaren.app.ui.fragment.CreateListTestFragment;
import com.cytaren.app.ui.fragment.RightMenuFragment;
import com.cytaren.app.ui.fragment.SettingFragment;
import com.cytaren.app.ui.fragment.TimeSceneFragment;
import com.cytaren.app.utils.ImageLoader;
import com.cytaren.app.utils.LeftMenuWidth;
import com.cytaren.app.utils.MediaPlayerService;
import com.cytaren.app.utils.MyHorizontalScrollView;
import com.cytaren.app.utils.RenrenAuthHelper;
import com.cytaren.app.utils.UrlBuilder;

public class MainActivity extends BaseActivity {

    /**
     * This strip is as wide as the slide width MyHorizontalScrollView.menuWidth; tapping it
     * collapses the scroll view.
     */
    private View goneView;

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private MyHorizontalScrollView scrollView;
    private View leftMenu;
    private View leftMenuControl;
    private View rightMenu;
    private View rightMenuPopup;
    private View titleBar;

    // right menu widgets
    public static RightMenuFragment rightMenuFragment;

    // title bar widgets
    private ImageView titleLeftButton;
    private ImageView titleRightButton;
    private TextView titleText;

    // left menu widgets
    private View userButton;
    private View indexButton;
    private View activityButton;
    private View createListButton;
    private View settingButton;
    private TextView nameText;
    private TextView mediaNameText;
    private TextView authorText;
    private ImageView avatarImage;
    private FrameLayout avatarFrame;
    private LinearLayout songInfoLayout;
    private ImageView avatarImageSmall;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private ImageView playButton;
    private ImageView nextButton;

    /**
     * Set by the menu buttons: 0 for user, 1 for index, 2 for activity, 3 for create list and 4
     * for setting. Only the value 1 is read, in onResume. It starts at 1, so the first resume
     * resets the scroll mode.
     */
    private int pendingLoginTarget = 1; // 登陆标记

    /**
     * Updates only when App.loadSession returns true; otherwise the current name and avatar are
     * left as they are.
     */
    private void refreshUserInfo() {
        if (App.loadSession()) {
            Account account = AccountStore.getAccount();
            nameText.setText(account.nickname);
            imageLoader.displayImage(UrlBuilder.getAvatarUrl(account.image), avatarImage);
        }
    }

    /**
     * 基类的进度改变，将回调呼叫这里
     */
    @Override
    protected final void onProgressChanged(int cur, int max, int bufferProgress,
                                           int vol) {
        super.onProgressChanged(cur, max, bufferProgress, vol);
        // The progress bar tracks playback as cur of max. The seek bar below holds the volume and
        // is written only when vol differs from its current value.
        progressBar.setProgress(cur);
        progressBar.setMax(max);
        if (seekBar.getProgress() != vol)
            seekBar.setProgress(vol);
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.act_main);
    }

    @Override
    protected final void initViews() {
        inflater = LayoutInflater.from(this);
        scrollView = (MyHorizontalScrollView) findViewById(R.id.myScrollView);
        // 三级view
        rightMenu = findViewById(R.id.rightmenu);
        leftMenu = findViewById(R.id.leftmenu);
        goneView = findViewById(R.id.act_main_gone_view);
        // Inflated with no parent. It is not part of act_main; initData hands it to the scroll
        // view as the middle page.
        titleBar = inflater.inflate(R.layout.horizontal_center, null);
        // title bar控件
        titleLeftButton = (ImageView) titleBar
                .findViewById(R.id.title_bar_left_btn);
        titleRightButton = (ImageView) titleBar
                .findViewById(R.id.title_bar_right_btn);
        titleText = (TextView) titleBar
                .findViewById(R.id.title_bar_center_text);

        // left menu控件
        leftMenuControl = findViewById(R.id.left_menu_control);

        userButton = leftMenuControl.findViewById(R.id.frgm_left_menu_user);
        indexButton = leftMenuControl.findViewById(R.id.frgm_left_menu_index);
        activityButton = leftMenuControl
                .findViewById(R.id.frgm_left_menu_activity);
        createListButton = leftMenuControl
                .findViewById(R.id.frgm_left_menu_createlist);
        settingButton = leftMenuControl.findViewById(R.id.frgm_left_menu_setting);
        nameText = (TextView) leftMenuControl
                .findViewById(R.id.frgm_left_menu_name);
        avatarImage = (ImageView) leftMenuControl
                .findViewById(R.id.frgm_left_menu_navatar);
        avatarFrame = (FrameLayout) leftMenuControl
                .findViewById(R.id.frgm_left_menu_mavatarframe);
        songInfoLayout = (LinearLayout) leftMenuControl
                .findViewById(R.id.frgm_left_menu_songinfo);
        avatarImageSmall = (ImageView) leftMenuControl
                .findViewById(R.id.frgm_left_menu_mavatar);
        mediaNameText = (TextView) leftMenuControl
                .findViewById(R.id.frgm_left_menu_mname);
        authorText = (TextView) leftMenuControl
                .findViewById(R.id.frgm_left_menu_author);
        progressBar = (ProgressBar) leftMenuControl
                .findViewById(R.id.frgm_left_menu_pb);
        // Looked up on the whole activity layout rather than inside leftMenuControl like its
        // neighbours.
        seekBar = (SeekBar) findViewById(R.id.frgm_left_menu_sb);
        seekBar.setOnSeekBarChangeListener(new MainSeekBarListener(this));
        playButton = (ImageView) leftMenuControl.findViewById(R.id.frgm_left_menu_pnp);
        nextButton = (ImageView) leftMenuControl.findViewById(R.id.frgm_left_menu_next);

        // right menu控件
        rightMenuPopup = findViewById(R.id.right_menu_pope);
    }

    /**
     * 绑定监听器
     */
    @Override
    protected final void bindListeners() {
        // Every view here must have been found in initViews. titleLeftButton and titleRightButton
        // belong to the detached titleBar.
        View[] vs = new View[]{titleLeftButton, titleRightButton, userButton, indexButton, activityButton, createListButton, settingButton, playButton, nextButton, avatarFrame, songInfoLayout, goneView};
        for (View v : vs) {
            v.setOnClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initData() {
        com.umeng.update.UmengUpdateAgent.update(this);
        com.umeng.update.UmengUpdateAgent.b();
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new MainUpdateListener(this));

        // Stored in a public static field, so it is replaced each time initData runs and other
        // classes can reach it.
        rightMenuFragment = new RightMenuFragment(); //右边的menu fragment
        imageLoader = new ImageLoader(this);

        // Two views with color 0, which is fully transparent, flank the title bar. bindLeft
        // receives the array in the order left, center, right.
        View view1 = new View(this);
        View view2 = new View(this);
        view1.setBackgroundColor(Color.TRANSPARENT);
        view2.setBackgroundColor(Color.TRANSPARENT);
        View[] views = new View[]{view1, titleBar, view2};

        // Hidden by default and shown only when a cover name is set. currentCover must not be
        // null, since equals is called on it.
        avatarFrame.setVisibility(View.INVISIBLE);
        mediaNameText.setText(MediaPlayerService.currentTitle);
        authorText.setText(MediaPlayerService.currentArtist);
        if (!MediaPlayerService.currentCover.equals("")) {
            avatarFrame.setVisibility(View.VISIBLE);
            imageLoader.displayImage(
                    UrlBuilder.getLargeAvatarUrl(MediaPlayerService.currentCover),
                    avatarImageSmall);
        }
        // 恢复播放按钮状态
        if (MediaPlayerService.mediaPlayer != null) {
            if (MediaPlayerService.isRunning) {
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    if (playButton != null)
                        playButton.setBackgroundResource(R.drawable.pause_btn);
                } else {
                    if (playButton != null)
                        playButton.setBackgroundResource(R.drawable.menu_play_btn);
                }
            } else {
                if (playButton != null)
                    playButton.setBackgroundResource(R.drawable.menu_play_btn);
            }
        }
        // The seek bar represents volume, restored from the service's static value.
        seekBar.setProgress(MediaPlayerService.volume);

        final WindowManager manager = getWindowManager();
        final Display display = manager.getDefaultDisplay();
        final int screenWidth = display.getWidth();

        // The menu width is 19% of the screen width, truncated: a 720 px wide screen gives (int)
        // 136.8 = 136.
        MyHorizontalScrollView.menuWidth = (int) (screenWidth * 0.19);
        MyHorizontalScrollView.maxWidth = screenWidth;
        final LeftMenuWidth slideHandler = new LeftMenuWidth((int) (screenWidth * 0.19)); // slidehandler实例
        scrollView.bindLeft(views, slideHandler, leftMenu, rightMenu, goneView);

        this.getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view, new TimeSceneFragment()).commit();

        this.getSupportFragmentManager().beginTransaction().replace(R.id.right_menu_pope, rightMenuFragment).commit();

        // In portrait, 0.81 × 720 = 583 px for each menu panel, which together with the 136 px
        // strip covers about the whole width. When height is not greater than width, 0.3 is used
        // instead, so a 1280 px wide landscape screen gives 384.
        double ratio = 0.81;

        if (display.getHeight() <= screenWidth) { // 横屏适配
            ratio = 0.3;
        }

        int panelWidth = (int) (ratio * screenWidth);
        // goneView takes the slide width, while the left menu control and the right popup get the
        // ratio-based width.
        goneView.setLayoutParams(new FrameLayout.LayoutParams(
                MyHorizontalScrollView.menuWidth, FrameLayout.LayoutParams.FILL_PARENT));
        leftMenuControl.setLayoutParams(new LinearLayout.LayoutParams(panelWidth,
                LinearLayout.LayoutParams.FILL_PARENT));
        rightMenuPopup.setLayoutParams(new LinearLayout.LayoutParams(panelWidth,
                LinearLayout.LayoutParams.FILL_PARENT));

        this.refreshUserInfo();
        // With no account, the right menu is still loaded, with id -1, an empty name and 0.
        UserProfile ua = AccountStore.getAccount();
        if (ua != null)
            rightMenuFragment.loadUser(ua.userId, ua.nickname, ua.sex);
        else
            rightMenuFragment.loadUser(-1, "", 0);
    }

    @Override
    protected final void refreshMediaInfo() {
        super.refreshMediaInfo();
        mediaNameText.setText(MediaPlayerService.currentTitle);
        authorText.setText(MediaPlayerService.currentArtist);
        if (!MediaPlayerService.currentCover.equals("")) {
            avatarFrame.setVisibility(View.VISIBLE);
            imageLoader.displayImage(
                    UrlBuilder.getLargeAvatarUrl(MediaPlayerService.currentCover),
                    avatarImageSmall);
        }
        try {
            if (MediaPlayerService.mediaPlayer != null) {
                if (MediaPlayerService.isRunning) {
                    if (MediaPlayerService.mediaPlayer.isPlaying()) {
                        if (playButton != null)
                            playButton.setBackgroundResource(R.drawable.pause_btn);
                    } else {
                        if (playButton != null)
                            playButton.setBackgroundResource(R.drawable.menu_play_btn);
                    }
                } else {
                    if (playButton != null)
                        playButton.setBackgroundResource(R.drawable.menu_play_btn);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the home title bar: logo and follow buttons, the follow button shown, and the title
     * "你听". The index entry uses it.
     */
    public final void resetTitleBar() {
        titleLeftButton.setImageResource(R.drawable.nav_logo_btn);
        titleRightButton.setImageResource(R.drawable.nav_gz_btn);
        titleRightButton.setVisibility(View.VISIBLE);
        titleText.setText("你听");
    }

    /**
     * 返回登陆的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is forwarded to the Renren connect center. Other codes, such as 0 from
        // the login entries, act only on RESULT_OK: they refresh the user, set mode 0 and reload
        // the right menu. pendingLoginTarget is not used here to open the requested page.
        if (requestCode == 1) {
            RenrenAuthHelper.getConnectCenter(this).onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) { // 无论是登陆还是注册
            this.refreshUserInfo();
            scrollView.mode = 0;
            UserProfile ua = AccountStore.getAccount();
            if (ua != null)
                rightMenuFragment.loadUser(ua.userId, ua.nickname, ua.sex);
            else
                rightMenuFragment.loadUser(-1, "", 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The base call only updates lastClickTime; it does not stop the checks below from
        // running.
        super.onClick(v); // 基类记录点击时间

        // Each branch is a separate if, and a view matches at most one of them.
        if (v == titleLeftButton)
            scrollView.toggleLeft();
        if (v == titleRightButton)
            scrollView.toggleRight();
        // The avatar frame and the song info both open the play screen, but only when notifyPid is
        // non-zero.
        if (v == avatarFrame && MediaPlayerService.notifyPid != 0)
            PlayActivity.start(App.getContext(), MediaPlayerService.notifyUid, MediaPlayerService.notifyPid);
        if (v == songInfoLayout && MediaPlayerService.notifyPid != 0)
            PlayActivity.start(App.getContext(), MediaPlayerService.notifyUid, MediaPlayerService.notifyPid);
        if (v == playButton || v == nextButton) { //处理暂停，播放，下一首操作
            // With no media player, both buttons do nothing. When the service is not running, the
            // play button shows the play image and a toast instead of starting playback.
            try {
                if (v == playButton && MediaPlayerService.mediaPlayer != null) {
                    if (MediaPlayerService.isRunning) {
                        // The image is switched to match the new state: pausing shows play, and
                        // resuming shows pause.
                        if (MediaPlayerService.mediaPlayer.isPlaying()) {
                            MediaPlayerService.pausePlayback();
                            if (playButton != null)
                                playButton
                                        .setBackgroundResource(R.drawable.menu_play_btn);
                        } else {
                            MediaPlayerService.resumePlayback();
                            if (playButton != null)
                                playButton
                                        .setBackgroundResource(R.drawable.pause_btn);
                        }
                    } else {
                        if (playButton != null)
                            playButton
                                    .setBackgroundResource(R.drawable.menu_play_btn);
                        Toast.makeText(this, "请从歌单中选择歌曲",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                if (v == nextButton && MediaPlayerService.mediaPlayer != null) {
                    // Next only works while the service is running; otherwise the user is asked to
                    // pick a list.
                    if (MediaPlayerService.isRunning)
                        MediaPlayerService.playNext();
                    else {
                        Toast.makeText(this, "请先选择要播放的歌单", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v == goneView) {
            scrollView.collapse();
        }
        // The session-gated entries share one pattern. With a session they set mode 3, adjust the
        // title bar, replace the center page and call toggleLeft. Without one they record their
        // target and open RegLoginActivity with request code 0.
        if (v == userButton) {
            if (App.loadSession()) {
                scrollView.mode = 3;
                titleLeftButton.setImageResource(R.drawable.nav_logo_btn);
                titleRightButton.setImageResource(R.drawable.nav_gz_btn);
                titleRightButton.setVisibility(View.VISIBLE);
                // Assumes AccountStore returns an account whenever loadSession is true.
                titleText.setText(AccountStore.getAccount().nickname);
                this.getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view,
                        new CenterFragment()).commit();
                scrollView.toggleLeft();
            } else {
                pendingLoginTarget = 0;
                startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
            }
        }
        // The index page needs no session; it restores mode 0 and the home title.
        if (v == indexButton) {
            pendingLoginTarget = 1;
            scrollView.mode = 0;
            resetTitleBar();
            this.getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view, new TimeSceneFragment()).commit();
            scrollView.toggleLeft();
        }
        if (v == activityButton) {
            if (App.loadSession()) {
                scrollView.mode = 3;
                titleLeftButton.setImageResource(R.drawable.nav_logo_btn);
                titleRightButton.setVisibility(View.GONE);
                titleText.setText("动态");
                this.getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view,
                        new ActivitiesFragment()).commit();
                scrollView.toggleLeft();
            } else {
                pendingLoginTarget = 2;
                startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
            }
        }
        if (v == createListButton) {
            if (App.loadSession()) {
                scrollView.mode = 3;
                titleLeftButton.setImageResource(R.drawable.nav_logo_btn);
                titleRightButton.setVisibility(View.GONE);
                titleText.setText("创建歌单");
                this.getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view,
                        new CreateListTestFragment()).commit();
                scrollView.toggleLeft();
            } else {
                pendingLoginTarget = 3;
                startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
            }
        }
        if (v == settingButton) {
            if (App.loadSession()) {
                scrollView.mode = 3;
                titleLeftButton.setImageResource(R.drawable.nav_logo_btn);
                titleRightButton.setVisibility(View.GONE);
                titleText.setText("设置");
                this.getSupportFragmentManager().beginTransaction().replace(R.id.horzontal_center_view, new SettingFragment()).commit();
                scrollView.toggleLeft();
            } else {
                pendingLoginTarget = 4;
                startActivityForResult(new Intent(this, RegLoginActivity.class), 0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens a three-button exit dialog and consumes the key. Every other key returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("你确定退出你听吗?");
            builder.setPositiveButton("确定", new ExitConfirmListener(this));
            builder.setNeutralButton("隐藏", new ClearConfirmListener(this));
            builder.setNegativeButton("取消", new DismissListener());
            builder.show();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshUserInfo();
        // Mode is reset to 0 on resume only when the last menu choice was the index, which also
        // covers the state before any choice.
        if (pendingLoginTarget == 1)
            scrollView.mode = 0;
    }
}
