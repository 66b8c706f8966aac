/*
 * Screen for writing a forum reply or a new topic with text, emoticons and up to 15 photos, with
 * drafts kept in a local recycle store. On creation it builds the views, reads ids from the intent
 * extras, restores a matching draft, picks the request method from the type and loads the emoticon
 * list from a seven-day cache or the network. Photos from the camera or the picker activity go
 * into postPhotoList, which the grid adapter, the draft serializer and the upload task all share.
 * Sending runs CompressAndUploadTask, which scales and uploads each photo and then calls
 * resplyOrSendBbs with the joined image URLs, while a handler message saves the draft every 30
 * seconds as long as the screen is resumed.
 */
package com.drarono.autoownershome.module.bbs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BBSPostPhotoAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.dao1.RecycleDao;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.model.BBSPostPhoto;
import com.drarono.autoownershome.model.Smilie;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.BBSPostPhotoParser;
import com.drarono.autoownershome.parser1.SmilieParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.BitmapUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.BBsSaveView;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.SmilieView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles clicks for the toolbar, camera, album, keyboard toggle and photo-delete
 * views, item clicks in the photo grid, and taps in the emoticon view.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class BBSPostBaseActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, SmilieView.OnSmilieClickListener {

    // 相册请求
    public static final int LOCAL_PHOTO_REQUEST_ID = 100;
    public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
    private final String TAG = "BBSPostBaseActivity";
    public static final String FROM_RECYCLE = "from_recycle";// 来源于回收站

    /**
     * Duration in milliseconds of the constant-alpha animation in save(). The animation only
     * serves as a timer, so the saved banner stays up for 10 seconds and is hidden when it ends.
     */
    private final int animTime = 10000;
    // 表情缓存最大时间，7天
    private final int SMILIE_SAVA_MAXTIME = 7 * 24 * 60 * 60 * 1000;

    // 图片相关的常量
    public final int CAMERA_PHOTO_REQUEST_ID = 0;
    /**
     * Cap on attached photos. The camera and album handlers compare it with isReachMax(), and the
     * picker is told the remainder, so 12 attached photos leave a count of 3.
     */
    public static final int PHOTO_MAX_SIZE = 15;
    /**
     * Target width in pixels for uploaded and rotated images. getSendBitmap samples any wider
     * bitmap and then scales it to exactly this width.
     */
    private final int PHOTO_MAX_PIX = 700;
    public static final String FGID = "fgid";
    public static final String FLOOD_ID = "floodId";
    public static final String FLOOD_NAME = "flood_name";
    public static final String TID = "tid";
    public static final String TMEP_ID = "temp_id";
    public static final String TITLE = "title";
    public final static String TYPE = "type";
    /**
     * Sent as the "pid" parameter with both the photo upload and the post request.
     */
    public static final String URL_PID = "193";// app的pid

    public static final String FROM_RECYLE = "from_recyle";
    protected String path = "name.jpg";// 拍照保存路径
    protected String froumid;// 论坛id
    protected String floorid;// 楼层id
    protected String topicid;// 主题id
    private String userid;// 用户id
    private String username;// 用户名
    private String title;// 主题
    private String floodName;// 论坛名
    protected String content;// 回复内容

    // 用来控制一些样式设置
    public static final int TYPE_0 = 0;// 回复楼主
    public static final int TYPE_1 = 1;// 回复帖子
    public static final int TYPE_2 = 2;// 发帖
    public static final int TYPE_3 = 3;// 转发帖子
    /**
     * Static, so the value from the "froumUrl" extra is shared by all instances. It is returned in
     * the result intent after a successful reply.
     */
    private static String shareUrl;
    /**
     * handleBBSType treats every value other than TYPE_2 as a reply. showSaveDialog discards empty
     * drafts only for TYPE_0, TYPE_1 and TYPE_2, so TYPE_3 always reaches the save prompt.
     */
    private int type;// 0回复楼主，1回复楼层，2发帖，3转发
    // 请求的方法
    private String method;
    protected String topic;
    // 图片相关
    private boolean fromRecylce = false;
    /**
     * Raw file paths returned by the picker activity. regroupPhotoList turns them into entries of
     * postPhotoList.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    /**
     * A restored draft replaces this list. After that, the adapter, the draft JSON, the count
     * checks and the upload task all work on the same instance, so entries must only be changed
     * through this reference.
     */
    private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();
    private RelativeLayout listview_photo;
    // 图片相关的适配器
    private BBSPostPhotoAdapter photoAdapter;
    private TextView back;
    private TextView send;
    private ImageView camera;
    private ImageView albumButton;
    private TextView titleTv;
    private EditText topicET;
    private EditText contentET;
    private LinearLayout activityRootView;
    private int keyboardHeight;
    /**
     * Written by the global layout listener in initView each time the layout changes.
     */
    private boolean isKeyboardShow;
    private NoScrollGridView photoGridview;
    private ImageView showkeyboard;
    /**
     * For a new topic, handleBBSType fills this with the current time when the intent gives none.
     * This gives each new topic draft its own key.
     */
    protected String tempid;// 回帖和楼层不用该参数
    // 保存为草稿相关
    private View savelayout;
    private TextView saveTv;
    /**
     * The message code that makes mHandler call save().
     */
    private final int FLAG_SAVE = 1;// 回收站保存草稿
    // 超过30秒保存到回收站
    private final int DELAYED_TIME = 30000;
    private ScrollView scrollview;
    /**
     * isContent and isTopic record whether each field has text. For a new topic, the send button
     * is enabled only when both are true.
     */
    private boolean isContent;
    private boolean isTopic;
    // 当前键盘和表情页面开关
    private int showKeyboardType = TYPE_0;
    private boolean isSmilieShow;

    // 表情
    private ArrayList<Smilie> smilieList;
    private SmilieView smilieview;
    /**
     * All DownloadSmilieAT tasks from one codeToSmilie pass share this builder. Each finished
     * download adds its span to the same text before that text is put back into the editor.
     */
    private SpannableStringBuilder builder;
    private int diffHeight;

    // 照相回调
    private Uri mImageCaptureUri;

    /**
     * initView must run before initData, because restoring a draft writes into the edit texts and
     * the photo grid.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        disableWipe();
    }

    /**
     * The draft is restored before handleBBSType runs, so the lookup uses the tempid from the
     * intent and not the timestamp fallback. Emoticons load last so codeToSmilie sees the restored
     * text.
     */
    private void initData() {
        getData();
        setDraftToView();
        handleBBSType();
        getSmilieList();
    }

    /**
     * The intent must carry extras, because getExtras() returns null without them and the next
     * calls would then throw. Missing strings stay null and type defaults to TYPE_0.
     */
    private void getData() {
        userid = PreferenceTool.get("userid");
        username = PreferenceTool.get("username");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        froumid = extras.getString(FGID);
        floodName = extras.getString(BBSPostBaseActivity.FLOOD_NAME);
        topicid = extras.getString(TID);
        floorid = extras.getString(FLOOD_ID);
        title = extras.getString(TITLE);
        type = extras.getInt(TYPE, TYPE_0);
        tempid = extras.getString(TMEP_ID);
        shareUrl = extras.getString("froumUrl");
        fromRecylce = extras.getBoolean(FROM_RECYCLE, false);
    }

    /**
     * 加载草稿内容到View
     */
    private void setDraftToView() {
        // A draft matches by forum, topic, floor, temp id and user id, as built in getQueryBean.
        Recycle result = RecycleDao.getInstance().queryItem(getQueryBean());
        if (result != null) {
            content = result.getContent();
            // The cursor is placed at the end so typing continues after the restored text.
            if (!TextUtils.isEmpty(content)) {
                contentET.setText(content);
                contentET.setSelection(content.length());
            }
            // Only a new topic restores its title from the draft. For replies the title keeps the
            // value from the intent.
            if (type == TYPE_2) {
                title = result.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    topicET.setText(title);
                    topicET.setSelection(title.length());
                }
            }

            String jsonPhotoList = result.getImageInfo();
            if (!TextUtils.isEmpty(jsonPhotoList)) {
                // parsePhotoList returns an empty list for bad JSON. In that case no adapter is
                // bound here, and the first photo added later creates one through handlePhotoList.
                postPhotoList = parsePhotoList(jsonPhotoList);
                if (!CollectionsWrapper.isEmpty(postPhotoList)) {
                    setDataToPhotoList();
                }

            }

        }
    }

    private Recycle getQueryBean() {
        Recycle item = new Recycle();
        item.setFroumid(froumid);
        item.setTopicid(topicid);
        item.setFloorid(floorid);
        item.setTempid(tempid);
        item.setUserid(userid);
        return item;
    }

    /**
     * A new topic shows the title field and uses the add-topic method. Every other type hides the
     * title and uses the add-reply method.
     */
    private void handleBBSType() {
        if (type == TYPE_2) {// 发帖
            method = "user.forum.addtopic";
            topicET.setVisibility(View.VISIBLE);
            titleTv.setText("发帖");

            if (TextUtils.isEmpty(tempid)) {
                tempid = String.valueOf(System.currentTimeMillis());
            }
        } else {
            method = "user.forum.addreply";
            topicET.setVisibility(View.GONE);
            titleTv.setText("回帖");

        }
    }

    public void initView() {
        setContentView(R.layout.view_sendbbs);
        disableWipe();
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        listview_photo = (RelativeLayout) findViewById(R.id.listview_photo);
        // 指定加载gridview的解析
        View vPhoto = ToolBox.getLayoutInflater().inflate(R.layout.adapter_photo_list_gridview, null);
        // The grid is inflated from its own layout and added into the listview_photo container.
        // This activity receives its item clicks.
        photoGridview = (NoScrollGridView) vPhoto.findViewById(R.id.gridView);
        photoGridview.setOnItemClickListener(this);
        listview_photo.addView(vPhoto);

        back = (TextView) findViewById(R.id.left_img_btn);
        back.setOnClickListener(this);

        savelayout = findViewById(R.id.save_layout);

        send = (TextView) findViewById(R.id.right_txt_btn);
        send.setOnClickListener(this);
        // Sending starts disabled, and the text watchers enable it once the fields hold content.
        send.setEnabled(false);

        titleTv = (TextView) findViewById(R.id.title_txt);
        saveTv = (TextView) findViewById(R.id.save_txt);

        showkeyboard = (ImageView) findViewById(R.id.showkeyboard);
        showkeyboard.setOnClickListener(this);
        activityRootView = (LinearLayout) findViewById(R.id.lin_root);

        // The keyboard is detected from layout changes. The gap between the window root's height
        // and this layout's height grows when the keyboard resizes the window. For example, a 1920
        // px root and a 1150 px layout give 770, which is above 100, so the keyboard counts as
        // shown and the toggle switches to its hide icon.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                int heightDiff =
                        activityRootView.getRootView().getHeight() - activityRootView.getHeight();

                if (heightDiff > 100) { // 大小超过100时，一般为显示虚拟键盘事件
                    isKeyboardShow = true;
                    keyboardHeight = heightDiff;
                    showkeyboard.setBackgroundResource(R.drawable.bbs_keyboard_hide_selector);
                } else {
                    isKeyboardShow = false;
                    diffHeight = heightDiff;
                    showkeyboard.setBackgroundResource(R.drawable.bbs_keyboard_selector);
                }
            }
        });
        albumButton = (ImageView) findViewById(R.id.album);
        albumButton.setOnClickListener(this);
        topicET = (EditText) findViewById(R.id.topic);
        contentET = (EditText) findViewById(R.id.content);

        // For a new topic, the title watcher updates isTopic and enables sending only when the
        // content watcher has also seen text. Title changes are ignored for other types.
        topicET.addTextChangedListener(new TextWatcher() {

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == TYPE_2) {
                    final String topicStr = s.toString().trim();
                    if (TextUtils.isEmpty(topicStr)) {
                        isTopic = false;
                    } else {
                        isTopic = true;
                    }
                    if (isTopic && isContent) {
                        handRightBtn(true);
                    } else {
                        handRightBtn(false);
                    }
                }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        contentET.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type == TYPE_2) {
                    // ToolBox.getCount is applied to the trimmed text, and a positive count marks
                    // the content as present.
                    int count1 = ToolBox.getCount(s.toString().trim());
                    if (count1 > 0) {
                        isContent = true;
                    } else {
                        isContent = false;
                    }
                    if (isTopic && isContent) {
                        handRightBtn(true);
                    } else {
                        handRightBtn(false);
                    }
                } else {
                    int count1 = ToolBox.getCount(s.toString().trim());
                    if (count1 >= 0) {
                        handRightBtn(true);
                    } else {
                        handRightBtn(false);
                    }
                }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        camera = (ImageView) findViewById(R.id.camera);
        camera.setOnClickListener(this);
    }

    /**
     * 处理右边按钮状态
     */
    private void handRightBtn(boolean isClick) {
        if (isClick) {
            send.setEnabled(true);
        } else {
            send.setEnabled(false);
        }
    }

    // 删除临时文件
    private void deleteTempFile(BBSPostPhoto postPhotoTemp) {
        // Only the modified copy of a photo is deleted, which is the file RotatePhotoAT writes.
        // The original captured or picked file stays in place.
        final String modifyPath = postPhotoTemp.getModifiedPath();
        File tempFile = new File(modifyPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // Both photo sources refuse once the number of entries with an original path
                // reaches PHOTO_MAX_SIZE.
                if (isReachMax() >= PHOTO_MAX_SIZE) {
                    Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without external storage no capture intent is started, so the tap does nothing.
                // The output file is named from the current time inside the external cache
                // directory.
                if (ToolBox.isSdCardAvailable()) {
                    mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils.getExternalCacheDir(getApplicationContext()),
                            "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                    // The camera writes to this URI, and onActivityResult reads the file path back
                    // from the same field. The field must therefore keep its value until the
                    // result arrives.
                    i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

                    try {
                        i.putExtra("return-data", true);
                        // If no camera app handles the intent, startActivityForResult throws
                        // ActivityNotFoundException, which is caught and only printed.
                        startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.album:
                ToolBox.hideSoftKeyBoard(this);
                if (isReachMax() >= PHOTO_MAX_SIZE) {
                    Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    // With 12 photos attached, leftCount is 3, and the picker receives it as the
                    // "count" extra to limit further selection.
                    int leftCount = PHOTO_MAX_SIZE - isReachMax();
                    Intent intent = new Intent(this, SystemPhotoFragmentActivity.class);
                    intent.putExtra("count", leftCount);
                    startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
                }
                break;
            case R.id.showkeyboard:
                // 调用系统方法
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.img_delete:
                // 点击删除图片
                int deletePosition = (Integer) v.findViewById(R.id.img_delete).getTag(R.id.img_delete);
                BBSPostPhoto postPhoto = postPhotoList.get(deletePosition);
                deleteTempFile(postPhoto);
                postPhotoList.remove(deletePosition);
                photoAdapter.notifyDataSetChanged();
                break;
            case R.id.left_img_btn:
                // The toolbar back button goes through the same save prompt as the hardware back
                // key.
                showSaveDialog(false);
                break;

            case R.id.right_txt_btn:
                // topic becomes the trimmed title, or an empty string. The 30-character check
                // below uses the untrimmed editor length, so surrounding spaces count toward the
                // limit.
                String temp = topicET.getText().toString().trim();
                if (TextUtils.isEmpty(temp)) {
                    topic = "";
                } else {
                    topic = temp;
                }
                content = contentET.getText().toString().trim();
                if (content.length() >= 0 && topicET.length() >= 0) {
                    if (topicET.length() > 30) {
                        Toast.makeText(this, "标题不能超过30个汉字哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        if (type == TYPE_2) {
                            MobclickAgent.onEvent(BBSPostBaseActivity.this, "bbs-fatie-sub-click");
                        } else {
                            MobclickAgent.onEvent(BBSPostBaseActivity.this, "bbs-post-reply-sub");
                        }
                        // The button is disabled before send() so a second tap can't start another
                        // upload. The task's onPostExecute or the post handler's onFinish
                        // re-enables it.
                        try {
                            send.setEnabled(false);
                            send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    Toast.makeText(this, "您输入的内容太少~", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Opens the photo preview with both the original and the modified path of the tapped entry.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BBSPostPhoto item = photoAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, BBSCheckPhotoActivity.class);
            intent.putExtra("url_o", item.getOriginalPath());
            intent.putExtra("url_m", item.getModifiedPath());
            startActivity(intent);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the save prompt and super is not called for it, so the screen only
        // closes through showSaveDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当物理硬件被按下时，提示是否需要保存到回收站
            showSaveDialog(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @return 已选择的图片数量
     */
    private int isReachMax() {
        // Counts only entries with a non-empty original path, not the list size, and both photo
        // limits use this count.
        int count = 0;
        for (BBSPostPhoto photoInto : postPhotoList) {
            if (!TextUtils.isEmpty(photoInto.getOriginalPath())) {
                count++;
            }
        }
        return count;
    }




    /**
     * The camera result is read from mImageCaptureUri, not from the returned intent, and the field
     * is cleared in every case so an old URI is not used again. Picker results arrive as a string
     * list under EXTRA_SYSTEM_PHOTO and are appended after the photos already attached.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_PHOTO_REQUEST_ID: {
                Logger.v(TAG, "CAMERA_PHOTO_REQUEST_ID");
                if (resultCode == Activity.RESULT_OK && mImageCaptureUri != null) {
                    if (!TextUtils.isEmpty(mImageCaptureUri.getPath())) {
                        String filePath = mImageCaptureUri.getPath();
                        BBSPostPhoto photo = hanlderPhoto(filePath);
                        postPhotoList.add(photo);
                        handlePhotoList();
                    }
                }
                mImageCaptureUri = null;
            }
            break;
            case LOCAL_PHOTO_REQUEST_ID:
                Logger.v(TAG, "LOCAL_PHOTO_REQUEST_ID");
                if (data != null) {
                    mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
                    if (!CollectionsWrapper.isEmpty(mPhotoList)) {
                        regroupPhotoList();
                        handlePhotoList();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过本地路径创建一个图片基本信息实体类
     * @param filePath 本地路径
     * @return 一个图片基本信息实体类
     */
    private BBSPostPhoto hanlderPhoto(String filePath) {
        // The angle comes from BitmapUtil.readPictureDegree on the file. getSendBitmap later uses
        // it to rotate photos that have no modified copy.
        BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
        int degree = BitmapUtil.readPictureDegree(filePath);
        photoInfo.setAngle(degree);
        return photoInfo;
    }

    /**
     * 处理选择图片集合
     */
    private void handlePhotoList() {
        // The first photo creates and binds the adapter. Later additions refresh the adapter and
        // scroll down so the new thumbnails come into view.
        if (photoAdapter == null) {
            setDataToPhotoList();
        } else {
            photoAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // Posting the scroll delays it until the grid has been laid out with the new items;
        // scrolling at once would stop above them.
        new Handler().post(new Runnable() {
            @Override public void run() {
                scrollview.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 重新获取数据
     */
    private void regroupPhotoList() {
        // Each picked path is wrapped by hanlderPhoto and appended in the order the picker
        // returned.
        final int size = mPhotoList.size();
        for (int i = 0; i < size; i++) {
            String filePath = mPhotoList.get(i);
            BBSPostPhoto photo = hanlderPhoto(filePath);
            postPhotoList.add(photo);
        }
    }

    /**
     * 显示图像到图片列表
     */
    private void setDataToPhotoList() {
        // The adapter gets postPhotoList itself, so adds and removes on that list appear after
        // notifyDataSetChanged.
        photoAdapter = new BBSPostPhotoAdapter(this, ToolBox.getLayoutInflater());
        photoAdapter.setList(postPhotoList);
        photoGridview.setAdapter(photoAdapter);

    }

    /**
     * 压缩并发表
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void send() throws Exception {
        // The send button goes in as the title view so the task can re-enable it. postPhotoList
        // goes in by reference, so the uploaded URLs end up on the activity's own entries and in
        // later drafts.
        CompressAndUploadTask task = new CompressAndUploadTask(this, userid, username, send, postPhotoList, froumid,
                topicid, floorid, topic, content, method);
        // On HONEYCOMB and later the task runs on the thread pool executor, so it does not queue
        // behind other AsyncTasks such as emoticon downloads on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * 逐张压缩并上传图片，完成后发表帖子
     */
    private class CompressAndUploadTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shown while sending. Cancelling it sets canceled, which stops further uploads and the
         * final post.
         */
        private CancelableDialog progressDialog;
        private boolean canceled = false;
        /**
         * Starts true and turns false on any decode, encode or upload failure. It is also the
         * value the task returns.
         */
        private boolean flag = true;
        private Context context;
        private View mTitleView;
        private String forumid;
        private String topicid;
        private String floorid;
        private String topic;
        private String content;
        private String method;
        private ArrayList<BBSPostPhoto> postPhotoList;
        private String userid;
        private String username;

        public CompressAndUploadTask(Context context, String userid, String username, View mTitleView,
                ArrayList<BBSPostPhoto> photoList, String forumid, String topicid, String floorid, String topic,
                String content, String method) {
            this.context = context;
            this.postPhotoList = photoList;
            this.topic = topic;
            this.content = content;
            this.method = method;
            this.mTitleView = mTitleView;
            this.forumid = forumid;
            this.topicid = topicid;
            this.floorid = floorid;
            this.userid = userid;
            this.username = username;
        }

        /**
         * No dialog is created when context is null, and onPostExecute checks for a null dialog
         * before dismissing.
         */
        @Override protected void onPreExecute() {
            super.onPreExecute();
            // 显示加载框
            if (context != null) {
                progressDialog = new CancelableDialog(context, new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        canceled = true;
                    }
                });
                progressDialog.setText("正在发送...");
                progressDialog.show();
            }
        }

        /**
         * A stop check runs before each photo, so cancellation, a failure already recorded in
         * flag, or a finishing activity ends the loop. With no photos flag becomes false, and
         * onPostExecute treats that as a post without images.
         */
        @Override protected Boolean doInBackground(Void... paramsV) {
            if (postPhotoList != null && postPhotoList.size() > 0) {
                final int size = postPhotoList.size();
                for (int i = 0; i < size; i++) {
                    // context is cast to Activity here and in onPostExecute, so the task must be
                    // built with an activity.
                    if (!flag || canceled || content == null || ((Activity) context).isFinishing()) {
                        return flag;
                    }
                    final BBSPostPhoto photoInfo = postPhotoList.get(i);
                    Bitmap bitmap = getSendBitmap(photoInfo);
                    if (bitmap == null) {
                        flag = false;
                        return flag;
                    }
                    // The bitmap's bytes are Base64-encoded into the "file" parameter, and an
                    // empty result counts as a failure.
                    String data = new String(Base64.encode(ToolBox.Bitmap2Bytes(bitmap)));
                    if (TextUtils.isEmpty(data)) {
                        flag = false;
                        return flag;
                    }
                    // 请求参数
                    final RequestParams params = new RequestParams();

                    HttpUtil.addValidEncoderParams(params, "uid", userid);
                    HttpUtil.addValidEncoderParams(params, "uname", username);
                    HttpUtil.addValidEncoderParams(params, "pid", URL_PID);
                    HttpUtil.addValidEncoderParams(params, "fgid", forumid);
                    HttpUtil.addValidEncoderParams(params, "tid", topicid);
                    // The path sent is the modified copy when one exists, otherwise the original,
                    // which matches the file getSendBitmap decoded.
                    HttpUtil.addValidEncoderParams(params, "path", photoInfo.getModifiedPath().length() > 0
                            ? photoInfo.getModifiedPath()
                            : photoInfo.getOriginalPath());
                    HttpUtil.addValidEncoderParams(params, "file", data);
                    // 编码header里面的参数
                    AsyncHttpClient client = HttpUtil.getSyncHttpClientInstance();
                    client.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    client.post("http://m.upload.example/iphoneapi/v2/ext/file.ashx", params, new AsyncHttpResponseHandler() {

                        // An imageurl without "http" counts as a failed upload. A valid URL is
                        // stored on the photo entry, where buildImageUrl and the draft JSON read
                        // it later.
                        @Override public void onSuccess(String content) {
                            super.onSuccess(content);
                            Logger.i("BBSPostBaseActivity", "CompressAndUploadTask onSuccess" + content);
                            try {
                                JSONObject obj = new JSONObject(content);
                                if (obj != null) {
                                    String imgNetUrl = obj.optString("imageurl");
                                    if (!imgNetUrl.contains("http")) {
                                        imgNetUrl = null;
                                        flag = false;
                                    }
                                    photoInfo.setRemoteUrl(imgNetUrl);
                                }
                            } catch (Exception e) {
                                flag = false;
                                e.printStackTrace();
                            }
                        }

                        // Any transport or server error marks the whole send as failed, so the
                        // post is not sent.
                        @Override public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            Logger.i("BBSPostBaseActivity", "CompressAndUploadTask onFailure===" + content);
                            flag = false;
                        }
                    });
                }
            } else {
                flag = false;
            }
            return flag;
        }

        /**
         * 组装图片url
         * @return
         */
        private String buildImageUrl() {
            // Joins the remote URLs of uploaded photos with "|" and skips entries without one.
            // URLs A, none, B give "A|B", and no URLs at all give null.
            String result = null;
            final int size = postPhotoList.size();
            for (int i = 0; i < size; i++) {
                BBSPostPhoto photoInfo = postPhotoList.get(i);
                if (TextUtils.isEmpty(photoInfo.getRemoteUrl())) {
                    continue;
                }
                if (result == null) {
                    result = photoInfo.getRemoteUrl();
                } else {
                    result = result + "|" + photoInfo.getRemoteUrl();
                }
            }
            return result;
        }

        /**
         * 计算基于宽度的缩放比例因子
         * @param srcWidth 原始图片宽度
         * @param desWidth 目标宽度
         * @return
         */
        private int calculateWidthSacleSize(int srcWidth, int desWidth) {
            // Returns the width ratio rounded down, or 1 when the source is not wider. For
            // example, 2000 px against 700 gives 2.857, which floors to 2, so decoding keeps every
            // second pixel and yields a width of 1000.
            int size = 1;
            if (srcWidth > desWidth) {
                float sacle = (float) srcWidth / (float) desWidth;
                size = (int) Math.floor(sacle);
            }
            return size;
        }

        /**
         * 获取需要发送的bitmap
         * @param photoInfo 图片实体
         * @return 返回压缩到700宽度的图像
         */
        private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
            // Decodes in two passes: the first reads only the bounds to learn the width, and the
            // second reads the pixels at the sample size from calculateWidthSacleSize. It returns
            // null when the entry or path is missing or decoding fails, and doInBackground then
            // fails the send.
            Bitmap bitmap = null;
            // 异常检查
            if (photoInfo != null) {
                // 取最新的本地地址
                String path;
                if (photoInfo.getModifiedPath().length() > 0) {
                    path = photoInfo.getModifiedPath();
                } else {
                    path = photoInfo.getOriginalPath();
                }

                if (!TextUtils.isEmpty(path)) {
                    Bitmap temp = null;
                    String filePath = path;

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;// 这个参数设置为true才有效，

                    try {
                        BitmapFactory.decodeFile(filePath, options);
                        options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
                        options.inSampleSize = calculateWidthSacleSize(options.outWidth, PHOTO_MAX_PIX);
                        // 此时不一定为700的宽度
                        Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
                        // 有修改过的话就不去旋转
                        if (TextUtils.isEmpty(photoInfo.getModifiedPath())) {
                            // Photos without a modified copy are rotated by the angle stored in
                            // hanlderPhoto. A modified copy was saved by RotatePhotoAT from an
                            // already rotated bitmap, so it is used as decoded.
                            temp = BitmapUtil.rotate(tempBitmap, photoInfo.getAngle());
                        } else {
                            temp = tempBitmap;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (temp != null) {
                        int width = temp.getWidth();
                        int height = temp.getHeight();
                        // For example, a 2000×1500 photo decoded at sample size 2 is 1000×750, and
                        // the scale of 0.7 makes it 700×525. A bitmap 600 px wide is sent
                        // unchanged.
                        if (width > PHOTO_MAX_PIX) {
                            // 算出要缩放的比例因子
                            float sacle = (float) PHOTO_MAX_PIX / (float) width;
                            // 只缩放一次
                            bitmap = Bitmap.createScaledBitmap(temp, PHOTO_MAX_PIX, (int) (height * sacle), false);
                        }else{
                            bitmap = temp;
                        }
                    }

                }
            }
            return bitmap;
        }

        /**
         * Posting only happens while the activity is alive and the user has not cancelled. If flag
         * is false and photos exist, an upload-failure toast is shown and nothing is posted. If
         * flag is false only because there were no photos, the post goes out with an empty image
         * URL. With flag true, the joined URLs are sent.
         */
        @Override protected void onPostExecute(final Boolean result) {
            // 点击，防止重复点击事件
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (content != null && !((Activity) context).isFinishing() && !canceled) {
                String imgulr = "";
                if (context != null && !flag) {
                    if (mTitleView != null) {
                        mTitleView.setEnabled(true);
                    }
                    if (postPhotoList != null && postPhotoList.size() > 0) {
                        ToastUtil.showShortToast(context, "图片上传失败，请重试");
                        return;
                    }
                } else {
                    imgulr = buildImageUrl();
                }
                resplyOrSendBbs(context, mTitleView, forumid, topicid, floorid, method, topic, content, imgulr);
            } else {
                // 点击，防止重复点击事件
                if (mTitleView != null) {
                    mTitleView.setEnabled(true);
                }
            }
        }

        /**
         * Sets canceled in addition to AsyncTask cancellation, so the checks in doInBackground and
         * onPostExecute also see it.
         */
        public void cancel() {
            super.cancel(true);
            canceled = true;
        }
    }

    /**
     * 发表回复到服务器
     * @param mTitleView
     * @param forumid
     * @param topicid
     * @param floorid
     * @param method
     * @param title
     * @param content
     * @param imageurl
     */
    private void resplyOrSendBbs(final Context context, final View mTitleView, final String forumid,
            final String topicid, final String floorid, final String method, final String title, final String content,
            final String imageurl) {
        // Both the new-topic and reply requests go through this method, which differs only by
        // method name and by which ids are set.
        final RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtil.getInstance();
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
        String sign;
        params.put("method", method);
        HttpUtil.addValidEncoderParams(params, "forumid", forumid);
        HttpUtil.addValidEncoderParams(params, "topicid", topicid);
        HttpUtil.addValidEncoderParams(params, "floorid", floorid);
        HttpUtil.addValidEncoderParams(params, "title", title);
        HttpUtil.addValidEncoderParams(params, "content", content);
        HttpUtil.addValidEncoderParams(params, "imageurl", imageurl);// 图片
        HttpUtil.addValidEncoderParams(params, "pid", URL_PID);// 多平台
        // The token is read from the "uid" preference, a different key from the "userid" used for
        // the upload's uid.
        params.put("token", PreferenceTool.get("uid"));
        // 生成sign
        sign = HttpUtil.getPostSign(params);
        params.put("sign", sign);
        String url = "http://api.app.example/sync/api.ashx";
        Logger.i("BBSPostBaseActivity", "imageurl=" + imageurl);
        final AsyncHttpResponseHandler handler = new DialogAsyncHttpResponseHandler(context, "正在发送...") {

            @Override public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(context);
                Logger.i("BBSPostBaseActivity", "fail resplyOrSendBbs==" + content);
            }

            // Runs after both success and failure, so the send button is usable again in either
            // case.
            @Override public void onFinish() {
                super.onFinish();
                if (mTitleView != null) mTitleView.setEnabled(true);
            }

            @Override public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i("BBSPostBaseActivity", "onSuccess resplyOrSendBbs==" + content);
                if (content == null) {
					/* nothing */} else {
                    try {
                        // Nothing is parsed or opened if the activity has already finished while
                        // the request was running.
                        if (!((BBSPostBaseActivity) context).isFinishing()) {
                            JSONObject jsonObject = new JSONObject(content);
                            String ID = jsonObject.optString("ID");
                            String message = jsonObject.optString("Message");
                            // Status 2 marks success. Any other status shows the server's Message
                            // text.
                            if (jsonObject.optInt("Status") == 2) {
                                ToastUtil.showShortToast(context, "发送成功");
                                // A non-empty topicid means a reply: forum, topic and share URL
                                // return to the caller in the result intent, and the screen
                                // closes. Otherwise a new topic was created, and its detail screen
                                // opens with the ID returned by the server.
                                if (!TextUtils.isEmpty(topicid)) {
                                    // 回复，友盟统计
                                    AutoOwnersHomeApplication.umengAnalytics(BBSPostBaseActivity.this,
                                            8, new HashMap<String, String>());
                                    UserBehaviorRecordUtil.getInstance().addRecord(BBSPostBaseActivity.this,
                                            4, 3, topicid);
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra(BBSPostBaseActivity.FGID, forumid);
                                    intent.putExtra(BBSPostBaseActivity.TID, topicid);
                                    intent.putExtra("froumUrl", shareUrl);
                                    intent.putExtra("send", "yes");
                                    BBSPostBaseActivity.this.setResult(RESULT_OK, intent);
                                    BBSPostBaseActivity.this.finish();
                                } else {
                                    // 发帖，友盟统计
                                    AutoOwnersHomeApplication.umengAnalytics(BBSPostBaseActivity.this,
                                            7, new HashMap<String, String>());
                                    UserBehaviorRecordUtil.getInstance().addRecord(BBSPostBaseActivity.this,
                                            160, 7, topicid);
                                    Intent intent = new Intent(context, BBSDetailActivity.class);
                                    intent.putExtra(BBSPostBaseActivity.FGID, forumid);
                                    intent.putExtra(BBSPostBaseActivity.TID, ID);
                                    BBSPostBaseActivity.this.startActivity(intent);
                                    BBSPostBaseActivity.this.finish();
                                }
                                // 成功回复，退出当前Activity同时，需要将数据库中的数据删除
                                ((BBSPostBaseActivity) context).delete();
                            } else {
                                ToastUtil.showShortToast(context, message + "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        client.post(url, params, handler);

    }

    /**
     * Removing the pending message stops autosave while paused, and onResume schedules it again.
     */
    @Override protected void onPause() {
        super.onPause();
        // 取消回收站
        if (mHandler != null) {
            mHandler.removeMessages(FLAG_SAVE);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The first autosave comes 30 seconds after resuming, and each save schedules the next.
        delayedSave(DELAYED_TIME);// 开启回收站
        // 隐藏表情
        hideSmilie();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 延迟保存草稿
     * @param timeout 延迟保存时间
     */
    public void delayedSave(int timeout) {
        // A timeout of 0 schedules nothing. Any pending save is removed first, so at most one is
        // queued.
        Message msg = mHandler.obtainMessage(FLAG_SAVE);
        if (timeout != 0) {
            mHandler.removeMessages(FLAG_SAVE);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * 保存数据成功，保存成功时，会有保存成功的标志
     */
    public void save() {
        // Uses the untrimmed text, unlike showSaveDialog. A draft is written only when the title,
        // the content or a photo is present, but the next save is scheduled every time, which
        // keeps the 30-second cycle going until onPause.
        String temTitle = topicET.getText().toString();
        String content = contentET.getText().toString();
        if (!TextUtils.isEmpty(temTitle) || !TextUtils.isEmpty(content) || isHasImageInfo()) {
            Logger.i(TAG, "-------save   recycle-------------------");
            {
                // An alpha of 1.0 to 1.0 leaves the banner unchanged on screen, and the end
                // callback hides it after animTime.
                Animation animation = new AlphaAnimation(1.0f, 1.0f);
                animation.setDuration(animTime);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {

                    }

                    @Override public void onAnimationRepeat(Animation animation) {

                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        savelayout.setVisibility(View.GONE);
                    }

                });

                savelayout.startAnimation(animation);
                savelayout.setVisibility(View.VISIBLE);
                String msg = "系统自动保存  " + TimeUtil.format(System.currentTimeMillis());
                saveTv.setText(msg);
            }
            // Stores the draft key fields plus title, type, content and the photo JSON. For
            // replies the title is the thread title from the intent.
            String imageInfo = photoListToJson();
            Recycle item = new Recycle();
            item.setUserid(userid);
            item.setTopicid(topicid);
            item.setFroumid(froumid);
            item.setFloorid(floorid);
            item.setTempid(tempid);
            item.setFloorname(floodName);
            // 设置标题
            if (type == TYPE_2) {
                item.setTitle(temTitle);
            } else {
                item.setTitle(title);
            }
            item.setType(type);
            item.setContent(content);
            item.setImageInfo(imageInfo);
            RecycleDao reycleDbUtil = RecycleDao.getInstance();
            reycleDbUtil.insert(item);
        }
        delayedSave(DELAYED_TIME);
    }

    /**
     * The handler is created while the activity is being constructed, so its messages run on that
     * thread's looper, and save() can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FLAG_SAVE:
                    // 保存草稿
                    save();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * An empty new topic, or an empty reply of type 0 or 1 (no trimmed text and no photos),
     * deletes any stored draft and finishes. Otherwise a draft opened from the recycle store is
     * saved silently, and any other draft shows a save, discard or cancel prompt.
     */
    private void showSaveDialog(boolean isBackKey) {
        final String temTitle = topicET.getText().toString().trim();
        final String content = contentET.getText().toString().trim();

        if (type == TYPE_2 && TextUtils.isEmpty(temTitle) && TextUtils.isEmpty(content) && !isHasImageInfo()) {
            delete();
            finish();
        }
        // 没有照片，内容
        else if ((type == TYPE_0 || type == TYPE_1) && TextUtils.isEmpty(content) && !isHasImageInfo()) {
            delete();
            finish();
        } else {
            if (!fromRecylce) {
                final BBsSaveView bbssaveview = new BBsSaveView(this);
                bbssaveview.setOnChooseClickListener(new BBsSaveView.OnChooseOnClickListener() {
                    @Override public void onChooseOnClick(BBsSaveView.BBsSave save) {
                        switch (save) {
                            case SAVE:
                                save();
                                finish();
                                break;
                            case NO_SAVE:
                                delete();
                                finish();
                                break;
                            case CANCEL_SAVE:
                                // Cancel keeps the screen open and shows the keyboard on the
                                // content field 700 ms later, after the prompt has been closed
                                // below.
                                mHandler.postDelayed(new Runnable() {
                                    @Override public void run() {
                                        InputMethodManager imm =
                                                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(contentET, 1);
                                    }
                                }, 700);
                                break;
                            default:
                                break;
                        }
                        bbssaveview.cancel();
                    }
                });
                bbssaveview.show();
            } else {
                save();
                finish();
            }
        }
    }

    /**
     * 成功删除，保存时会有成功的标志,
     */
    public void delete() {
        // The item carries the same key fields as getQueryBean plus type, content and floor name,
        // and RecycleDao removes the matching draft.
        Recycle item = new Recycle();
        item.setUserid(userid);
        item.setTopicid(topicid);
        item.setFroumid(froumid);
        item.setFloorid(floorid);
        item.setTempid(tempid);
        item.setType(type);
        item.setContent(content);
        item.setFloorname(floodName);
        RecycleDao reycleDbUtil = RecycleDao.getInstance();
        reycleDbUtil.deleteItem(item);
    }

    /**
     * Returns true as soon as one entry has a non-empty original path, the same test isReachMax
     * counts with.
     */
    private boolean isHasImageInfo() {
        boolean result = false;
        if (postPhotoList == null || postPhotoList.size() == 0) {
            return result;
        }
        for (int i = 0; i < postPhotoList.size(); i++) {
            BBSPostPhoto current = postPhotoList.get(i);
            if (current != null && !TextUtils.isEmpty(current.getOriginalPath())) {
                return true;
            }
        }
        return result;
    }

    /**
     * 返回列表的JSON格式
     */
    private String photoListToJson() {
        // An empty list gives "" rather than "[]", so setDraftToView skips parsing on restore.
        // Each object keeps its list index, angle, both paths and remote URL, and an entry whose
        // put fails is left out.
        String result = "";
        if (postPhotoList == null || postPhotoList.size() == 0) {
            return result;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < postPhotoList.size(); i++) {
            BBSPostPhoto current = postPhotoList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("index", i);
                jsonObject.put("angle", current.getAngle());
                jsonObject.put("originalPath", current.getOriginalPath());
                jsonObject.put("modifiedPath", current.getModifiedPath());
                jsonObject.put("remoteUrl", current.getRemoteUrl());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result = jsonArray.toString();
        return result;
    }

    /**
     * On any parse error the empty list created here is returned, never null.
     */
    private ArrayList<BBSPostPhoto> parsePhotoList(String photoListJson) {
        ArrayList<BBSPostPhoto> photoInfos = new ArrayList<BBSPostPhoto>();
        try {
            BBSPostPhotoParser parser = new BBSPostPhotoParser();
            photoInfos = parser.parseJsonToResult(photoListJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoInfos;
    }

    /**
     * 获取表情列表
     */
    private void getSmilieList() {
        // A cached response younger than SMILIE_SAVA_MAXTIME, which is seven days, is used. A
        // missing cache, an empty cache or a parse failure falls back to the network.
        String content = HttpCacheUtil.getAgeCache(this, "http://api.forum.example/smilie.ashx", SMILIE_SAVA_MAXTIME);
        if (content != null && content.length() > 0) {
            SmilieParser parser = new SmilieParser();
            try {
                smilieList = parser.parseJsonToResult(content);
                codeToSmilie();
            } catch (Exception e) {
                e.printStackTrace();
                getSmilieListRemote();
            }
        } else {
            getSmilieListRemote();
        }
    }

    private void getSmilieListRemote() {
        try {
            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.forum.example/smilie.ashx", new AsyncHttpResponseHandler() {
                @Override public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "error content ===" + content);
                }

                @Override public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    // The raw response is cached before parsing, so a later cache read that fails
                    // to parse falls back to the network again.
                    HttpCacheUtil.putAgeCache(BBSPostBaseActivity.this, "http://api.forum.example/smilie.ashx", content);
                    try {
                        SmilieParser parser = new SmilieParser();
                        smilieList = parser.parseJsonToResult(content);
                        codeToSmilie();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSimlieView(ArrayList<Smilie> smilieList, int smilieHigh) {
        // Gives the view the list and height, and registers this activity to receive
        // onSmilieClicked.
        smilieview.setData(smilieList, smilieHigh);
        smilieview.setSmilieClickListener(this);
    }

    private void hideSmilie() {
        // ADJUST_RESIZE makes the window shrink around the keyboard, which the height check in
        // initView's layout listener depends on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        isSmilieShow = false;
        // 退出表情页面，showKeyboardType归零
        showKeyboardType = TYPE_0;
    }

    @Override public void onSmilieClicked(View view, int index, int position) {
        // Emoticons are paged 20 at a time, so page 2, position 5 selects entry 45. The code text
        // is appended with an ImageSpan of the tapped drawable over it, so the editor shows the
        // image while getText still holds the code.
        Smilie smilie = smilieList.get(index * 20 + position);
        LinearLayout lin = (LinearLayout) view;
        LinearLayout linInner = (LinearLayout) lin.getChildAt(0);
        ImageView image = (ImageView) linInner.getChildAt(0);
        Drawable drawable = image.getDrawable();
        ImageSpan imageSpan = new ImageSpan(drawable);
        String code = smilie.getCode();
        int length = code.length();

        SpannableString spannableString = new SpannableString(code);
        spannableString.setSpan(imageSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentET.append(spannableString);
    }

    /**
     * Finds each bracketed token, matching lazily so "[a][b]" gives two matches. Each token is
     * compared with every emoticon code, and each match starts a download with the token's start
     * and end offsets; the spans themselves are applied in DownloadSmilieAT.
     */
    private void codeToSmilie() {
        String content = contentET.getText().toString();
        builder = new SpannableStringBuilder(content);
        Pattern pattern = Pattern.compile("\\[(.*?)\\]");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int smilieCount = smilieList.size();
            for (int i = 0; i < smilieCount; i++) {
                Smilie smilie = smilieList.get(i);
                String smilieCode = smilie.getCode();
                if (matcher.group(0).equals(smilieCode)) {
                    String smilieUrl = "http://img.forum.example/webpic/smilies/" + smilie.getUrl();
                    DownloadSmilieAT asyncTask = new DownloadSmilieAT();
                    asyncTask.execute(smilieUrl, matcher.start(), matcher.end());

                }

            }
        }

        contentET.setSelection(content.length());
    }

    private class DownloadSmilieAT extends AsyncTask<Object, String, Bitmap> {

        private int start;
        private int end;

        /**
         * The parameters arrive in the order URL, start offset, end offset, as passed by
         * codeToSmilie.
         */
        @Override protected Bitmap doInBackground(Object... params) {
            String url = (String) params[0];
            start = (Integer) params[1];
            end = (Integer) params[2];
            Bitmap bitmap = BitmapUtil.getBitmapFromUrl(BBSPostBaseActivity.this, url);
            return bitmap;

        }

        @Override protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Each image is scaled to a square 33 dp across, whatever its shape. For example, a
            // 66×44 px bitmap with realWidth 99 scales by 1.5 and 2.25 to 99×99.
            int realWidth = ToolBox.dip2px(BBSPostBaseActivity.this, 33);
            if (null != result) {
                int w = result.getWidth();
                int h = result.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidth = (float) realWidth / w;
                float scaleHeight = (float) realWidth / h;
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap bitmap = Bitmap.createBitmap(result, 0, 0, w, h, matrix, true);
                ImageSpan imageSpan = new ImageSpan(BBSPostBaseActivity.this, bitmap);
                // The span goes onto the shared builder, and setText replaces the editor text with
                // the builder, including every span added so far.
                builder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentET.setText(builder);
                contentET.setSelection(content.length());
            }

        }

    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override public void updateUIByTheme(Theme theme) {
        super.updateUIByTheme(theme);
    }

    /**
     * Takes a list index, rotates that photo, scales it to PHOTO_MAX_PIX width and saves it as a
     * new JPEG named by the current time beside the original. The previous modified file is
     * deleted, the entry points to the new file, and the grid refreshes on the main thread.
     */
    private class RotatePhotoAT extends AsyncTask<Integer, String, Integer> {

        @Override protected Integer doInBackground(Integer... params) {
            BBSPostPhoto postPhotoTemp = postPhotoList.get(params[0]);
            String originalPathStr = postPhotoTemp.getOriginalPath();
            File originalPath = new File(originalPathStr);
            String newPathStr =
                    originalPath.getParent() + "/" + System.currentTimeMillis() + ".jpg";

            postPhotoTemp.setRotateAngle(90);
            Bitmap bitmapWithRotateAndSmaller = BitmapUtil.createBitmapWithSpecialPixel(
                    BitmapUtil.rotate(originalPathStr, postPhotoTemp.getAngle()),
                    PHOTO_MAX_PIX);
            BitmapUtil.saveBitmap(bitmapWithRotateAndSmaller, newPathStr);
            deleteTempFile(postPhotoTemp);
            postPhotoTemp.setModifiedPath(newPathStr);
            return 0;
        }

        @Override protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            photoAdapter.notifyDataSetChanged();
        }
    }
}
