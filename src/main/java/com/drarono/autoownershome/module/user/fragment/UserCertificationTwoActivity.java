/*
 * Lets the user add one photo, from the camera or from an album screen, and uploads it as soon as
 * it arrives. Tapping the image opens a chooser dialog. The camera or album is started for a
 * result, and onActivityResult wraps the returned paths as photo records in postPhotoList and
 * calls sendAvatarImg. Each photo is decoded at reduced size, rotated by its stored angle if it
 * was not edited, capped at 700 pixels wide, written to a fixed cache file and posted. On success
 * the returned avatar is saved to preferences and the activity closes; on failure the photo is
 * dropped from the list so another can be chosen.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.commonview.TitleView;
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

public class UserCertificationTwoActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Extra key under which the album screen returns the chosen paths as a string list, read in
	 * onActivityResult.
	 */
	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
    public static final int LOCAL_PHOTO_REQUEST_ID = 100;
    public static final String LOGIN_POINTTO="pointto";
	private static final String TAG = "UserCertificationTwoActivity";
	
	/**
	 * Upper bound on photos that have an original path; openCamera and openAlbum refuse to start
	 * once isReachMax reaches it.
	 */
	public static final int PHOTO_MAX_SIZE = 1;
	
	private TitleView mTitleView;
	/**
	 * Photos picked for upload; an entry leaves the list only when its upload fails.
	 */
	private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();
	private Button NextStepBtn;
	/**
	 * File the camera app is told to write into; set in openCamera, read and then cleared in
	 * onActivityResult.
	 */
	private Uri mImageCaptureUri;
	/**
	 * A final int set from a constant is a constant variable, so it can serve as a case label in
	 * onActivityResult.
	 */
	public final int CAMERA_PHOTO_REQUEST_ID = 0;
	/**
	 * Paths from the latest album result; each album result replaces the whole list.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	
	private final int PHOTO_MAX_PIX = 700;
	private ImageView LoadPicImg;
	/**
	 * Every upload writes its bytes to this same cache file name, overwriting the previous one.
	 */
	private final String CACHEIMGNAME = "1.jpeg";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certification_two_layout);
		init();
	}
    
	private void init(){
		mTitleView = (TitleView)findViewById(R.id.title_view);
		//定义标题
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("行驶认证");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		NextStepBtn = (Button)findViewById(R.id.user_submit_img);
		NextStepBtn.setOnClickListener(this);
		LoadPicImg = (ImageView)findViewById(R.id.add_photo_selector_img);
		LoadPicImg.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
	        case R.id.add_photo_selector_img:
	        	changeAvatarImg();
	        	break;
		}
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        switch (requestCode) {
	            case CAMERA_PHOTO_REQUEST_ID: {
	                Logger.v(TAG, "CAMERA_PHOTO_REQUEST_ID");
	                // Proceeds only if the camera reported success and the stored uri has a path;
	                // the uri is cleared afterwards in every case, so a later result cannot reuse
	                // a stale file.
	                if (resultCode == Activity.RESULT_OK && mImageCaptureUri != null && !TextUtils.isEmpty(mImageCaptureUri.getPath())) {
	                    String filePath = mImageCaptureUri.getPath();
	                    BBSPostPhoto photo = hanlderPhoto(filePath);
	                    postPhotoList.add(photo);
	                    sendAvatarImg();
	                }
	                mImageCaptureUri = null;
	            }
	            break;
	            case LOCAL_PHOTO_REQUEST_ID: {
	                Logger.v(TAG, "LOCAL_PHOTO_REQUEST_ID");
	                if (data != null) {
	                	 // regroupPhotoList then appends one record per returned path to
	                	 // postPhotoList before the upload starts.
	                	 mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
	                    if (!CollectionsWrapper.isEmpty(mPhotoList)) {
	                        regroupPhotoList();
	                        sendAvatarImg();
	                    }
	                }
	            }
	            break;
	        }
	    }
	   
	   /**
	    * Stores the degree from BitmapUtil.readPictureDegree as the photo's angle, which
	    * getSendBitmap applies only to photos without a modified path.
	    */
	   private BBSPostPhoto hanlderPhoto(String filePath){
		   BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
           int degree = BitmapUtil.readPictureDegree(filePath);
           photoInfo.setAngle(degree);
           return photoInfo;
	   }
	   
	    private void regroupPhotoList() {
	        int size = mPhotoList.size();
	        for (int i = 0; i < size; i++) {
	            String filePath = mPhotoList.get(i);
	            BBSPostPhoto photo = hanlderPhoto(filePath);
	            postPhotoList.add(photo);
	        }
	    }
	    
	    private void changeAvatarImg(){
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
	                        // Cancel closes the whole activity, not only the dialog.
	                        finish();
	                        break;
	                }

	                // The dialog is dismissed after whichever choice was handled.
	                camerasaveview.cancel();
	            }
	        });
	        camerasaveview.show();
	    }
	    
	    private void openCamera() {
	        // With a limit of 1, any photo already holding a path blocks a second capture.
	        if (isReachMax() >= PHOTO_MAX_SIZE) {
	            Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
	        // Without an SD card no intent is started and no message is shown.
	        if(ToolBox.isSdCardAvailable()) {
	            // The current time in milliseconds makes the file name differ between captures in
	            // the external cache directory.
	            mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils.getExternalCacheDir(getApplicationContext()), "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
	            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
	            try {
	                i.putExtra("return-data", true);
	                startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
	            } catch (ActivityNotFoundException e) {
	            	e.printStackTrace();
	            }
	        }
	    }
	    
	    private int isReachMax() {
	        int count = 0;
	        for (BBSPostPhoto photoInto : postPhotoList) {
	            if (!TextUtils.isEmpty(photoInto.getOriginalPath())) {
	                count++;
	            }
	        }
	        return count;
	    }
	    
	    private void openAlbum() {
	        if (isReachMax() >= PHOTO_MAX_SIZE) {
	            Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        // Remaining slots passed to the album screen; with an empty list this is 1 - 0 = 1.
	        int count = PHOTO_MAX_SIZE - isReachMax();
	        Intent intent = new Intent(this, SystemPhotoFragmentActivity.class);
	        intent.putExtra("count", count);
	        startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
	    }
	    
	    /**
	     * 发送图片
	     */
	    private void sendAvatarImg() {
	        // Shows the progress dialog and starts one upload per photo in the list; the requests
	        // run asynchronously, so the loop does not wait for replies.
	        if (Judge.IsEffectiveCollection(postPhotoList)) {
	            for (BBSPostPhoto p : postPhotoList) {
	                Tool.SetDialogActivity(this);
	                Tool.ShowCurrentDialog("上传头像中……");
	                postImg(p);
	            }
	        }
	    }
	    
	    /**
	     * 发送头像图片
	     *
	     * @param p
	     */
	    private void postImg(final BBSPostPhoto p) {
	        // Without a login the method closes the dialog and returns before any request is made.
	        if (!TouristCheckLogic.IsLogin()) {
	            Tool.DismissCurrentDialog();
	            return;
	        }
	        if (!Judge.IsEffectiveCollection(postPhotoList)) {
	            return;
	        }
	        // The reduced bitmap is turned into bytes, written to CACHEIMGNAME in the app cache
	        // directory, and that file is posted.
	        Bitmap rp = getSendBitmap(p);
	        byte[] bb = ToolBox.Bitmap2BytesJ(rp);
	        String path = mSelf.getCacheDir().getPath();
	        File file = Tool.Byte2File(bb, path, CACHEIMGNAME);
	        AutoClubApi.PostChangeAvartarImg(59, file, new AsyncHttpResponseHandler() {
	            @Override
	            public void onFailure(Throwable error, String content) {
	                Tool.DismissCurrentDialog();
	                Toast.makeText(mSelf, "上传头像失败，请稍后再试……", Toast.LENGTH_SHORT).show();
	                // Removing the failed photo lowers isReachMax, so the camera or album can be
	                // opened again.
	                postPhotoList.remove(p);
	                super.onFailure(error, content);
	            }

	            @Override
	            public void onSuccess(int statusCode, String content) {
	                super.onSuccess(statusCode, content);
	                Tool.DismissCurrentDialog();
	                try {
	                    JSONObject jObject = new JSONObject(content).optJSONObject("result");
	                    if (jObject != null) {
	                        // Stores UserAvatar from the result object under "avatar" and commits;
	                        // the activity then finishes even when "result" is absent, and stays
	                        // open only if the reply is not valid JSON.
	                        PreferenceTool.put("avatar", jObject.optString("UserAvatar"));
	                        PreferenceTool.commit();
	                        PreferenceTool.get("avatar");
	                    }
	                    UserCertificationTwoActivity.this.finish();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        });
	    }
	    
	    
	    /**
	     * 获取发送Bitmap
	     *
	     * @return 对象不存在则返回null
	     */
	    private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
	        if (!Judge.IsEffectiveCollection(photoInfo)) return null;

	        String path;
	        // A non-empty modified path wins over the original one.
	        if (photoInfo.getModifiedPath().length() > 0) {
	            path = photoInfo.getModifiedPath();
	        } else {
	            path = photoInfo.getOriginalPath();
	        }

	        if (!Judge.IsEffectiveCollection(path)) return null;

	        Bitmap temp = null;
	        String filePath = path;
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        // The first decode only fills outWidth and outHeight without allocating pixels.
	        options.inJustDecodeBounds = true;
	        try {
	            BitmapFactory.decodeFile(filePath, options);

	            options.inJustDecodeBounds = false;

	            // 根据最大宽度计算缩放比例
	            options.inSampleSize = calculateWidthSacleSize(options.outWidth, PHOTO_MAX_PIX);
	            Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);

	            // 未修改过的图片需要旋转
	            if (!Judge.IsEffectiveCollection(photoInfo.getModifiedPath())) {
	                temp = BitmapUtil.rotate(tempBitmap, photoInfo.getAngle());
	            } else {
	                temp = tempBitmap;
	            }

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        Bitmap bitmap = null;
	        if (Judge.IsEffectiveCollection(temp)) {
	            int width = temp.getWidth();
	            int height = temp.getHeight();
	            // Example: a 1000 x 750 bitmap scales by 0.7 to 700 x 525; bitmaps 700 wide or
	            // less are returned as they are.
	            if (width > PHOTO_MAX_PIX) {
	                float sacle = (float) PHOTO_MAX_PIX / width;
	                bitmap = Bitmap.createScaledBitmap(temp, PHOTO_MAX_PIX, (int) (height * sacle), false);
	            } else {
	                bitmap = temp;
	            }
	        }
	        return bitmap;
	    }
	    
	    /**
	     * Returns 1 when the source already fits, otherwise the floored width ratio.
	     */
	    private int calculateWidthSacleSize(int srcWidth, int desWidth) {
	        int size = 1;
	        if (srcWidth > desWidth) {
	            float sacle = (float) srcWidth / (float) desWidth;
	            size = (int) Math.floor(sacle);
	        }
	        return size;
	    }
}
