/*
 * Provides a screen for asking a question: the user types at least six characters, may attach a
 * photo from the camera or the album picker, and sends it. Sending runs through a chain of
 * callbacks. With a photo attached, UploadPhotoTask scales and Base64-encodes it off the main
 * thread, updataPhoto posts it with api code 3005, and mImgHandler receives the image URL before
 * calling submitQuestion; without a photo, submitQuestion is called at once. submitQuestion posts
 * the question with code 3006, and mQuestHandler reports the outcome. filePath, postPhotoList,
 * content and imageUrl are shared state that the pickers and the send click fill and the send
 * chain reads.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.AddQParamModel;
import com.drarono.autoownershome.baseapi.parammodel.UploadImgParamModel;
import com.drarono.autoownershome.bbs.activity.BBSCheckPhotoActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.adapter.BBSPostPhotoAdapter;
import com.drarono.autoownershome.bbs.fragment.SystemPhotoFragment;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.BitmapUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

@TargetApi(11)
public class QuestFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final String TAG = "QuestFragmentActivity";

    public static final String TYPE = "type";

    public static final String FLOOD_ID = "floodId";//楼层id
    public static final String TID = "tid";//帖子id
    public static final String TITLE = "title";
    public static final String TMEP_ID = "temp_id";
    public static final String FGID = "fgid";
    public static final String FLOOD_NAME = "flood_name";
    public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";

    /**
     * Request codes that let onActivityResult tell the album picker result apart from the camera
     * result, which uses CAMERA_PHOTO_REQUEST_ID.
     */
    public static final int LOCAL_PHOTO_REQUEST_ID = 100;
    public static final int PHOTO_MAX_SIZE = 15;

    public final int CAMERA_PHOTO_REQUEST_ID = 0;
    /**
     * Widest width in pixels allowed for the uploaded bitmap; getSendBitmap first samples down
     * toward it and then scales exactly to it.
     */
    private final int PHOTO_MAX_PIX = 500;
    public static final String URL_PID = "16";
    public static final String FROM_RECYCLE = "from_recycle";
    public static final String FROM_RECYLE = "from_recyle";
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;


    private final int animTime = 10000;
    private boolean isContent;

    protected String topic;
    private String masterid, serialid, serialName;
    private String username, userid;
    private String title;

    private ImageView showkeyboard, camera;
    private TextView titleTv;
    private LinearLayout activityRootView;
    private RelativeLayout listview_photo;
    private ScrollView scrollview;
    private ImageView backing;
    private TextView back;
    private TextView send;
    private EditText contentET;
    /**
     * The keyboard state fields below are written by the global layout listener set up in initView
     * each time the root layout is measured.
     */
    private boolean isKeyboardShow;
    private int diffHeight;
    private int keyboardHeight;
    protected String content;

    protected String path = "name.jpg";
    private boolean isTopic;
    protected String floorid;
    protected String tempid;
    private Uri mImageCaptureUri;
    /**
     * Path of the last photo added; the send click treats a non-empty value as the signal to
     * upload a photo first, and it is cleared when the last photo is deleted.
     */
    private String filePath;
    private NoScrollGridView photoGridview;
    private boolean fromRecylce = false;
    private BBSPostPhotoAdapter photoAdapter;
    /**
     * mPhotoList holds the raw paths returned by the album picker, while postPhotoList holds the
     * photo objects shown by the grid adapter and read by the upload task.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();
    private CancelableDialog progressDialog;
    private ImageView albumButton;
    private final int FLAG_SAVE = 0x1;
    /**
     * 30 seconds, the delay used by onResume when scheduling the FLAG_SAVE message.
     */
    private final int DELAYED_TIME = 30 * 1000;
    private static String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        disableWipe();
    }

    private void initData() {
        getData();
    }

    /**
     * Missing or empty intent extras are replaced by defaults ("" for the ids, a fixed label for
     * the series name), so later code never sees null for these fields.
     */
    private void getData() {
        userid = PreferenceTool.get("userid");
        username = PreferenceTool.get("username");

        Intent intent = getIntent();
        //车系
        serialid = intent.getStringExtra("serialId");
        if(TextUtils.isEmpty(serialid)){
            serialid="";
        }

        masterid = intent.getStringExtra("masterId");
        if(TextUtils.isEmpty(masterid)){
            masterid="";
        }

        serialName = intent.getStringExtra("serialName");
        if(TextUtils.isEmpty(serialName)){
            serialName="汽车";
        }

    }

    /*
     * 初始化控件
     */
    public void initView() {
        setContentView(R.layout.view_ask_question);
        disableWipe();

        scrollview = (ScrollView) findViewById(R.id.scrollview);
        backing = (ImageView) findViewById(R.id.title_back);
        backing.setVisibility(View.GONE);
        back = (TextView) findViewById(R.id.title_left_close_tv);
        back.setVisibility(View.VISIBLE);
        back.setText("取消");
        back.setOnClickListener(this);

        send = (TextView) findViewById(R.id.title_right_close_tv);
        send.setOnClickListener(this);
        send.setVisibility(View.VISIBLE);
        send.setText("发送");
        // The send button starts gray and unclickable; only the text watcher below enables it,
        // once the trimmed text reaches six characters.
        send.setTextColor(ToolBox.getColor(R.color.gray));
        send.setClickable(false);

        titleTv = (TextView) findViewById(R.id.title_name);
        titleTv.setText("提问");

        //照片列表
        listview_photo = (RelativeLayout) findViewById(R.id.ask_listview_photo);
        // The photo grid is inflated from its own layout and added to the placeholder container
        // rather than being declared in the activity layout.
        View viewPhoto = ToolBox.getLayoutInflater().inflate(R.layout.adapter_photo_list_gridview, null);
        photoGridview = (NoScrollGridView) viewPhoto.findViewById(R.id.gridView);
        photoGridview.setOnItemClickListener(this);
        listview_photo.addView(viewPhoto);

        //键盘
        showkeyboard = (ImageView) findViewById(R.id.showkeyboard);
        showkeyboard.setOnClickListener(this);
        //键盘改变监听
        activityRootView = (LinearLayout) findViewById(R.id.lin_root);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference between the window root height and this layout's height grows by
                // the keyboard height when the soft keyboard pushes the layout up.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                // Over 100 px counts as the keyboard being shown; for example, a 1920 px root and
                // a 1100 px layout give 820, so isKeyboardShow becomes true and keyboardHeight
                // 820.
                if (heightDiff > 100) { // 说明键盘是弹出状态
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

        //选择相册
        albumButton = (ImageView) findViewById(R.id.album);
        albumButton.setOnClickListener(this);

        //内容
        contentET = (EditText) findViewById(R.id.content);
        contentET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading and trailing spaces do not count: "  abc de  " trims to "abc de" (6
                // chars), which enables sending, while "abcde" keeps the button disabled.
                String content = contentET.getText().toString().trim();
                if (content.length() >= 6) {
                    handRightBtn(true);
                } else {
                    handRightBtn(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //图片(拍摄)
        camera = (ImageView) findViewById(R.id.camera);
        camera.setOnClickListener(this);

        progressDialog = new CancelableDialog(this);
    }

    /**
     * Switches clickability and text color together, so a gray button is never clickable and a
     * white one always is.
     */
    private void handRightBtn(boolean isClick) {
        if (isClick) {
            send.setClickable(true);
            send.setTextColor(ToolBox.getColor(R.color.new_title_name_white));
        } else {
            send.setClickable(false);
            send.setTextColor(ToolBox.getColor(R.color.gray));
        }
    }

    /**
     * 删除临时文件，清理临时空间
     *
     * @param postPhotoTemp
     */
    private void deleteTempFile(final BBSPostPhoto postPhotoTemp) {
        // Only the modified copy is deleted; the original file the photo came from is left in
        // place.
        String modifyPath = postPhotoTemp.getModifiedPath();
        File tempFile = new File(modifyPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is started only when external storage is available; otherwise the
                // click does nothing.
                if (ToolBox.isSdCardAvailable()) {
                    // A timestamped file name gives each capture its own file, and the URI is kept
                    // in mImageCaptureUri because onActivityResult reads the photo back from that
                    // path rather than from the returned intent.
                    mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils.getExternalCacheDirFromV19(getApplicationContext()), "tmp_"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    try {
                        captureIntent.putExtra("return-data", true);
                        startActivityForResult(captureIntent, CAMERA_PHOTO_REQUEST_ID);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.album:
                Intent intent = new Intent(this, SystemPhotoFragmentActivity.class);
                intent.putExtra("choisetype", SystemPhotoFragment.ONLYONE_PHOTO);
                startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
                break;
            case R.id.showkeyboard:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.img_delete:
                // The grid item's position is stored as a tag on the delete view under its own id,
                // and it indexes postPhotoList directly.
                int deletePosition = (Integer) v.findViewById(R.id.img_delete).getTag(R.id.img_delete);
                BBSPostPhoto postPhotoTemp = postPhotoList.get(deletePosition);
                deleteTempFile(postPhotoTemp);
                postPhotoList.remove(deletePosition);
                // Clearing filePath makes the next send skip the photo upload and call
                // submitQuestion directly.
                if (postPhotoList.isEmpty()) filePath = null;
                photoAdapter.notifyDataSetChanged();
                break;
            case R.id.title_left_close_tv:
                finish();
                break;
            case R.id.title_right_close_tv:
                if (NetUtil.isCheckNet(this)) {
                    MobclickAgent.onEvent(this, "car-model-tiwen-sub-click");
                    content = contentET.getText().toString().trim();
                    // The six-character rule is checked again here, so a click that gets through
                    // with shorter text does nothing.
                    if (content != null && content.length()>=6) {
                        progressDialog.setText("发布中，请稍后...");
                        ToolBox.showDialog(this, progressDialog);
                        // A photo is present, so the question is submitted only after the upload
                        // callback in mImgHandler supplies imageUrl.
                        if (filePath != null && filePath.length() > 0) {
                            UploadPhotoTask uploadtask = new UploadPhotoTask();
                            uploadtask.execute();
                        } else {
                            submitQuestion();
                        }
                    }
                } else {
                    Toast.makeText(this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when photoInfo is null, when both paths are empty, or when decoding throws;
     * otherwise it returns a bitmap at most PHOTO_MAX_PIX wide.
     */
    private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
        Bitmap bitmap = null;

        if (photoInfo != null) {
            String path = null;
            // The modified copy is preferred, and the stored EXIF angle is applied only when
            // decoding the original, when there is no modified path.
            if (photoInfo.getModifiedPath().length() > 0) {
                path = photoInfo.getModifiedPath();
            } else {
                path = photoInfo.getOriginalPath();
            }

            if (!TextUtils.isEmpty(path)) {
                Bitmap temp = null;

                String filePath = path;
                BitmapFactory.Options opt = new BitmapFactory.Options();

                // The first decode reads only the image size into opt.outWidth, so the sample size
                // can be chosen before any pixels are loaded.
                opt.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(filePath, opt);
                    opt.inJustDecodeBounds = false;

                    opt.inSampleSize = calculateWidthSacleSize(opt.outWidth, PHOTO_MAX_PIX);

                    Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, opt);
                    if (TextUtils.isEmpty(photoInfo.getModifiedPath())) {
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
                    // Exact final scale keeping the aspect ratio: a 600x800 sampled bitmap gets
                    // the factor 500/600 and becomes 500x666.
                    if (width > PHOTO_MAX_PIX) {
                        float sacle = PHOTO_MAX_PIX / (float) (width);
                        bitmap = Bitmap.createScaledBitmap(temp, PHOTO_MAX_PIX, (int) (height * sacle), false);
                    } else {
                        bitmap = temp;
                    }

                }
            }
        }
        return bitmap;
    }

    /**
     * Floor keeps srcWidth/size at or above desWidth, so the exact scale in getSendBitmap only
     * ever shrinks; for example, 1800 and 500 give 3.6, floored to 3, decoding to about 600 wide.
     */
    private int calculateWidthSacleSize(int srcWidth, int desWidth) {
        int size = 1;
        if (srcWidth > desWidth) {
            float sacle = srcWidth / (float) desWidth;
            size = (int) (Math.floor(sacle));
        }
        return size;

    }

    private String imageUrl = "";

    /**
     * Receives the upload result for api code 3005; the message object is the uploaded image's
     * address, which the question is then submitted with.
     */
    Handler mImgHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3005:
                    try {
                        String imgNetUrl = (String) msg.obj;
                        // Only a string containing "http" is accepted as an image address; any
                        // other reply leaves the question unsent.
                        if (imgNetUrl.contains("http")) {
                            imageUrl = imgNetUrl;
                            submitQuestion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 上传图片
     *
     * @param data64
     */
    private void updataPhoto(String data64) {
        // The photo is sent as a Base64 string under a fixed file name, with the result delivered
        // to mImgHandler as message 3005.
        UploadImgParamModel uploadParam = new UploadImgParamModel();
        uploadParam.setmContext(this);
        uploadParam.setmHandler(mImgHandler);
        uploadParam.setmApi(3005);
        uploadParam.setName("myquestion.jpg");
        uploadParam.setContent(data64);

        new WebInterface().WebAPI(uploadParam);
    }

    /**
     * Receives the question submission result for api code 3006, with the new question id as the
     * message object.
     */
    Handler mQuestHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3006:
                    try {
                        String id = (String) msg.obj;
                        // When the id passes the check, the progress dialog is dismissed, this
                        // screen finishes and the detail screen for the new id opens; otherwise
                        // only a failure toast is shown and the user stays here.
                        if (Judge.IsEffectiveCollection(id)) {
                            Toast.makeText(QuestFragmentActivity.this, "发布完成", Toast.LENGTH_SHORT).show();
                            ToolBox.dismissDialog(QuestFragmentActivity.this, progressDialog);
                            finish();
                            // finish() only marks the activity to close, so the detail activity
                            // below is still started from this handler.
                            Intent intent = new Intent(QuestFragmentActivity.this, QuestionDetailActivity.class);
                            intent.putExtra("questionid", id);
                            startActivity(intent);
                        } else {
                            Toast.makeText(QuestFragmentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            ToolBox.dismissDialog(QuestFragmentActivity.this, progressDialog);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };
    protected String topicid;

    /**
     * 提交提问
     */
    private void submitQuestion() {
        AddQParamModel questParam = new AddQParamModel();
        questParam.setmContext(this);
        questParam.setmHandler(mQuestHandler);
        questParam.setmApi(3006);

        questParam.setTitle(content.length() > 30 ? content.substring(0, 30) : content);
        questParam.setContent(content);
        // The image URL is attached only after a successful upload set imageUrl; with no photo the
        // field stays unset.
        if (!TextUtils.isEmpty(imageUrl)) {
            questParam.setImage_url(imageUrl);
        }
        new WebInterface().WebAPI(questParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the photo viewer with both the original and the modified path, so the viewer can
        // choose which one to show.
        BBSPostPhoto item = photoAdapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, BBSCheckPhotoActivity.class);
            intent.putExtra("url_o", item.getOriginalPath());
            intent.putExtra("url_m", item.getModifiedPath());
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false; all other keys go to the default
        // handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches route new photos through hanlderPhoto and handlePhotoList, so the grid
        // always shows postPhotoList.
        BBSPostPhoto photo = null;
        {
            switch (requestCode) {
                case CAMERA_PHOTO_REQUEST_ID:
                    Logger.v(TAG, "CAMERA_PHOTO_REQUEST_ID");
                    // A cancelled capture adds nothing, because the photo exists only when the
                    // result is RESULT_OK and the capture path is non-empty.
                    if (resultCode == RESULT_OK) {
                        if (mImageCaptureUri != null) {
                            if (!TextUtils.isEmpty(mImageCaptureUri.getPath())) {
                                filePath = mImageCaptureUri.getPath();
                                photo = hanlderPhoto(filePath);
                                // Removing the current photo before adding keeps at most one
                                // attached photo, which UploadPhotoTask reads as element 0.
                                deletePhote();
                                postPhotoList.add(photo);
                                handlePhotoList();
                            }
                        }
                    }
                    // Cleared whatever the result, so a later result cannot reuse the previous
                    // capture path.
                    mImageCaptureUri = null;
                    break;

                case LOCAL_PHOTO_REQUEST_ID:
                    Logger.v(TAG, "LOCAL_PHOTO_REQUEST_ID");
                    // The result code is not checked here; a null intent or an empty path list is
                    // what stops an album result from changing the photos.
                    if (data != null) {
                        mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
                        if (!CollectionsWrapper.isEmpty(mPhotoList)) {
                            regroupPhotoList();
                            handlePhotoList();
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Wraps the path in a photo object and records the EXIF rotation read from the file, which
     * getSendBitmap applies when it decodes the original.
     */
    private BBSPostPhoto hanlderPhoto(String filePath) {
        BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
        int degree = BitmapUtil.readPictureDegree(filePath);
        photoInfo.setAngle(degree);
        return photoInfo;
    }

    /**
     * The first photo creates and attaches the adapter; later changes only refresh it and scroll
     * so the grid stays in view.
     */
    private void handlePhotoList() {
        if (photoAdapter == null) {
            setDataToPhotoList();
        } else {
            photoAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // Posting defers the scroll until after the refreshed grid is laid out, so the scroll
        // reaches the new bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Each path replaces the previous photo, so after the loop postPhotoList holds the last path's
     * photo and filePath equals that path.
     */
    private void regroupPhotoList() {
        int size = mPhotoList.size();
        for (int i = 0; i < size; i++) {
            filePath = mPhotoList.get(i);
            BBSPostPhoto photo = hanlderPhoto(filePath);
            deletePhote();
            postPhotoList.add(photo);
        }
    }

    /**
     * With one entry, i = 0 removes it and the loop ends; every add in this class is preceded by
     * this call, so the list holds at most one photo when it runs.
     */
    private void deletePhote() {
        if (postPhotoList.size() == 0) {
            return;
        } else {
            for (int i = 0; i < postPhotoList.size(); i++) {
                postPhotoList.remove(i);
            }
        }
    }

    /**
     * The adapter is built once with postPhotoList, and later changes to that list are shown
     * through notifyDataSetChanged in handlePhotoList.
     */
    private void setDataToPhotoList() {
        photoAdapter = new BBSPostPhotoAdapter(this, ToolBox.getLayoutInflater(), true);
        photoAdapter.setList(postPhotoList);
        photoGridview.setAdapter(photoAdapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void updateUIByTheme(Theme currentTheme) {
        super.updateUIByTheme(currentTheme);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending FLAG_SAVE message while the screen is paused; onResume schedules it
        // again.
        if (mHandler != null) {
            mHandler.removeMessages(FLAG_SAVE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        delayedSave(DELAYED_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces any pending FLAG_SAVE message with one delivered after timeout ms (30000 from
     * onResume); a timeout of 0 sends nothing.
     */
    public void delayedSave(int timeout) {
        Message msg = mHandler.obtainMessage(FLAG_SAVE);

        if (timeout != 0) {
            mHandler.removeMessages(FLAG_SAVE);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Runs the slow decode, scale and Base64 encoding of the attached photo in the background,
     * then starts the upload from the main thread.
     */
    private class UploadPhotoTask extends AsyncTask<Object, String, String> {

        @Override
        protected String doInBackground(Object... arg0) {
            // Encodes only the first photo, matching the at-most-one-photo rule kept by
            // deletePhote.
            return new String(Base64.encode(ToolBox.Bitmap2BytesJ(getSendBitmap(postPhotoList.get(0)))));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, where updataPhoto starts the 3005 request whose reply
            // reaches mImgHandler.
            updataPhoto(result);
        }

    }


}
