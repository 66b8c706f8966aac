/*
 * Lets the user replace their profile avatar: it shows the current avatar in a full-width square,
 * offers camera or album through a chooser dialog, sends the chosen file to a crop screen, then
 * downscales the cropped image and uploads it. Control moves in stages through onActivityResult,
 * where the request code of each crop launch records whether the image came from the camera or the
 * album. filePath1 and filePath2 carry the camera and album paths between those stages, and
 * mImageCaptureUri holds the capture target only until the camera returns. On a successful upload
 * the returned avatar URL is saved in preferences and the screen closes.
 */
package com.drarono.autoownershome.module.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.byl.clipheadphoto.clip.ClipActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.tool.BitmapUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CameraSaveView;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONObject;

/**
 * Description:修改用户头像
 */
public class UserIconChangeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "UserIconChangeActivity";
    /**
     * Limit checked against isReachMax before opening the camera or album; with a value of 1, one
     * counted photo in postPhotoList blocks both sources.
     */
    public static final int PHOTO_MAX_SIZE = 1;// 选择图片最大张数
    public static final int LOCAL_PHOTO_REQUEST_ID = 100;
    public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
    /**
     * Request code for the camera intent; it differs from 20, 21 and 100 so onActivityResult can
     * tell the four stages apart.
     */
    public final int CAMERA_PHOTO_REQUEST_ID = 0;
    public final int CLIP_IMAGE_CAMERA = 20;// 拍照
    public final int CLIP_IMAGE_PHONE = 21;// 本地
    /**
     * Target width in pixels, used both as the divisor for inSampleSize and as the final width cap
     * in getSendBitmap.
     */
    private final int PHOTO_MAX_PIX = 700;// 最大像素宽
    /**
     * The same file name is passed for every upload, inside the app cache directory.
     */
    private final String CACHEIMGNAME = "1.jpeg";// 头像图片名
    /**
     * Photo queued for upload; each crop result clears it and adds one entry, so it holds at most
     * one element after the crop stage.
     */
    private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<>();
    /**
     * Replaced by the album screen's result list; only its first entry is used.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private ImageView mUserIconImageView;
    private String useravator;
    /**
     * Camera path: first the capture file, then the crop output when the crop screen returns one.
     */
    private String filePath1;
    /**
     * Album path picked before cropping, kept so the crop result can fall back to it.
     */
    private String filePath2;
    private ImageLoader mImageLoader;
    public static final String PERSONAL_USERAVATAR = "personal_useravatar";
    private Button mChangeIconBtn;
    private Button mCancleBtn;

    /**
     * Output location handed to the camera app; set in openCamera and reset to null once the
     * camera result is handled.
     */
    private Uri mImageCaptureUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_usericon_change);

        // URL of the current avatar passed by the caller, displayed in initView with user_image as
        // the loading and failure placeholder.
        useravator = getIntent().getStringExtra(PERSONAL_USERAVATAR);
        initView();
    }

    private void initView() {
        mUserIconImageView = (ImageView) findViewById(R.id.user_icon_view);
        mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();

        mChangeIconBtn = (Button) findViewById(R.id.change_icon_btn);
        mChangeIconBtn.setOnClickListener(this);

        mCancleBtn = (Button) findViewById(R.id.cancle_btn);
        mCancleBtn.setOnClickListener(this);

        // Width and height are both set to the display width, so the preview is a square as wide
        // as the screen.
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = mUserIconImageView.getLayoutParams();
        lp.width = width;
        lp.height = width;
        mUserIconImageView.setLayoutParams(lp);

        DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
        DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image)
                                             .showImageOnLoading(R.drawable.user_image)
                                             .build();
        mImageLoader.displayImage(useravator, mUserIconImageView, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancle_btn:
            finish();
            break;

        case R.id.change_icon_btn:
            changeAvatarImg();
            break;
        }
    }

    /**
     * Shows the source chooser; the listener dismisses the dialog after any choice, and the cancel
     * choice also closes this screen.
     */
    private void changeAvatarImg() {
        final CameraSaveView camerasaveview = new CameraSaveView(this);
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
                case CANCEL_SAVE:
                    finish();
                    break;
                default:
                    break;
                }
                // Runs after every branch of the switch, including default.
                camerasaveview.cancel();
            }
        });
        camerasaveview.show();
    }

    // 相机
    private void openCamera() {
        // Returns early once postPhotoList already holds a photo with a non-empty original path.
        if (isReachMax() >= PHOTO_MAX_SIZE) {
            Toast.makeText(UserIconChangeActivity.this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT)
                 .show();
            return;
        }
        // 启动拍照
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an available SD card nothing is started and no message is shown.
        if (ToolBox.isSdCardAvailable()) {
            // A timestamped name gives each capture its own file in the external cache directory.
            mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils.getExternalCacheDir(getApplicationContext()),
                    "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // Only startActivityForResult can throw ActivityNotFoundException here, when no app
            // handles ACTION_IMAGE_CAPTURE; the exception is just printed.
            try {
                i.putExtra("return-data", true);
                startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns a count, not a flag: entries whose original path is empty are skipped.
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

    // 图片
    private void openAlbum() {
        if (isReachMax() >= PHOTO_MAX_SIZE) {
            Toast.makeText(UserIconChangeActivity.this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT)
                 .show();
            return;
        }
        // With a limit of 1 and nothing counted, the album screen is asked for exactly 1 image.
        int count = PHOTO_MAX_SIZE - isReachMax();
        Intent intent = new Intent(this, SystemPhotoFragmentActivity.class);
        intent.putExtra("count", count);
        startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case CAMERA_PHOTO_REQUEST_ID: // 相机返回
            Logger.v(TAG, "CAMERA_PHOTO_REQUEST_ID");
            // The camera writes to mImageCaptureUri, so that path is sent to cropping and the
            // result Intent is not read.
            if (resultCode == RESULT_OK) {
                // 跳转裁剪Activity
                if (null != mImageCaptureUri) {
                    if (!TextUtils.isEmpty(mImageCaptureUri.getPath())) {
                        filePath1 = mImageCaptureUri.getPath();
                        Intent Intent = new Intent(this, ClipActivity.class);
                        Intent.putExtra("path", filePath1);
                        this.startActivityForResult(Intent, CLIP_IMAGE_CAMERA);
                    }
                }
            }
            // Cleared whether the capture succeeded or was cancelled; openCamera sets a new URI
            // for the next capture.
            mImageCaptureUri = null;
            break;

        case CLIP_IMAGE_CAMERA: // 裁剪拍照
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    // A missing action extra gives -1, which matches neither branch, so nothing is
                    // uploaded.
                    int action = data.getIntExtra("action", -1);
                    if (action == 0) {
                        // 保存并使用
                        String TempFilePath1 = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(TempFilePath1)) {
                            filePath1 = TempFilePath1;
                            BBSPostPhoto photo = hanlderPhoto(filePath1);
                            postPhotoList.clear();
                            postPhotoList.add(photo);
                            sendAvatarImg();
                        } else {
                            BBSPostPhoto photo = hanlderPhoto(filePath1);
                            postPhotoList.clear();
                            postPhotoList.add(photo);
                            sendAvatarImg();
                        }
                    } else if (action == 1) {
                        // 重新拍
                        if (!TextUtils.isEmpty(filePath1)) {
                            // Action 1 reuses the path kept from before the crop and uploads it
                            // only when that path is non-empty.
                            BBSPostPhoto photo = hanlderPhoto(filePath1);
                            postPhotoList.clear();
                            postPhotoList.add(photo);
                            sendAvatarImg();
                        }
                    }
                }
            }
            break;
        case CLIP_IMAGE_PHONE: // 裁剪本地
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    int action = data.getIntExtra("action", -1);
                    if (action == 0) {
                        // 保存并使用
                        String tempFilePath2 = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(filePath2)) {
                            filePath2 = tempFilePath2;
                            regroupPhotoList(filePath2);
                            sendAvatarImg();
                        } else {
                            regroupPhotoList(filePath2);
                        }
                    } else if (action == 1) {
                        // 重新拍
                        if (!TextUtils.isEmpty(filePath2)) {
                            // As with the camera, action 1 uploads the stored album path when it
                            // is non-empty.
                            regroupPhotoList(filePath2);
                            sendAvatarImg();
                        }
                    }
                }
            }
            break;
        case LOCAL_PHOTO_REQUEST_ID: // 本地返回
            Logger.v(TAG, "LOCAL_PHOTO_REQUEST_ID");
            if (data != null) {
                // The result list replaces mPhotoList; the emptiness and size checks guard the
                // access to its first element.
                mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
                if (!CollectionsWrapper.isEmpty(mPhotoList) && mPhotoList.size() > 0) {
                    // Only the first selected image is kept and cropped; its crop result comes
                    // back under CLIP_IMAGE_PHONE.
                    filePath2 = mPhotoList.get(0);
                    // 跳转裁剪Activity
                    Intent Intent = new Intent(this, ClipActivity.class);
                    Intent.putExtra("path", mPhotoList.get(0));
                    this.startActivityForResult(Intent, CLIP_IMAGE_PHONE);
                }
            }
            break;
        }
    }

    /**
     * Wraps the path in a BBSPostPhoto along with the rotation read from the file, so
     * getSendBitmap can turn an unedited original upright.
     */
    private BBSPostPhoto hanlderPhoto(String filePath) {
        BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
        int degree = BitmapUtil.readPictureDegree(filePath);
        photoInfo.setAngle(degree);
        return photoInfo;
    }

    /**
     * Album counterpart of the camera branch's list rebuild: clears the list and adds one photo
     * without uploading.
     */
    private void regroupPhotoList(String filePath2) {
        BBSPostPhoto photo = hanlderPhoto(filePath2);
        postPhotoList.clear();
        postPhotoList.add(photo);
    }

    /**
     * Shows the progress dialog and calls postImg for each entry; since the crop stage leaves one
     * photo, one request is sent.
     */
    private void sendAvatarImg() {
        if (Judge.IsEffectiveCollection(postPhotoList)) {
            for (BBSPostPhoto photo : postPhotoList) {
                Tool.SetDialogActivity(UserIconChangeActivity.this);
                Tool.ShowCurrentDialog("上传头像中……");
                postImg(photo);
            }
        }
    }

    /********************************************************************** 请求网络 ***********************************************************************/
    private void postImg(BBSPostPhoto photo) {
        // Nothing is sent unless the user is logged in.
        if (TouristCheckLogic.IsLogin()) {
            if (Judge.IsEffectiveCollection(postPhotoList)) {
                // Pipeline: downscale to at most PHOTO_MAX_PIX wide, encode to bytes, write them
                // to CACHEIMGNAME in the cache directory, then upload that file.
                Bitmap sendBitmap = getSendBitmap(photo);
                byte[] bytes = ToolBox.Bitmap2BytesJ(sendBitmap);
                String cachePath = mSelf.getCacheDir().getPath();
                File file = Tool.Byte2File(bytes, cachePath, CACHEIMGNAME);
                AutoClubApi.PostChangeAvartarImg(59, file, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        Tool.DismissCurrentDialog();
                        try {
                            // A status of 0 means success; the new URL in result.UserAvatar is
                            // stored under the "avatar" preference key and committed.
                            JSONObject object = new JSONObject(content);
                            int status = object.optInt("status");
                            if (status == 0) {
                                // 发送成功
                                JSONObject jObject = object.optJSONObject("result");
                                if (jObject != null) {
                                    PreferenceTool.put("avatar", jObject.optString("UserAvatar"));
                                    PreferenceTool.commit();
                                    PreferenceTool.get("avatar");
                                }
                            } else {
                                // 服务器返回报错
                                Toast.makeText(mSelf, "上传头像失败，请稍后再试……", Toast.LENGTH_SHORT).show();
                            }
                            // The screen closes after both success and a server error status; only
                            // an exception while parsing the response keeps it open.
                            UserIconChangeActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // On a network failure the dialog is dismissed and a toast shown, but the
                        // screen stays open so the user can try again.
                        Tool.DismissCurrentDialog();
                        Toast.makeText(mSelf, "上传头像失败，请稍后再试……", Toast.LENGTH_SHORT).show();
                        super.onFailure(error, content);
                    }
                });
            }
        }
    }

    /**
     * Uses the modified path when it is non-empty, otherwise the original. The first decode reads
     * only the bounds, the second decodes with a sample size, and rotation is applied only to
     * unedited originals. Example: a 3000x4000 file gets inSampleSize floor(3000/700)=4 and
     * decodes to 750x1000; 750 exceeds 700, so scale 700/750≈0.933 gives 700x933.
     */
    private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
        Bitmap bitmap = null;
        if (Judge.IsEffectiveCollection(photoInfo)) {
            // 获取图片路径
            String filePath = "";
            if (photoInfo.getModifiedPath().length() > 0) {
                filePath = photoInfo.getModifiedPath();
            } else {
                filePath = photoInfo.getOriginalPath();
            }
            if (Judge.IsEffectiveCollection(filePath)) {
                // 缩放
                Bitmap temp = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try {
                    // With inJustDecodeBounds set, this call fills outWidth and outHeight without
                    // allocating pixels; the bitmap used below comes from the second decode.
                    Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calculateWidthSacleSize(options.outWidth, PHOTO_MAX_PIX);
                    tempBitmap = BitmapFactory.decodeFile(filePath, options);
                    // The width checked below is taken after rotation, so a photo turned by 90
                    // degrees is capped on what was its height.
                    if (!Judge.IsEffectiveCollection(photoInfo.getModifiedPath())) {
                        temp = BitmapUtil.rotate(tempBitmap, photoInfo.getAngle());
                    } else {
                        // 重新编辑保存的图片不再进行旋转
                        temp = tempBitmap;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 处理图像缩放。保证长宽比
                if (Judge.IsEffectiveCollection(temp)) {
                    int width = temp.getWidth();
                    int height = temp.getHeight();
                    if (width > PHOTO_MAX_PIX) {
                        float sacle = (float) PHOTO_MAX_PIX / width;
                        // The height is truncated by the int cast, keeping the aspect ratio to
                        // within one pixel.
                        bitmap = Bitmap.createScaledBitmap(temp, PHOTO_MAX_PIX, (int) (sacle * height), false);
                    } else {
                        bitmap = temp;
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 计算缩放系数
     *
     * @param srcWidth
     * @param desWidth
     */
    private int calculateWidthSacleSize(int srcWidth, int desWidth) {
        // Rounding down means subsampling never takes the width below desWidth: 1000/700≈1.43
        // gives 1 (no subsampling), while 1400/700 gives 2. Any source no wider than desWidth,
        // including a failed bounds decode, returns 1.
        int size = 1;
        if (srcWidth > desWidth) {
            float sacle = (float) srcWidth / (float) desWidth;
            size = (int) Math.floor(sacle);
        }
        return size;
    }

}
