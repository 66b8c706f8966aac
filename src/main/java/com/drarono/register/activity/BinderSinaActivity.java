/*
 * Lets a user who signed in through an outside platform choose a username and avatar, then binds
 * that login to an account here. onCreate reads open_type, access_token and openid from the
 * launching intent and fills in the nickname and avatar. For "weixin" and "weibo" this goes
 * through SinaWxQqGetUserInfoUtils, which replies to mHandler. For "qq" the values come from
 * intent extras. A new avatar can come from the camera or the album, each passed through
 * ClipActivity, and each path leaves one photo in postPhotoList. The bind button calls binderSina.
 * On status 0 it saves the user data, uploads the avatar with the returned authTicket and hands
 * mHandler to Logic.getSuccessUserInfo; mHandler cases 100 and 101 leave the screen.
 */
package com.drarono.register.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.clipheadphoto.clip.ClipActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.model.OtherLoginUserInfo;
import com.drarono.autoownershome.tool.BitmapUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.SinaWxQqGetUserInfoUtils;
import com.drarono.autoownershome.widget.CameraSaveView;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.CircularImage;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BinderSinaActivity extends Activity implements View.OnClickListener {
    private ImageView login_back;
    private TextView login_register_publiccenter;
    private TextView login_register_publicright;
    private TextView bindersina_button;
    /**
     * Matched in onCreate against "weixin", "weibo" and "qq", and sent as the open_type field of
     * the bind request.
     */
    private String open_type;
    private String access_token;
    /**
     * Kept from the intent only for "weixin"; onCreate blanks it for "weibo" and "qq", so those
     * binds send an empty open_id.
     */
    private String openid;
    /**
     * One progress dialog shared by every request here: shown before a call and dismissed in
     * mHandler or in the HTTP callbacks.
     */
    private CancelableDialog pro;
    private EditText register_binder_sina_edt;
    /**
     * Trimmed text of the name field, captured on each bind tap and sent as username.
     */
    private String getDraroNoName;
    private CircularImage userInfo_avatar;
    private RelativeLayout layout;// 头像
    /**
     * Request codes matched by the switch in onActivityResult (0, 100, 20, 21), so they must stay
     * distinct.
     */
    public final int CAMERA_PHOTO_REQUEST_ID = 0;
    public static final int LOCAL_PHOTO_REQUEST_ID = 100;
    public final int CLIP_IMAGE_CAMERA = 20;
    public final int CLIP_IMAGE_PHONE = 21;
    /**
     * Holds at most one avatar, because every writer clears it before adding; sendAvatarImg
     * uploads its contents.
     */
    private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();
    /**
     * Paths returned by the album picker; only the first is used.
     */
    private ArrayList<String> mPhotoList = new ArrayList<String>();
    private String platerName;
    /**
     * File the camera app is told to write to; set in openCamera and cleared once the camera
     * result is handled.
     */
    private Uri mImageCaptureUri;
    /**
     * Camera photo path, replaced by the cropped path when ClipActivity returns one, otherwise
     * kept as the fallback.
     */
    private String filePath1;
    /**
     * Album counterpart of filePath1: set to the picked path before cropping, so it is the
     * fallback when no cropped path comes back.
     */
    private String filePath2;
    /**
     * Width cap in pixels for the uploaded avatar, used in getSendBitmap.
     */
    private final int PHOTO_MAX_PIX = 700;
    public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
    /**
     * Number of photos the album picker is asked for; matches using only the first returned path.
     */
    public static final int PHOTO_MAX_SIZE = 1;
    /**
     * Every avatar upload writes its bytes to this same name in the app cache dir.
     */
    private final String CACHEIMGNAME = "1.jpeg";
    /**
     * Set only from a successful bind response; postImg sends it with the avatar upload.
     */
    private String authTicket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindersina);
        pro = new CancelableDialog(this);
        bindersina_button = (TextView) findViewById(R.id.bindersina_button);
        // open_type must be present in the intent, since equals is called on it below.
        open_type = getIntent().getStringExtra("open_type");// 微信|微博|QQ
        access_token = getIntent().getStringExtra("access_token");
        openid = getIntent().getStringExtra("openid");
        userInfo_avatar = (CircularImage) findViewById(R.id.userInfo_avatar);
        register_binder_sina_edt = (EditText) findViewById(R.id.register_binder_sina_edt);
        // Each platform takes its own route. "weixin" fetches with the token and openid, and
        // "weibo" fetches with only the activity. "qq" reads extras and shows no dialog. Any other
        // value skips prefilling.
        if (open_type.equals("weixin")) {
            platerName = "微信";
            getWxUserInfo();

        } else if (open_type.equals("weibo")) {
            openid = "";
            platerName = "新浪微博";
            getSinaUserInfo();

        } else if (open_type.equals("qq")) {
            openid = "";
            platerName = "QQ";
            getQqUserInfo();

        }
        login_back = (ImageView) findViewById(R.id.login_back);
        login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
        login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
        login_register_publiccenter.setText("设置用户名");
        login_register_publicright.setVisibility(View.GONE);
        login_back.setOnClickListener(this);
        bindersina_button.setOnClickListener(this);
        layout = (RelativeLayout) findViewById(R.id.avatar_layout);
        layout.setOnClickListener(this);

    }

    /**
     * Two pipelines share this method. Camera goes to CAMERA_PHOTO_REQUEST_ID, then to
     * CLIP_IMAGE_CAMERA. Album goes to LOCAL_PHOTO_REQUEST_ID, then to CLIP_IMAGE_PHONE. Both end
     * by showing a 50x50 thumbnail and replacing postPhotoList with the chosen file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        switch (requestCode) {
        case CAMERA_PHOTO_REQUEST_ID:
            // The returned intent is not read; the photo is expected at the file passed as
            // EXTRA_OUTPUT.
            if (resultCode == Activity.RESULT_OK && mImageCaptureUri != null
                    && !TextUtils.isEmpty(mImageCaptureUri.getPath())) {// 裁剪
                filePath1 = mImageCaptureUri.getPath();
                Intent intent = new Intent(BinderSinaActivity.this,
                        ClipActivity.class);
                intent.putExtra("path", filePath1);
                startActivityForResult(intent, CLIP_IMAGE_CAMERA);
            }
            // Cleared whatever the result, so a later camera result needs a new openCamera call to
            // set it again.
            mImageCaptureUri = null;
            break;
        case CLIP_IMAGE_CAMERA:
            if (resultCode == Activity.RESULT_OK && data != null) {
                // ClipActivity reports action 0 when cropping finished and 1 when cancelled; a
                // missing extra gives -1, which changes nothing.
                int action = data.getIntExtra("action", -1);
                if (action == 0) {
                    String TempFilePath1 = data
                            .getStringExtra("path");
                    if (!TextUtils.isEmpty(TempFilePath1)) {// 裁剪之后的图片
                        filePath1 = TempFilePath1;
                        Bitmap bitmap = convertToBitmap(filePath1, 50, 50);
                        userInfo_avatar.setImageBitmap(bitmap);
                        BBSPostPhoto photo = hanlderPhoto(filePath1);
                        postPhotoList.clear();
                        postPhotoList.add(photo);
                    } else {// 原图
                        Bitmap bitmap = convertToBitmap(filePath1, 50, 50);
                        userInfo_avatar.setImageBitmap(bitmap);
                        BBSPostPhoto photo = hanlderPhoto(filePath1);
                        postPhotoList.clear();
                        postPhotoList.add(photo);
                    }
                } else if (action == 1) {// 取消 裁剪
                    if (!TextUtils.isEmpty(filePath1)) {// 原图
                        Bitmap bitmap = convertToBitmap(filePath1, 50, 50);
                        userInfo_avatar.setImageBitmap(bitmap);
                        BBSPostPhoto photo = hanlderPhoto(filePath1);
                        postPhotoList.clear();
                        postPhotoList.add(photo);
                    }
                }
            }
            break;
        case CLIP_IMAGE_PHONE:
            if (resultCode == Activity.RESULT_OK && data != null) {
                int action = data.getIntExtra("action", -1);
                if (action == 0) {
                    String tempFilePath2 = data
                            .getStringExtra("path");
                    if (!TextUtils.isEmpty(tempFilePath2)) {// 裁剪之后的图片
                        filePath2 = tempFilePath2;
                        regroupPhotoList(filePath2);
                    } else {// 原图
                        regroupPhotoList(filePath2);
                    }
                } else if (action == 1) {// 取消裁剪
                    if (!TextUtils.isEmpty(filePath2)) {// 原图
                        regroupPhotoList(filePath2);
                    }
                }
            }
            break;
        case LOCAL_PHOTO_REQUEST_ID:
            if (data != null) {
                // Only the first path is sent to cropping, consistent with asking the picker for
                // PHOTO_MAX_SIZE photos.
                mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
                if (!CollectionsWrapper.isEmpty(mPhotoList)
                        && mPhotoList.size() > 0) {
                    // Recorded before cropping starts, so the crop result handler can fall back to
                    // it.
                    filePath2 = mPhotoList.get(0);
                    Intent intent = new Intent(BinderSinaActivity.this,
                            ClipActivity.class);
                    intent.putExtra("path", mPhotoList.get(0));
                    startActivityForResult(intent, CLIP_IMAGE_PHONE);
                }
            }
            break;
        }
    }

    /**
     * Shared last step of the album flow: shows a 50x50 thumbnail and makes this file the only
     * avatar pending upload.
     */
    private void regroupPhotoList(String filePath2) {
        Bitmap bitmap = convertToBitmap(filePath2, 50, 50);
        userInfo_avatar.setImageBitmap(bitmap);
        BBSPostPhoto photo = hanlderPhoto(filePath2);
        postPhotoList.clear();
        postPhotoList.add(photo);
    }

    /**
     * Wraps the path with the rotation degree read by BitmapUtil.readPictureDegree. getSendBitmap
     * applies that angle only when the photo has no modified path.
     */
    private BBSPostPhoto hanlderPhoto(String filePath2) {
        BBSPostPhoto photoInfo = new BBSPostPhoto(filePath2);
        int degree = BitmapUtil.readPictureDegree(filePath2);
        photoInfo.setAngle(degree);
        return photoInfo;
    }

    /**
     * Two decode passes: bounds only, then a decode with inSampleSize set to the larger size ratio
     * truncated, then a stretch to exactly w by h without keeping the aspect. For 400x300 into
     * 50x50 the ratios are 8 and 6, so the decode gives 50x37, which is stretched to 50x50. If the
     * file cannot be decoded, null is returned.
     */
    public Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置为ture只获取图片大小
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // 返回为空
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // When the image already fits in w by h, both stay 0, so inSampleSize becomes 0, which
        // BitmapFactory treats as 1 (no subsampling).
        float scaleWidth = 0.f, scaleHeight = 0.f;
        if (width > w || height > h) {
            // 缩放
            scaleWidth = ((float) width) / w;
            scaleHeight = ((float) height) / h;
        }
        opts.inJustDecodeBounds = false;
        float scale = Math.max(scaleWidth, scaleHeight);
        // The cast truncates, e.g. a ratio of 7.9 samples by 7.
        opts.inSampleSize = (int) scale;
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        if (decoded == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(decoded, w, h, true);
    }

    /**
     * Shows the dialog, then requests the profile with the token and openid; the reply reaches
     * mHandler as what 200 or 201.
     */
    private void getWxUserInfo() {
        pro.setText("绑定中，请稍候");
        ToolBox.showDialog(this, pro);
        SinaWxQqGetUserInfoUtils getWxUserInfo = new SinaWxQqGetUserInfoUtils();
        getWxUserInfo.getWxUserInfo(access_token, openid, mHandler);

    }

    /**
     * Same as getWxUserInfo, but the utility gets this activity rather than the token and openid.
     */
    private void getSinaUserInfo() {
        pro.setText("绑定中，请稍候");
        ToolBox.showDialog(this, pro);
        SinaWxQqGetUserInfoUtils getWxUserInfo = new SinaWxQqGetUserInfoUtils();
        getWxUserInfo.getSinaUserInfo(this, mHandler);
    }

    /**
     * Needs no request: avatar URL and nickname arrive as intent extras, so no dialog is shown.
     */
    private void getQqUserInfo() {
        String user_header_image_url = getIntent().getStringExtra("user_header_image_url");
        if (!TextUtils.isEmpty(user_header_image_url)) {
            ImageLoader.getInstance().displayImage(user_header_image_url, userInfo_avatar);
            // The photo queued for upload is built from ImageLoader's disk-cache file for this
            // URL.
            BBSPostPhoto photo = hanlderPhoto(ImageLoader.getInstance().getDiscCache().get(user_header_image_url).getPath());
            postPhotoList.clear();
            postPhotoList.add(photo);
        }
        String user_nickname = getIntent().getStringExtra("user_nickname");
        if (!TextUtils.isEmpty(user_nickname)) {
            register_binder_sina_edt.setText(user_nickname);
            // Puts the cursor after the prefilled name.
            register_binder_sina_edt.setSelection(user_nickname.length());
        }
    }

    /**
     * Receives results from the profile fetch (200 with an OtherLoginUserInfo in obj, 201 for
     * nothing to show) and from the post-bind steps (100, 101).
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // If another screen registered a handler with Logic.SetHandle, it gets message 1 and
            // the registration is cleared; otherwise MainActivity is opened. The screen closes
            // either way.
            case 100:
                Handler mGetHandler = Logic.GetHandle();
                if (mGetHandler != null) {
                    mGetHandler.sendEmptyMessage(1);
                    Logic.SetHandle(null);
                } else {
                    Intent intent = new Intent(BinderSinaActivity.this, MainActivity.class);
                    startActivity(intent);

                }
                finish();
                break;
            // Opens MainActivity flagged with isActivePhoneNumber and closes this screen.
            case 101:
                ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                Intent i = new Intent(BinderSinaActivity.this, MainActivity.class);
                i.putExtra("isActivePhoneNumber", true);
                startActivity(i);
                finish();
                break;
            case 200:
                ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                OtherLoginUserInfo olui = (OtherLoginUserInfo) msg.obj;
                // Same prefill as getQqUserInfo, but from the fetched profile instead of intent
                // extras.
                if (!TextUtils.isEmpty(olui.getHeadimgurl())) {// getavatar----string
                    ImageLoader.getInstance().displayImage(olui.getHeadimgurl(), userInfo_avatar);
                    BBSPostPhoto photo = hanlderPhoto(ImageLoader.getInstance().getDiscCache().get(olui.getHeadimgurl()).getPath());
                    postPhotoList.clear();
                    postPhotoList.add(photo);
                }
                if (!TextUtils.isEmpty(olui.getNickname())) {// getnickname----string
                    register_binder_sina_edt.setText(olui.getNickname());
                    register_binder_sina_edt.setSelection(olui.getNickname().length());
                }
                break;
            case 201:
                ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                break;
            default:
                break;
            }
        }

    };;

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.avatar_layout:
            pushAvatarImg();
            break;
        case R.id.bindersina_button:
            getDraroNoName = register_binder_sina_edt.getText().toString().trim();
            // An empty or all-blank name shows a toast and sends nothing.
            if (!getDraroNoName.equals("")) {
                binderSina(open_type, access_token, openid);
                pro.setText("绑定中，请稍候");
                ToolBox.showDialog(this, pro);
            } else {
                PublicPart.showUtils("请输入易车账号名~", getApplicationContext());
            }
            break;
        case R.id.login_back:
            finish();
            break;

        }
    }

    /**
     * The chooser dialog closes after either choice, and the chosen flow returns through
     * onActivityResult.
     */
    private void pushAvatarImg() {
        final CameraSaveView camerasaveview = new CameraSaveView(BinderSinaActivity.this);
        camerasaveview.setOnChoseClickListener(new CameraSaveView.OnChoseOnClickListener() {
            @Override
            public void onChooseOnClick(CameraSaveView.PictureSave save) {
                switch (save) {
                case CAMER:
                    openCamera();
                    break;
                case ALBUM:
                    openAlbum();
                    break;
                }
                camerasaveview.cancel();
            }
        });
        camerasaveview.show();
    }

    private void openCamera() {
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        // Without an SD card nothing happens; otherwise the photo goes to a tmp_<current
        // millis>.jpg file in the external cache dir.
        if (ToolBox.isSdCardAvailable()) {
            mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils.getExternalCacheDir(getApplicationContext()),
                    "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // If no app handles the capture intent, the ActivityNotFoundException is only logged.
            try {
                i.putExtra("return-data", true);
                startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(BinderSinaActivity.this, SystemPhotoFragmentActivity.class);
        intent.putExtra("count", PHOTO_MAX_SIZE);
        startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
    }

    /**
     * Counts photos in postPhotoList with a non-empty original path.
     */
    private int isReachMax() {
        int count = 0;
        for (BBSPostPhoto photoInto : postPhotoList) {
            if (!TextUtils.isEmpty(photoInto.getOriginalPath())) {
                count++;
            }
        }
        return count;
    }

    // 传头像图片
    private void sendAvatarImg() {
        if (Judge.IsEffectiveCollection(postPhotoList)) {
            for (BBSPostPhoto p : postPhotoList) {
                postImg(p);
            }
        }
    }

    // 每张上传头像
    private void postImg(BBSPostPhoto p) {
        if (Judge.IsEffectiveCollection(postPhotoList)) {
            Bitmap rp = getSendBitmap(p);
            byte[] bb = ToolBox.Bitmap2BytesJ(rp);
            String path = getCacheDir().getPath();
            File file = Tool.Byte2File(bb, path, CACHEIMGNAME);
            AutoClubApi.PostChangeAvartarImg(59, file, authTicket, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                    PublicPart.showUtils("上传头像失败~", getApplicationContext());
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            String avatarUrl = jsonObject.optJSONObject("result").optString("UserAvatar");
                            PreferenceTool.put("avatar", avatarUrl);
                            PreferenceTool.commit();
                            PublicPart.showUtils("上传头像成功", getApplicationContext());
                        } else {
                            PublicPart.showUtils("上传头像失败", getApplicationContext());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Prefers the modified path over the original. It decodes subsampled by width and rotates only
     * unmodified originals by their stored angle, then caps the width at PHOTO_MAX_PIX keeping the
     * aspect. For example, 2000x1500 samples by 2 to 1000x750 and is scaled to 700x525. It returns
     * null if the decode fails or throws.
     */
    private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
        Bitmap bitmap = null;
        if (Judge.IsEffectiveCollection(photoInfo)) {
            String path = "";
            if (photoInfo.getModifiedPath().length() > 0) {
                path = photoInfo.getModifiedPath();
            } else {
                path = photoInfo.getOriginalPath();
            }
            if (Judge.IsEffectiveCollection(path)) {
                Bitmap temp = null;
                String filePath = path;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(filePath, options);
                    options.inJustDecodeBounds = false;
                    // The first decode only filled outWidth and outHeight; this one loads pixels
                    // at the sampled size.
                    options.inSampleSize = calculateWidthSacleSize(options.outWidth, PHOTO_MAX_PIX);
                    Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
                    if (!Judge.IsEffectiveCollection(photoInfo.getModifiedPath())) {
                        temp = BitmapUtil.rotate(tempBitmap, photoInfo.getAngle());
                    } else {
                        temp = tempBitmap;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Judge.IsEffectiveCollection(temp)) {
                    int width = temp.getWidth();
                    int height = temp.getHeight();

                    // Subsampling alone can leave the width above the cap (1000 in the example),
                    // so a final scale brings it down exactly.
                    if (width > PHOTO_MAX_PIX) {
                        float sacle = ((float) PHOTO_MAX_PIX) / width;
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
     * Largest whole sample factor from the width ratio, rounded down, or 1 if the source is not
     * wider. For example, 1500 against 700 is 2.14, giving 2.
     */
    private int calculateWidthSacleSize(int srcWidth, int desWidth) {
        int size = 1;
        if (srcWidth > desWidth) {
            float sacle = ((float) srcWidth) / desWidth;
            size = (int) Math.floor(sacle);
        }
        return size;
    }

    /**
     * 绑定
     * 
     * @param open_type（新浪微博,腾讯微信,qq等）
     * @param access_token（连接新浪微博PI 返回的
     *            token）
     * @param openid（第三方用户id，取不到为空）
     */
    private void binderSina(String open_type, String access_token, String openid) {
        // LinkedHashMap keeps the fields in the order they are put.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("open_type", open_type);
        hashMap.put("access_token", access_token);
        hashMap.put("username", getDraroNoName);
        hashMap.put("open_id", openid);
        // Request 56 carries the bind form; the dialog is dismissed in both callbacks.
        AutoClubApi.PostAutoClub(56, hashMap, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToolBox.dismissDialog(BinderSinaActivity.this, pro);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // status is compared with boxed Integers via equals, so a branch matches only
                    // when status is a JSON number.
                    Object json = jsonObject.get("status");
                    if (json.equals(0)) {
                        JSONObject servers = jsonObject.getJSONObject("result");
                        JSONObject userinfo = servers.getJSONObject("userinfo");
                        String userid = userinfo.getString("userid");
                        String username = userinfo.getString("username");
                        // Stored in the field before sendAvatarImg runs, because the avatar upload
                        // sends it.
                        authTicket = userinfo.getString("authTicket");
                        PreferenceTool.put("userid", userid);
                        PreferenceTool.put("username", username);
                        PreferenceTool.put("uid_value_ac", authTicket);
                        // Saves the current time from Time.GetCurrentTime alongside the login
                        // data, under "ausuct".
                        PreferenceTool.put("ausuct", String.valueOf(Time.GetCurrentTime()));
                        PreferenceTool.commit();
                        sendAvatarImg();
                        Logic.getSuccessUserInfo(authTicket, userid, mHandler);
                    } else if (json.equals(101)) {
                        ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                        PublicPart.showUtils("AccessToken错误!", getApplicationContext());
                    } else if (json.equals(102)) {
                        ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                        PublicPart.showUtils("用户名不可用!", getApplicationContext());
                    } else if (json.equals(103)) {
                        ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                        PublicPart.showUtils("未识别的来源", getApplicationContext());
                    } else if (json.equals(104)) {
                        ToolBox.dismissDialog(BinderSinaActivity.this, pro);
                        PublicPart.showUtils("用户名不合法", getApplicationContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
