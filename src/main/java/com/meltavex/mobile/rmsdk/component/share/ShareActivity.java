/*
 * Shows the share screen for either a photo upload (type 0) or a link share (type 1) and sends the
 * post. A static share() method packs the content into Intent extras and starts this activity;
 * onCreate reads them back by share_type, wires the widgets, builds the preview, and fills in the
 * username and friends once a login exists, forcing a login first if needed. startShare picks a
 * ShareProcess subclass and registers this activity as its progress listener, so a send shows a
 * progress dialog and its completion or error is posted to the main thread through handler. The
 * static isSharing flag stops share() from launching a second screen while one is active.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.rmsdk.component.share.utils.CacheManager;
import com.meltavex.mobile.rmsdk.component.share.utils.LogUtils;
import com.meltavex.mobile.rmsdk.component.share.views.FriendListView.FriendItemData;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareRequest;

import java.io.File;

public class ShareActivity extends Activity implements ShareProcess.ShareProgressListener
{
    /**
     * Cache keys; relogin removes the first two so the next account does not reuse the friend list
     * or recent @ entries.
     */
    public static final String SERIAL_KEY_FRIEND_LIST = "friendList";
    public static final String SERIAL_KEY_RECENT_AT = "recentAt";
    public static final String SERIAL_KEY_LAST_UPDATE = "lastUpdate";

    RMConnectCenter connectCenter;

    Handler handler;

    // 分享图片
    File uploadImage;
    private String caption;
    String shareUrl;
    String shareTitle;
    String shareThumbUrl;
    String shareDesc;
    int shareType;

    // 数据
    FriendItemData[] friendItems;
    /**
     * Read from resources in every onCreate; being static, they stay null until a ShareActivity
     * has been created, and the public ones are read by other classes.
     */
    static String closeDialogTitle;
    static String closeDialogYes;
    static String closeDialogNo;
    public static String TEXT_NO_FRIENDS;
    public static String TEXT_NETWORK_ERROR;

    // 进度条
    ProgressDialog progressDialog;

    // 界面控件
    private Button doneButton;
    private ImageButton atButton;
    EditText commentEdit;
    private Button cancelButton;
    private Button switchButton;
    private TextView switchTipView;
    TextView usernameView;
    TextView countView;
    private TextView previewTitle;
    private TextView previewContent;
    private LinearLayout previewLayout;
    private ImageView previewImage;

    /**
     * Set by share() and onResume, cleared by onPause and onDestroy, so the guard holds only while
     * this screen is in front or being launched.
     */
    private static boolean isSharing = false;

    // 提示
    Toast toast;

    // 缓存管理
    CacheManager cacheManager;

    final int maxCommentLength = 240;

    /**
     * Shows the logged-in username and, only while friendItems is still null, starts a friend load
     * whose result goes to FriendDataAssigner. Called once a login exists, either directly from
     * onCreate or after login.
     */
    final void fillData()
    {
        LogUtils.log("为界面填充数据", "Fill data");
        this.usernameView.setText(connectCenter.getUsername());
        if (friendItems == null)
        {
            FriendListLoader loader = new FriendListLoader(this,
                    new FriendDataAssigner(this));
            loader.execute();
        }
    }

    /**
     * Every part is optional: a null title or content hides that text view, and a null bitmap
     * hides the image. When both content and a bitmap are given, the image is centred without
     * scaling. Example: a photo share passes (bitmap, null, null), so only the image shows; a link
     * without a thumbnail passes (null, title, desc), so only the texts show.
     */
    final void showPreview(Bitmap bitmap, String previewTitle,
            String previewContent)
    {
        if (previewTitle == null)
        {
            this.previewTitle.setVisibility(View.GONE);
        } else
        {
            this.previewTitle.setText(previewTitle);
        }
        previewLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (previewContent == null)
        {
            this.previewContent.setVisibility(View.GONE);
        } else
        {
            this.previewContent.setText(previewContent);
            if (bitmap != null)
            {
                previewImage.setScaleType(ScaleType.CENTER);
            }
        }
        if (bitmap == null)
        {
            previewImage.setVisibility(View.GONE);
        } else
        {
            previewImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Only a true flag changes anything, by putting the loading drawable into the preview image.
     */
    final void showLoading(boolean flag)
    {
        if (flag)
        {
            previewImage
                    .setImageResource(ResourcesUtils.getDrawableId(this,
                            "renren_social_plugin_share_loading"));
        }
    }

    final void setupWidgets()
    {
        LogUtils.log("为控件设置监听", "Set listener for widget");
        // 为各个控件设置相对应的事件监听
        this.commentEdit.setText(caption);

        // Moves the cursor after the prefilled caption so typing continues after it.
        this.commentEdit.setSelection(this.commentEdit.getText().length());

        atButton.setOnClickListener(new AtClickListener(this));
        doneButton.setOnClickListener(new ShareSubmitListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        switchButton.setOnClickListener(new SwitchClickListener(this));

        switchTipView.setOnClickListener(new SwitchTipClickListener(this));

        // shareType was read from the Intent before this runs; any other value, such as the -1
        // default, shows no preview.
        switch (shareType)
        {
        case 0:
            // decodeFile returns null for a file it cannot decode, and showPreview then hides the
            // image view.
            this.showPreview(BitmapFactory.decodeFile(this.uploadImage
                    .getAbsolutePath()), null, null);
            break;
        case 1:
            String url = this.shareThumbUrl;
            String str = "========share url===" + this.shareThumbUrl;
            if (TextUtils.isEmpty(url))
            {
                this.showPreview(null, this.shareTitle, this.shareDesc);
            } else
            {
                // A 10x10 placeholder bitmap keeps the image view visible and, when a description
                // is present, sets CENTER scaling; the loading drawable is then shown and
                // ImageLoadTask is started on the thumbnail URL.
                this.showPreview(Bitmap.createBitmap(10, 10,
                        Bitmap.Config.ARGB_8888), this.shareTitle,
                        this.shareDesc);
                this.showLoading(true);
                ImageLoadTask task = new ImageLoadTask(this);
                task.execute(url);
            }
            break;
        default:
            break;
        }
    }

    // 注销当前用户，清除缓存后重新登录
    void relogin()
    {
        // The login listener is registered before login starts so the outcome reaches
        // ShareLoginFinishListener, and the name is blanked because the next account may differ.
        connectCenter.logout();
        cacheManager.removeCache(SERIAL_KEY_FRIEND_LIST);
        cacheManager.removeCache(SERIAL_KEY_RECENT_AT);
        usernameView.setText("");
        connectCenter.setLoginListener(new ShareLoginFinishListener(this));
        connectCenter.login(this, true);
    }

    /**
     * Request code 10 is the one onActivityResult handles, appending the @ text returned by
     * ChooseFriendActivity.
     */
    void chooseFriends()
    {
        startActivityForResult(new Intent(this, ChooseFriendActivity.class), 10);
    }

    /**
     * Builds a new ShareProcess for each send, chosen by shareType, with this activity as
     * listener, and reads the comment at send time. Arguments must follow each process's order:
     * (file, caption) for photos and (url, title, thumbUrl, desc, comment) for links. An unknown
     * type sends nothing.
     */
    void startShare()
    {
        String str = "=======start share====" + shareType;
        switch (shareType)
        {
        case 0:
        {
            ShareProcess process = new PhotoUploadProcess(getApplicationContext());
            process.setProgressListener(this);
            process.startShare(uploadImage, commentEdit.getText().toString());
            break;
        }
        case 1:
        {
            ShareProcess process = new LinkSharePublisher(getApplicationContext());
            process.setProgressListener(this);
            process.startShare(shareUrl, shareTitle, shareThumbUrl, shareDesc,
                    commentEdit.getText().toString());
            break;
        }
        default:
            break;
        }
    }

    // 已输入内容时先确认再关闭
    void confirmClose()
    {
        if (!TextUtils.isEmpty(commentEdit.getText()))
        {
            new AlertDialog.Builder(this).setTitle(closeDialogTitle)
                    .setPositiveButton(closeDialogYes, new FinishActivityListener(this))
                    .setNegativeButton(closeDialogNo, new DismissDialogListener(this))
                    .create().show();
        } else
        {
            finish();
        }
    }

    void hideLoading()
    {
        showLoading(false);
    }

    /**
     * Starts a link share from the caller's activity. Null arguments are logged and ignored, and a
     * call while isSharing is set does nothing, so a quick double call launches one screen. Being
     * static and synchronized, concurrent callers test and set isSharing one at a time. The
     * request's fields travel as extras whose keys match those read in onCreate, and the screen is
     * started for result with request code 1.
     */
    public static synchronized void share(Activity activity,
            PublishLinkShareRequest shareRequest)
    {
        LogUtils.log("启动分享链接界面", "Launch the interface of share link");

        if (activity == null || shareRequest == null)
        {
            LogUtils.logError(
                    "调用share(Activity, PublishLinkShareRequest)时'activity' 和 'shareRequest'不能为空",
                    "When invoking share(Activiyt, PublishLinkShareRequest), 'activity and 'shareRequest' can not be null");
            return;
        }

        if (!isSharing)
        {
            isSharing = true;
            Intent intent = new Intent(activity, ShareActivity.class);

            intent.putExtra("share_type", 1);
            intent.putExtra("share_url",
                    shareRequest.getUrl());
            intent.putExtra("share_title",
                    shareRequest.getTitle());
            intent.putExtra("share_thumb_url",
                    shareRequest.getThumbUrl());
            intent.putExtra("share_desc",
                    shareRequest.getDesc());
            intent.putExtra("share_comment",
                    shareRequest.getComment());
            activity.startActivityForResult(intent, 1);
            // 添加统计分析
            LogUtils.setProjectID(activity);
            LogUtils.actionLog(LogUtils.HTF_SHARE_LINK, activity);

        }
    }

    /**
     * Photo variant of share(): the File goes in as a Serializable extra and comes back through
     * getSerializableExtra; the caption is not checked and only prefills the comment box.
     */
    public static synchronized void share(Activity activity, File uploadImage,
            String caption)
    {
        LogUtils.log("启动上传照片界面", "Launch the interface of photo upload");
        if (activity == null || uploadImage == null)
        {
            LogUtils
                    .logError(
                            "调用share(Activity, File, String)时'activity' 和 'uploadImage'不能为空",
                            "When invoking share(Activiyt, File, String), 'activity and 'uploadImage' can not be null");
            return;
        }
        if (!isSharing)
        {

            isSharing = true;
            Intent intent = new Intent(activity, ShareActivity.class);

            intent.putExtra("share_type", 0);
            intent.putExtra("upload_image", uploadImage);
            intent.putExtra("caption", caption);
            activity.startActivityForResult(intent, 1);
            // 添加统计分析
            LogUtils.setProjectID(activity);
            LogUtils.actionLog(LogUtils.HTF_SHARE_PHOTO, activity);
        }
    }

    /**
     * Only a successful return from ChooseFriendActivity (request 10) is handled: its "atString"
     * is appended after whatever the user typed, and an empty or missing string changes nothing.
     * Leaving that screen with back gives a cancelled result, which is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case 10:
                if (null != data)
                {
                    String atString = data.getStringExtra("atString");
                    if (!TextUtils.isEmpty(atString))
                    {
                        commentEdit.append(atString);
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        connectCenter = RMConnectCenter.getInstance(this);

        setContentView(getResources().getIdentifier("renren_share", "layout",
                getPackageName()));

        LogUtils.log("初始化分享界面", "Init share interface");

        // 得到各个控件
        doneButton = (Button) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_btndone"));

        atButton = (ImageButton) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_atbutton"));

        cancelButton = (Button) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_btncancel"));

        switchButton = (Button) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_btnswitch"));

        switchTipView = (TextView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_switchtip"));

        commentEdit = (EditText) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_comment"));

        usernameView = (TextView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_username"));

        countView = (TextView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_countview"));

        previewTitle = (TextView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_preview_title"));

        previewContent = (TextView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_previewcontent"));
        previewLayout = (LinearLayout) findViewById(ResourcesUtils.getIdId(
                this, "renren_share_previewcontent_layout"));
        previewImage = (ImageView) findViewById(ResourcesUtils.getIdId(this,
                "renren_share_previewimage"));

        closeDialogTitle = getResources().getString(
                ResourcesUtils.getStringId(this,
                        "renren_text_close_dialog_title"));
        closeDialogYes = getResources().getString(
                ResourcesUtils.getStringId(this,
                        "renren_text_close_dialog_yes"));
        closeDialogNo = getResources().getString(
                ResourcesUtils
                        .getStringId(this, "renren_text_close_dialog_no"));
        TEXT_NETWORK_ERROR = getResources().getString(
                ResourcesUtils
                        .getStringId(this, "renren_text_network_error"));
        TEXT_NO_FRIENDS = getResources().getString(
                ResourcesUtils.getStringId(this, "renren_text_no_friends"));

        // Created on the thread running onCreate, so runnables posted by onShareComplete and
        // onShareError run on that thread.
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        cacheManager = CacheManager.getInstance(this);
        // Added before setupWidgets sets the caption, so the watcher also sees the prefilled text.
        this.commentEdit.addTextChangedListener(new TextLengthWatcher(this));
        connectCenter
                .setOnAccessTokenExpiredListener(new TokenExpiredListener(this));
        LogUtils.log("获取分享内容", "Fetch share content");

        // Type 0 reads upload_image and caption; type 1 reads the link fields and takes
        // share_comment as the caption. A missing type gives -1, leaves every field null and keeps
        // the layout's label on doneButton.
        Intent intent = getIntent();
        if (intent != null)
        {
            shareType = intent.getIntExtra("share_type", -1);
            switch (shareType)
            {
            case 0:
                uploadImage = (File) intent
                        .getSerializableExtra("upload_image");
                caption = intent.getStringExtra("caption");
                doneButton.setText(ResourcesUtils.getStringId(this,
                        "renren_share_upload"));
                break;
            case 1:
                shareUrl = intent
                        .getStringExtra("share_url");
                shareTitle = intent
                        .getStringExtra("share_title");
                shareThumbUrl = intent
                        .getStringExtra("share_thumb_url");
                shareDesc = intent
                        .getStringExtra("share_desc");
                caption = intent.getStringExtra("share_comment");
                doneButton.setText(ResourcesUtils.getStringId(this,
                        "renren_share_share"));
                break;
            default:
                break;
            }
        }
        // 为控件设置监听
        setupWidgets();
        // The caller receives RESULT_CANCELED unless a later step sets another result.
        setResult(RESULT_CANCELED);

        // 如果没有登录，强制登录
        if (connectCenter.hasLogin())
        {
            fillData();
        } else
        {
            // 为其添加登录监听
            connectCenter.setLoginListener(new ShareLoginListener(this));
            LogUtils.log("开始登录", "Start login");
            connectCenter.login(this, true);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Drops the listener set in onCreate so the connect center stops calling into this
        // activity, and dismisses the progress dialog so it does not outlive its window.
        connectCenter.setOnAccessTokenExpiredListener(null);
        isSharing = false;
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        isSharing = false;
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        isSharing = true;
        super.onResume();
    }

    /**
     * PhotoUploadProcess calls this from startShare before sending, so it runs on the thread that
     * started the share.
     */
    @Override
    public void onShareBegin()
    {
        progressDialog.setMessage(getResources().getString(
                        ResourcesUtils.getStringId(getApplicationContext(),
                                "renren_share_sending")));
        progressDialog.show();
    }

    @Override
    public void onShareComplete()
    {
        // Completion and errors both go through handler so ShareCompleteRunnable and ToastRunnable
        // do their UI work on the main thread.
        handler.post(new ShareCompleteRunnable(this));
    }

    @Override
    public void onShareError(String message)
    {
        handler.post(new ToastRunnable(this, message));
    }
}
