/*
 * Collects a nickname and an optional avatar to finish a phone-number sign-up, registers the
 * account, then uploads the avatar and leaves the screen. The verification id, code, phone number
 * and password arrive as intent extras in onCreate, and regiseterNow sends them with the trimmed
 * nickname. Replies come back through handler, which passes a response body to parserJson. The
 * avatar is taken by camera or album, cropped in ClipActivity under request codes 20 and 21,
 * previewed, and kept in postPhotoList. It is uploaded only after registration returns an auth
 * ticket, because the upload call needs that ticket.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.clipheadphoto.clip.ClipActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.tool.BitmapUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CameraSaveView;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.CircularImage;
import com.drarono.otherplatform.ExitApp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息页面
 */
public class PerfectionUserInfo extends BaseFragmentActivity implements
		View.OnClickListener {
	private RelativeLayout layout;
	// 上传头像使用---------------------------------
	public final int CAMERA_PHOTO_REQUEST_ID = 0;
	/**
	 * Fixed file name in the app cache dir that each avatar upload writes its bytes to, so every
	 * upload overwrites the previous file.
	 */
	private final String CACHEIMGNAME = "1.jpeg";
	/**
	 * Number of photos the album picker is asked for through the "count" extra.
	 */
	public static final int PHOTO_MAX_SIZE = 1;
	/**
	 * Width cap in pixels for the uploaded avatar, used both for sampling and for the final
	 * scaling in getSendBitmap.
	 */
	private final int PHOTO_MAX_PIX = 700;
	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
	/**
	 * Photos waiting for upload; every add is preceded by clear, so it holds at most one.
	 */
	private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();
	/**
	 * Paths returned by the album picker; only the first is sent to cropping.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Same values as the literal request codes 20 (crop after camera) and 21 (crop after album)
	 * used in onActivityResult.
	 */
	public final int REGISTER_IMAGE_CAMERA = 20;
	public final int REGISTER_IMAGE_PHONE = 21;
	// --------------------------------------------------------
	private ImageView login_back;
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;
	private TextView button_finish;
	private EditText userinfo_edt;
	private CircularImage userInfo_avatar;
	/**
	 * Nickname trimmed from userinfo_edt when finish is tapped, sent as "username".
	 */
	private String regiser_name;

	private String verifyId;// 短信ID
	private String yzm_code;// 验证码
	private String userPhoneNum;// 用户输入的电话号码
	private String regitst_psw;// 注册的密码
	/**
	 * Ticket from a successful registration; the avatar upload needs it, and it is stored under
	 * "uid_value_ac".
	 */
	private String authTicket;
	/**
	 * Shared progress dialog, shown while registering and dismissed by the handler branches and
	 * the upload callbacks.
	 */
	private CancelableDialog pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfectionuserinfo);
		login_back = (ImageView) findViewById(R.id.login_back);
		login_back.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);
		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_register_publiccenter.setText("完善个人信息");
		login_register_publicright.setVisibility(View.GONE);
		pro = new CancelableDialog(this);
		// Sign-up data from the earlier step; a missing extra is null and goes into the request
		// map as null.
		verifyId = getIntent().getStringExtra("verifyId");
		yzm_code = getIntent().getStringExtra("yzm_code");
		userPhoneNum = getIntent().getStringExtra("userPhoneNum");
		regitst_psw = getIntent().getStringExtra("regitst_psw");

		layout = (RelativeLayout) findViewById(R.id.avatar_layout);
		layout.setOnClickListener(this);
		userinfo_edt = (EditText) findViewById(R.id.userinfo_edt);
		button_finish = (TextView) findViewById(R.id.button_finish);
		button_finish.setOnClickListener(this);
		userInfo_avatar = (CircularImage) findViewById(R.id.userInfo_avatar);
	}

	// 注册的方法
	private void regiseterNow() {
		LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
		hashMap.put("username", regiser_name);
		hashMap.put("mobile", userPhoneNum);
		hashMap.put("password", regitst_psw);
		hashMap.put("verify_id", verifyId);
		hashMap.put("verify_code", yzm_code);
		// handler treats what 1 as a failed request and what 2 as a response body string in
		// msg.obj.
		WebInterFace.registerUser(55,hashMap, handler);
	}

	/**
	 * Overrides dispatchMessage, so every message goes through this switch; codes not listed are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1:
				PublicPart.showUtils("注册失败", getApplicationContext());
				ToolBox.dismissDialog(PerfectionUserInfo.this, pro);
				break;

			case 2:
				parserJson((String) msg.obj);
				break;

			// If Logic holds a handler, closes each open UserFragmentActivity, signals that
			// handler with message 1 and clears it; otherwise it opens MainActivity flagged as
			// first use. Either way this screen finishes.
			case 100:
				ToolBox.dismissDialog(PerfectionUserInfo.this, pro);
				Handler mGetHandler = Logic.GetHandle();
				if (mGetHandler != null) {
					List<Activity> mList = ExitApp.getInstance().getAllActivity();
					if (null != mList) {
						try {
							if (mList.size() > 0) {
								for (Activity activity : mList) {
									if (null != activity) {
										String activityTempName = activity.getClass().getName().toString();
										// Simple name is the text after the last dot, e.g.
										// a.b.UserFragmentActivity gives UserFragmentActivity.
										String activityName = activityTempName.substring(activityTempName.lastIndexOf(".") + 1);
										if (null != activity 
												&& "UserFragmentActivity".equals(activityName)) {
											activity.finish();
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mGetHandler.sendEmptyMessage(1);
					// Cleared so a later registration does not signal the same handler again.
					Logic.SetHandle(null);
				} else {
					Intent intent2 = new Intent(PerfectionUserInfo.this,MainActivity.class);
					intent2.putExtra("is_firstUse", true);
					startActivity(intent2);
				}
				finish();
				break;
			// Opens MainActivity without the first-use flag and closes this screen.
			case 101:
			
				ToolBox.dismissDialog(PerfectionUserInfo.this, pro);
				Intent i = new Intent(PerfectionUserInfo.this, MainActivity.class);
				startActivity(i);
				finish();
				break;
			}

		};
	};

	// 解析json
	private void parserJson(String json) {

		// Dismissed before parsing so the dialog closes even when parsing throws; the exception is
		// only printed.
		ToolBox.dismissDialog(PerfectionUserInfo.this, pro);
		try {
			RegisterUserParser parser = new RegisterUserParser();
			RegisterUserModel model = parser.parseJsonToResult(json);
			int status = model.getStatus();
			if (status == 0) {

				authTicket = model.getAuthTicket();
				String userid = model.getUserid();
				// Ticket is stored before the avatar upload and the user-info request are started.
				PreferenceTool.put("uid_value_ac", authTicket);
				// The avatar upload starts only with a usable ticket and before
				// getSuccessUserInfo, whose result comes back to handler.
				if (Judge.IsEffectiveCollection(authTicket)) {
					sendAvatarImg();
				}

				PublicPart.showUtils("注册成功~", getApplicationContext());

				Logic.getSuccessUserInfo(authTicket, userid, handler);

			} else {
				// Status 102 rejects the nickname; any other nonzero status shows the server's own
				// message.
				if (102 == status) {
					PublicPart
							.showUtils("这个名字不可用,咱换个吧~", getApplicationContext());

				} else {
					String message = model.getMessage();
					PublicPart.showUtils(message, getApplicationContext());
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_layout:
			pushAvatarImg();
			break;
		case R.id.login_back:
			finish();
			break;
		case R.id.button_finish:
			// An empty or whitespace-only nickname gets a toast and sends no request.
			regiser_name = userinfo_edt.getText().toString().trim();
			if (Judge.IsEffectiveCollection(regiser_name)) {
				pro.setText("注册中，请稍候...");
				ToolBox.showDialog(PerfectionUserInfo.this, pro);
				regiseterNow();
			} else {
				PublicPart.showUtils("昵称不能为空", getApplicationContext());
			}
			break;

		}
	}
	// 相机拍照,或者相册选择
	private void pushAvatarImg() {
		final CameraSaveView camerasaveview = new CameraSaveView(this);
		// Whichever option is picked, the chooser dialog is cancelled afterwards.
		camerasaveview.setOnChoseClickListener(new CameraSaveView.OnChoseOnClickListener() {

			@Override
			public void onChooseOnClick(CameraSaveView.PictureSave save) {
				switch (save) {
				case CAMER:
					openCamera();

					break;
                //打开系统相册用自己的cliphead方法去裁剪
				case ALBUM:
					openAlbum();
					break;

				default:
					break;
				}
				camerasaveview.cancel();
			}
		});
		camerasaveview.show();
	}
	//使用上传头像Cliphead裁剪工具使用的Uri
	private Uri mImageCaptureUri;

	private String filePath1;
	private String filePath2;
	
	// 相机拍照、相册选择及裁剪的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) {
		case CAMERA_PHOTO_REQUEST_ID:
			// The camera wrote the photo to mImageCaptureUri, so that path, not the returned
			// intent, is sent to ClipActivity under request 20.
			if (resultCode == RESULT_OK && mImageCaptureUri != null) {
				if (!TextUtils.isEmpty(mImageCaptureUri.getPath())) {
					filePath1 = mImageCaptureUri.getPath();
					Intent intent = new Intent(this,ClipActivity.class);
					intent.putExtra("path", filePath1);
					startActivityForResult(intent,20);
				}
			}
			// Reset after each camera result so a later one cannot pick up an old file.
			mImageCaptureUri = null;
			break;
		case LOCAL_PHOTO_REQUEST_ID:
			if (data != null) {
				// The picker returns paths under EXTRA_SYSTEM_PHOTO; only the first goes to
				// ClipActivity, under request 21.
				mPhotoList = data
						.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
				if (!CollectionsWrapper.isEmpty(mPhotoList)) {
					//使用我们自己的裁剪方法
					Intent intent = new Intent(this,ClipActivity.class);
					intent.putExtra("path", mPhotoList.get(0));
					startActivityForResult(intent,21);
				}
			}
		case 20:
			// Crop result for the camera path. Action 0 uses the returned path, or falls back to
			// filePath1 when none is given; action 1 reuses filePath1 as is; other actions or a
			// cancelled crop change nothing.
			if(resultCode == RESULT_OK && data != null )
			{
				int action = data.getIntExtra("action", -1);
				if(action == 0)
				{
					String tempFilePath1 = data.getStringExtra("path");
					if(!TextUtils.isEmpty(tempFilePath1))
					{
						filePath1 = tempFilePath1;
						// Only the preview is decoded at 50x50; the upload is built later from the
						// full file in getSendBitmap.
						Bitmap bitmap = convertToBitmap(filePath1, 50, 50);
						userInfo_avatar.setImageBitmap(bitmap);
						BBSPostPhoto photo = hanlderPhoto(filePath1);
						// Clearing first keeps a single pending avatar, so a new pick replaces the
						// old one.
						postPhotoList.clear();
						postPhotoList.add(photo);
						PublicPart.showUtils("上传头像成功~", getApplicationContext());
					}else if (!TextUtils.isEmpty(filePath1)) {
						Bitmap bitmap = convertToBitmap(filePath1, 50, 50);
						userInfo_avatar.setImageBitmap(bitmap);
						BBSPostPhoto photo = hanlderPhoto(filePath1);
						postPhotoList.clear();
						postPhotoList.add(photo);
						PublicPart.showUtils("上传头像成功~", getApplicationContext());
					}
				}
				else if(1 == action)
				{
					if(!TextUtils.isEmpty(filePath1))
					{
						Bitmap bitmap = convertToBitmap(filePath1, 50, 50);
						userInfo_avatar.setImageBitmap(bitmap);
						BBSPostPhoto photo = hanlderPhoto(filePath1);
						postPhotoList.clear();
						postPhotoList.add(photo);
						PublicPart.showUtils("上传头像成功~", getApplicationContext());
					}
				}
			}
			break;
			case 21:
				// Crop result for the album path; when the crop is cancelled or returns no data,
				// the last album crop in filePath2, if any, is applied again.
				if(resultCode == RESULT_OK&&data!=null)
				{
					filePath2 = data.getStringExtra("path");
					if(!TextUtils.isEmpty(filePath2))
					{
						regroupPhotoList(filePath2);
					}
				}else if (!TextUtils.isEmpty(filePath2)) {
					regroupPhotoList(filePath2);
				}
			break;
		default:
		break;
		}
	}

	/**
	 * 拍照
	 */
	private void openCamera() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without external storage nothing happens. The capture target sits in the external cache
		// dir, named tmp_ plus the current time in milliseconds plus .jpg.
		if (ToolBox.isSdCardAvailable()) {
			mImageCaptureUri = Uri
					.fromFile(new File(BitmapCommonUtils
							.getExternalCacheDir(getApplicationContext()),
							("tmp_" + String.valueOf(System
									.currentTimeMillis()) + ".jpg")));
			i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			try
			{
				i.putExtra("return-data", true);
				// If no app handles the capture intent, the exception is only printed.
				startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
			} catch (ActivityNotFoundException ex)
			{
				ex.printStackTrace();
			}
		}

	}

	/**
	 * 打开系统相册
	 */
	public static final int LOCAL_PHOTO_REQUEST_ID = 100;
	private void openAlbum() {
		Intent intent = new Intent(PerfectionUserInfo.this,
				SystemPhotoFragmentActivity.class);
		intent.putExtra("count", PHOTO_MAX_SIZE);
		startActivityForResult(intent,
				LOCAL_PHOTO_REQUEST_ID);
	}

	/**
	 * 读取图片的旋转角度，封装成待上传的图片
	 */
	private BBSPostPhoto hanlderPhoto(String filePath) {
		// The angle is applied in getSendBitmap only when the photo has no modified path.
		BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
		int angle = BitmapUtil.readPictureDegree(filePath);
		photoInfo.setAngle(angle);
		return photoInfo;
	}

	private void sendAvatarImg() {

		// Each pending photo is uploaded separately with the current authTicket.
		if (Judge.IsEffectiveCollection(postPhotoList)) {
			for (BBSPostPhoto p : postPhotoList) {
				postImg(p);
			}
		}
	}
	/**
	 * 相册路径封装
	 */
	private void regroupPhotoList(String path)
	{
		// Uses filePath2, which both callers pass as path.
		Bitmap bitmap = convertToBitmap(filePath2, 50, 50);
		userInfo_avatar.setImageBitmap(bitmap);
		BBSPostPhoto photo = hanlderPhoto(filePath2);
		postPhotoList.clear();
		postPhotoList.add(photo);
		PublicPart.showUtils("上传头像成功~", getApplicationContext());
	}
	/**
	 * 压缩工具
	 */
	public Bitmap convertToBitmap(String path, int w, int h) { 
	    BitmapFactory.Options opts = new BitmapFactory.Options(); 
	    // 设置为ture只获取图片大小 
	    opts.inJustDecodeBounds = true; 
	    opts.inPreferredConfig = Bitmap.Config.ARGB_8888; 
	    // 返回为空 
	    BitmapFactory.decodeFile(path, opts); 
	    // Bounds-only decode fills outWidth and outHeight without allocating pixels; for an
	    // unreadable file they stay at -1.
	    int width = opts.outWidth; 
	    int height = opts.outHeight; 
	    float scaleWidth = 0.f, scaleHeight = 0.f; 
	    if (width > w || height > h) { 
	      // 缩放 
	      scaleWidth = ((float) width) / w; 
	      scaleHeight = ((float) height) / h; 
	    } 
	    opts.inJustDecodeBounds = false; 
	    float scale = Math.max(scaleWidth, scaleHeight); 
	    // When the image already fits, scale stays 0 and so does inSampleSize, which the decoder
	    // treats as 1. Example: a 4000x3000 file for 50x50 gives ratios 80 and 60, so inSampleSize
	    // is 80.
	    opts.inSampleSize = (int)scale; 
	    Bitmap decoded = BitmapFactory.decodeFile(path, opts);
	    if (decoded == null) {
	      return null;
	    }
	    // The final scale forces exactly w x h whatever the aspect ratio. On a failed decode null
	    // is returned, and setImageBitmap(null) clears the preview.
	    return Bitmap.createScaledBitmap(decoded, w, h, true);
	  }
	
	private void postImg(BBSPostPhoto p) {

		if (Judge.IsEffectiveCollection(postPhotoList)) {
			// The downscaled, upright bitmap becomes bytes written to CACHEIMGNAME in the cache
			// dir, and that file is what the upload sends with authTicket.
			Bitmap rp = getSendBitmap(p);
			byte[] bb = ToolBox.Bitmap2BytesJ(rp);
			String path = mSelf.getCacheDir().getPath();
			File file = Tool.Byte2File(bb, path, CACHEIMGNAME);

			//注册的时候上传头像
			AutoClubApi.PostChangeAvartarImg(59, file, authTicket,
					new AsyncHttpResponseHandler() {

						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							
							ToolBox
							.dismissDialog(PerfectionUserInfo.this, pro);
							PublicPart.showUtils("上传头像失败~", getApplicationContext());
						};

						// Status 0 stores result.UserAvatar under "avatar" and commits it; other
						// statuses show a failure toast; a body that is not JSON is only printed.
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							ToolBox.dismissDialog(
									PerfectionUserInfo.this, pro);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(content);
								int status = jsonObject.optInt("status");
								if(status==0)
								{
									String avatarUrl=jsonObject.optJSONObject("result").optString("UserAvatar");
									PreferenceTool.put("avatar", avatarUrl);
									PreferenceTool.commit(); //存储
									
								}else
								{
									PublicPart.showUtils("上传头像失败", getApplicationContext());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});

		}
	}
	
	private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
		Bitmap bitmap = null;
		if (Judge.IsEffectiveCollection(photoInfo)) {
			Bitmap temp = null;
			String path;
			// A nonempty modified path is preferred over the original file.
			if (photoInfo.getModifiedPath().length() > 0) {
				path = photoInfo.getModifiedPath();
			} else {
				path = photoInfo.getOriginalPath();
			}

			if (Judge.IsEffectiveCollection(path)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				String filePath = path;
				try {
					BitmapFactory.decodeFile(filePath, options);
					options.inJustDecodeBounds = false;
					// Sampling by width only. Example: a 3000x2000 file gives inSampleSize 4 and
					// decodes to 750x500.
					options.inSampleSize = calculateWidthSacleSize(
							options.outWidth, PHOTO_MAX_PIX);

					Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
					if (!Judge.IsEffectiveCollection(photoInfo
							.getModifiedPath())) {
						temp = BitmapUtil.rotate(tempBitmap,
								photoInfo.getAngle());
					} else {
						temp = tempBitmap;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// If decoding failed, temp stays null and the method returns null.
				if (Judge.IsEffectiveCollection(temp)) {
					int width = temp.getWidth();
					int height = temp.getHeight();
					// Wider results are scaled to 700 keeping the aspect ratio; the 750x500
					// example becomes 700x466 because the height is truncated.
					if (width > PHOTO_MAX_PIX) {
						float sacle = PHOTO_MAX_PIX / (float) width;
						bitmap = Bitmap.createScaledBitmap(temp, PHOTO_MAX_PIX,
								(int) (height * sacle), false);
					} else {
						bitmap = temp;
					}
				}
			}
		}
		return bitmap;
	}
	/**
	 * Returns the floor of srcWidth/desWidth, e.g. 1400 over 700 gives 2 and 1000 over 700 gives
	 * 1; widths up to desWidth give 1.
	 */
	private int calculateWidthSacleSize(int srcWidth, int desWidth) {
		int sacleSize = 1;
		if (srcWidth > desWidth) {
			// 按宽度比例计算采样率
			float sacle = (float) srcWidth / (float) desWidth;
			sacleSize = (int) Math.floor(sacle);
		}
		return sacleSize;
	}
}
