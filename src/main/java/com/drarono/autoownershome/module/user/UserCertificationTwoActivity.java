/*
 * Lets the owner pick one photo of a document, previews it and uploads it to finish certification.
 * Tapping the photo area clears the selection and opens a camera-or-album chooser; results arrive
 * in onActivityResult, where each file becomes a BBSPostPhoto carrying its rotation angle, is
 * added to postPhotoList and is previewed. Submitting uploads each photo in that list:
 * getSendBitmap decodes, rotates and shrinks it to at most PHOTO_MAX_PIX wide, postImg writes it
 * to a cache file and sends it with the selected type, and a zero status moves on to the settings
 * or main screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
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
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CameraSaveView;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONObject;

/**
 * 上传行驶证
 */
public class UserCertificationTwoActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final String TAG = "UserCertificationTwoActivity";
	/**
	 * Origin flag from the first step; when it is non-empty, a successful upload goes to
	 * UserSettingActivity rather than MainActivity.
	 */
	private String From;

	private Button NextStepBtn;
	private Button driverLicenseBtn;
	private Button purchaseofcarBtn;

	private ImageView UserPicImg;

	/**
	 * Target file of the current camera capture; set in openCamera and cleared after every camera
	 * result.
	 */
	private Uri mImageCaptureUri;

	private ImageView LoadPicImg;
	private TextView LoadPicTxt;

	/**
	 * Photos chosen for upload; replaced by a new empty list each time the photo area is tapped,
	 * so a new pick replaces the old one instead of hitting PHOTO_MAX_SIZE.
	 */
	private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();

	public final int CAMERA_PHOTO_REQUEST_ID = 0;
	public static final int LOCAL_PHOTO_REQUEST_ID = 100;
	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";

	private ArrayList<String> mPhotoList = new ArrayList<String>();

	private ImageLoader mImageLoader;
	private TitleView mTitleView;
	/**
	 * Maximum width in pixels of the uploaded image; the height follows the aspect ratio.
	 */
	private final int PHOTO_MAX_PIX = 700;
	private final String CACHEIMGNAME = "1.jpeg";
	public static final int PHOTO_MAX_SIZE = 1;
	/**
	 * Sent as the certification type; starts at "2" to match driverLicenseBtn being selected in
	 * init, and the two toggle buttons switch it between "2" and "3".
	 */
	private String type = "2";// 2行驶证，3购车

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certification_two_layout);
		From = getIntent().getStringExtra("from_setting_page");
		init();
		mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
	}

	private void init() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("车主认证");
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCertificationTwoActivity.this.finish();
			}
		});
		NextStepBtn = (Button) findViewById(R.id.user_submit_img);
		NextStepBtn.setOnClickListener(this);
		LoadPicImg = (ImageView) findViewById(R.id.add_photo_selector_img);
		LoadPicImg.setOnClickListener(this);

		UserPicImg = (ImageView) findViewById(R.id.user_icon_img);
		UserPicImg.setOnClickListener(this);

		LoadPicTxt = (TextView) findViewById(R.id.add_photo_txt);

		driverLicenseBtn = (Button) findViewById(R.id.driverLicenseBtn);
		purchaseofcarBtn = (Button) findViewById(R.id.purchaseofcarBtn);

		driverLicenseBtn.setOnClickListener(this);
		purchaseofcarBtn.setOnClickListener(this);

		driverLicenseBtn.setSelected(true);
		purchaseofcarBtn.setSelected(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driverLicenseBtn:
			type = "2";
			driverLicenseBtn.setSelected(true);
			purchaseofcarBtn.setSelected(false);
			break;
		case R.id.purchaseofcarBtn:
			type = "3";
			driverLicenseBtn.setSelected(false);
			purchaseofcarBtn.setSelected(true);
			break;
		case R.id.user_icon_img:
		case R.id.add_photo_selector_img:
			postPhotoList = new ArrayList<BBSPostPhoto>();
			LoadImg();
			break;
		case R.id.user_submit_img:
			sendApplyIdentification();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CAMERA_PHOTO_REQUEST_ID: {
			Logger.v(TAG, "CAMERA_PHOTO_REQUEST_ID");
			// Only a successful capture with a usable file path is kept; the URI is dropped
			// afterwards either way so a later result cannot reuse a stale file.
			if (resultCode == RESULT_OK && mImageCaptureUri != null && !TextUtils.isEmpty(mImageCaptureUri.getPath())) {
				String filePath = mImageCaptureUri.getPath();
				BBSPostPhoto photo = hanlderPhoto(filePath);
				postPhotoList.add(photo);
				LoadUserIconImg();
			}
			mImageCaptureUri = null;
		}
			break;
		case LOCAL_PHOTO_REQUEST_ID: {
			Logger.v(TAG, "LOCAL_PHOTO_REQUEST_ID");
			if (data != null) {
				// The album screen returns file paths under EXTRA_SYSTEM_PHOTO; they replace
				// mPhotoList and regroupPhotoList appends them to postPhotoList.
				mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
				if (!CollectionsWrapper.isEmpty(mPhotoList)) {
					regroupPhotoList();
					LoadUserIconImg();
				}
			}
		}
			break;
		}
	}

	/**
	 * Records the angle BitmapUtil.readPictureDegree reports for the file; getSendBitmap applies
	 * it only to photos that have no modified path.
	 */
	private BBSPostPhoto hanlderPhoto(String filePath) {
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

	private void LoadImg() {
		final CameraSaveView cameraSaveView = new CameraSaveView(this);
		cameraSaveView.setOnChoseClickListener(new CameraSaveView.OnChoseOnClickListener() {
			@Override
			public void onChooseOnClick(CameraSaveView.PictureSave save) {
				switch (save) {
				// 拍照
				case CAMER: {
					openCamera();
				}
					break;
				// 从相册上传
				case ALBUM: {
					openAlbum();
				}
					break;
				// 取消
				case CANCEL_SAVE: {
					// Cancel closes this whole screen, not just the chooser, and falls through to
					// default before the chooser is dismissed.
					UserCertificationTwoActivity.this.finish();
				}
				default:
					break;
				}
				cameraSaveView.cancel();
			}
		});
		cameraSaveView.show();

	}

	/**
	 * 启动照相机
	 */
	private void openCamera() {
		// LoadImg is only reached after onClick clears postPhotoList, so this count is 0 at this
		// point.
		if (isReachMax() >= PHOTO_MAX_SIZE) {
			Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without an SD card nothing is launched and no message is shown. The timestamp in the
		// file name gives each capture its own file in the external cache dir.
		if (ToolBox.isSdCardAvailable()) {
			mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils.getExternalCacheDir(getApplicationContext()),
					"tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
			i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			try {
				i.putExtra("return-data", true);
				startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
		}
	}

	// 已经选择的图片数
	private int isReachMax() {
		// Counts only photos whose original path is non-empty; openCamera and openAlbum compare
		// this against PHOTO_MAX_SIZE.
		int count = 0;
		for (BBSPostPhoto photoInto : postPhotoList) {
			if (!TextUtils.isEmpty(photoInto.getOriginalPath())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 从相册上传
	 */
	private void openAlbum() {
		if (isReachMax() >= PHOTO_MAX_SIZE) {
			Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		// Remaining slots passed to the album screen as "count"; with an empty list and
		// PHOTO_MAX_SIZE of 1 this is 1 - 0 = 1.
		int count = PHOTO_MAX_SIZE - isReachMax();
		Intent intent = new Intent(this, SystemPhotoFragmentActivity.class);
		intent.putExtra("count", count);
		startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
	}

	private void sendApplyIdentification() {
		// An empty list does nothing and shows no message. The progress dialog is shown before
		// each upload and dismissed by the response handler, or by postImg when it does not send.
		if (Judge.IsEffectiveCollection(postPhotoList)) {
			for (BBSPostPhoto p : postPhotoList) {
				Tool.SetDialogActivity(UserCertificationTwoActivity.this);
				Tool.ShowCurrentDialog("车主认证申请中……");
				postImg(p);
			}
		}
	}

	/**
	 * 显示已选择的照片
	 */
	private void LoadUserIconImg() {
		if (Judge.IsEffectiveCollection(postPhotoList)) {
			Tool.SetDialogActivity(UserCertificationTwoActivity.this);
			String path = "";
			LoadPicImg.setVisibility(View.GONE);
			LoadPicTxt.setVisibility(View.GONE);
			UserPicImg.setVisibility(View.VISIBLE);
			for (BBSPostPhoto p : postPhotoList) {
				if (p.getModifiedPath().length() > 0) {
					path = p.getModifiedPath();
				} else {
					path = p.getOriginalPath();
				}
			}
			DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
			DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image)
					.showImageOnLoading(R.drawable.user_image).build();
			mImageLoader.displayImage("file://" + path, UserPicImg, options);
		}
	}

	private void postImg(BBSPostPhoto p) {
		// Uploads only for a logged-in user with photos selected; otherwise it just dismisses the
		// dialog opened by sendApplyIdentification.
		if (TouristCheckLogic.IsLogin() && Judge.IsEffectiveCollection(postPhotoList)) {

			Bitmap rp = getSendBitmap(p);
			byte[] bb = ToolBox.Bitmap2BytesJ(rp);
			String path = mSelf.getCacheDir().getPath();
			// The prepared bitmap is turned into bytes and written as CACHEIMGNAME in the app's
			// cache dir; that file is what the API call sends along with type.
			File file = Tool.Byte2File(bb, path, CACHEIMGNAME);
			AutoClubApi.PostUserCertification(502, file, type,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							Tool.DismissCurrentDialog();
							Toast.makeText(mSelf, "申请失败，请稍后再试……", Toast.LENGTH_SHORT).show();
							UserCertificationTwoActivity.this.finish();
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							Tool.DismissCurrentDialog();
							try {
								if (Judge.IsEffectiveCollection(content)) {
									// Status 0 means success and leaves for UserSettingActivity
									// when From is set, MainActivity otherwise; 101 shows the
									// failure toast and finishes; any other status only closes the
									// dialog and keeps this screen. Parse errors are caught and
									// printed.
									int status = new JSONObject(content).optInt("status");
									if (status == 0) {
										if (Judge.IsEffectiveCollection(From)) {
											Intent intent = new Intent(getApplication(), UserSettingActivity.class);
											intent.putExtra("from_setting_page", "from");
											startActivity(intent);
											UserCertificationTwoActivity.this.finish();
										} else {
											Intent intent = new Intent(getApplication(), MainActivity.class);
											startActivity(intent);
											UserCertificationTwoActivity.this.finish();
										}
									} else if (status == 101) {
										Tool.DismissCurrentDialog();
										Toast.makeText(mSelf, "申请失败，请稍后再试……", Toast.LENGTH_SHORT).show();
										UserCertificationTwoActivity.this.finish();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} else {
			Tool.DismissCurrentDialog();
		}
	}

	/**
	 * Prefers the modified path over the original; returns null when the photo or path fails
	 * Judge.IsEffectiveCollection or when decoding produces no bitmap.
	 */
	private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
		if (Judge.IsEffectiveCollection(photoInfo)) {
			String filePath = "";
			if (photoInfo.getModifiedPath().length() > 0) {
				filePath = photoInfo.getModifiedPath();
			} else {
				filePath = photoInfo.getOriginalPath();
			}
			if (Judge.IsEffectiveCollection(filePath)) {
				Bitmap temp = null;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions, so the second pass can decode at a
				// reduced sample size instead of loading the full image.
				options.inJustDecodeBounds = true;
				try {
					BitmapFactory.decodeFile(filePath, options);
					options.inJustDecodeBounds = false;
					options.inSampleSize = calculateWidthSacleSize(options.outWidth, PHOTO_MAX_PIX);
					Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
					// Rotation by the stored angle applies only when the photo has no modified
					// path.
					if (!Judge.IsEffectiveCollection(photoInfo.getModifiedPath())) {
						temp = BitmapUtil.rotate(tempBitmap, photoInfo.getAngle());
					} else {
						temp = tempBitmap;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (Judge.IsEffectiveCollection(temp)) {
					Bitmap bitmap = null;
					int width = temp.getWidth();
					int height = temp.getHeight();
					// Exact resize after sampling: a 1000x750 decode is scaled by 700/1000 = 0.7
					// to 700x525; images 700 wide or less are returned as decoded.
					if (width > PHOTO_MAX_PIX) {
						float sacle = PHOTO_MAX_PIX / (float) width;
						bitmap = Bitmap.createScaledBitmap(temp, PHOTO_MAX_PIX, (int) (height * sacle), false);
					} else {
						bitmap = temp;
					}
					return bitmap;
				}
			}
		}
		return null;
	}

	/**
	 * 获取图片宽度的缩放尺寸
	 * 
	 * @param srcWidth
	 *            ,资源宽度
	 * @param desWidth
	 *            ，期望的宽度
	 */
	private int calculateWidthSacleSize(int srcWidth, int desWidth) {
		// Returns the ratio rounded down, so the sampled width stays at or above desWidth: 2000
		// wide gives 2000/700 = 2.86, floored to 2, decoding about 1000 wide; 1000 wide gives
		// 1.43, floored to 1; 700 or less gives 1.
		int size = 1;
		if (srcWidth > desWidth) {
			float sacle = srcWidth / (float) desWidth;
			size = (int) Math.floor(sacle);
		}
		return size;
	}
}
