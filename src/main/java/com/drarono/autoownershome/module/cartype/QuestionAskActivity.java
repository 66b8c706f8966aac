/*
 * Lets a user post a question about one car series, with an optional single photo. The series ids
 * and name arrive as intent extras. The publish button in the title bar turns clickable once the
 * trimmed text reaches six characters. A photo is taken with the camera or picked in the in-app
 * album, and its local path is kept in filePath. On publish with a photo, UploadPhotoTask shrinks
 * and Base64-encodes the image in the background, then updataPhoto posts it, and only a returned
 * image URL leads on to submitQuestion; without a photo submitQuestion runs at once.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.fragment.SystemPhotoFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.ChoiseDialog;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONObject;

/**
 * 向网友提问，要登录
 */
public class QuestionAskActivity extends WipeableBaseActivity {
	private static final String TAG = "QuestionAskActivity";
	/**
	 * Request codes that onActivityResult switches on to tell a camera result from an album
	 * result.
	 */
	public static final int CAMERA_PHOTO_REQUEST_ID = 100;
	public static final int LOCAL_PHOTO_REQUEST_ID = 101;
	/**
	 * Key under which the album picker returns its list of selected paths; onActivityResult takes
	 * only the first entry.
	 */
	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
	private TitleView title_view;
	private EditText edit;
	private ImageView img_photo, img_photo_delete;
	/**
	 * content is the trimmed text captured when publish is pressed; imageUrl is the server address
	 * of the uploaded photo and is sent only when non-empty.
	 */
	private String content, imageUrl = "";
	private String serialName, serialid, masterid;
	private CancelableDialog progressDialog;
	/**
	 * Local path of the chosen photo; null or empty makes publish skip the upload and submit the
	 * text alone.
	 */
	private String filePath;
	/**
	 * Widest photo, in pixels, that is uploaded; getSendBitmap scales anything wider down to
	 * exactly this width.
	 */
	private final int PHOTO_MAX_PIX = 700;
	private Uri mImageCaptureUri;// 摄像头返回的文件地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askquestion_activity);
		// Must run before initView, which puts serialName into the input hint.
		getDataFromPrePage();
		initView();
	}

	/**
	 * 获取上个页面传递过来的车型id，masterid
	 */
	private void getDataFromPrePage() {
		Intent intent = getIntent();
		serialid = intent.getStringExtra("serialId");
		// Missing ids become empty strings so submitQuestion can leave them out of the request
		// instead of sending null.
		if (TextUtils.isEmpty(serialid)) {
			serialid = "";
		}
		masterid = intent.getStringExtra("masterId");
		if (TextUtils.isEmpty(masterid)) {
			masterid = "";
		}
		serialName = intent.getStringExtra("serialName");
		if (TextUtils.isEmpty(serialName)) {
			// Fallback name, used only to build the input hint.
			serialName = "汽车";
		}
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		title_view = (TitleView) findViewById(R.id.title_view);
		title_view.setLayoutFlag(TitleView.TITLE_STYLE3);
		title_view.setCenterTitieText("向网友提问");
		title_view.setRightTxtBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no network only a toast is shown; with text shorter than six characters the
				// click does nothing at all.
				if (NetUtil.isCheckNet(QuestionAskActivity.this)) {
					MobclickAgent.onEvent(QuestionAskActivity.this,
							"car-model-tiwen-sub-click");
					content = edit.getText().toString().trim();
					if (content != null && content.length() >= 6) {
						progressDialog.setText("发布中，请稍后...");
						ToolBox.showDialog(QuestionAskActivity.this,
								progressDialog);
						// The progress dialog shown above stays up through the upload and the
						// submit that follows it, and each ending branch of those requests
						// dismisses it.
						if (filePath != null && filePath.length() > 0) {
							UploadPhotoTask uploadtask = new UploadPhotoTask();
							uploadtask.execute();
						} else {
							submitQuestion();
						}
					}
				} else {
					Toast.makeText(QuestionAskActivity.this, "请检查网络设置",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		title_view.setRightTxtBtnTextColor(ToolBox.getColor(R.color.setting_txt_color));
		title_view.setRightTxtBtnText("发布");
		title_view.setLeftImgBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuestionAskActivity.this.finish();
			}
		});

		edit = (EditText) findViewById(R.id.edit);
		edit.setHint("关于" + serialName + "的问题，提出来让大神解决吧");
		edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Recomputed on every edit, so five characters such as "abcde" keep the button
				// disabled and a sixth enables it; leading and trailing spaces do not count.
				String content = edit.getText().toString().trim();
				if (content.length() >= 6) {
					handRightBtn(true);
				} else {
					handRightBtn(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		img_photo = (ImageView) findViewById(R.id.img_photo);
		img_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayChoiseDialog();
			}
		});

		img_photo_delete = (ImageView) findViewById(R.id.img_photo_delete);
		img_photo_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty path makes the next publish skip the upload; the placeholder image
				// comes back and the delete icon hides.
				filePath = "";
				img_photo.setImageResource(R.drawable.bg_tianjai);
				img_photo_delete.setVisibility(View.GONE);
			}
		});
		// Created once here and reused by every publish attempt.
		progressDialog = new CancelableDialog(this);
	}

	/**
	 * 选择拍照还是相册图片
	 */
	private void displayChoiseDialog() {
		final ChoiseDialog dialog = new ChoiseDialog(this);
		dialog.setChoiseOneTxt("拍照");
		dialog.setChoiseTwoTxt("从手机相册中选择");
		dialog.setOnChooseClickListener(new ChoiseDialog.OnChooseOnClickListener() {
			@Override
			public void onChooseOnClick(ChoiseDialog.Choise choise) {
				switch (choise) {
				case CHOISE_ONE:
					// 摄像头获取图片
					Intent i = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The shot is written to a timestamped JPEG in the external cache directory,
					// and its URI is kept so onActivityResult can read the path; without an SD
					// card the camera is not started.
					if (ToolBox.isSdCardAvailable()) {
						mImageCaptureUri = Uri.fromFile(new File(
								BitmapCommonUtils
										.getExternalCacheDirFromV19(getApplicationContext()),
								"tmp_"
										+ String.valueOf(System
												.currentTimeMillis()) + ".jpg"));
						i.putExtra(MediaStore.EXTRA_OUTPUT,
								mImageCaptureUri);
						try {
							i.putExtra("return-data", true);
							startActivityForResult(i,
									CAMERA_PHOTO_REQUEST_ID);
						} catch (ActivityNotFoundException ex) {
							ex.printStackTrace();
						}
					}
					break;
				case CHOISE_TWO:
					// 从相册中获取图片
					Intent intent = new Intent(QuestionAskActivity.this,
							SystemPhotoFragmentActivity.class);
					// Asks the album picker to allow one photo only.
					intent.putExtra("choisetype",
							SystemPhotoFragment.ONLYONE_PHOTO);
					startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
					break;
				default:
					break;
				}
				// The choice dialog closes after either option, even if the camera could not be
				// started.
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	/**
	 * 控制右上角发布按钮是否能点击
	 * 
	 * @param isClick
	 */
	private void handRightBtn(boolean isClick) {
		// Besides clickability, swaps text colour and background so the button looks active or
		// inactive.
		if (isClick) {
			title_view.getmRightTxtBtn().setClickable(true);
			title_view.getmRightTxtBtn().setTextColor(
					ToolBox.getColor(R.color.white));
			title_view.getmRightTxtBtn().setBackgroundResource(
					R.drawable.select_btn_selector);
		} else {
			title_view.getmRightTxtBtn().setClickable(false);
			title_view.getmRightTxtBtn().setTextColor(
					ToolBox.getColor(R.color.gray));
			title_view.getmRightTxtBtn().setBackgroundResource(
					R.drawable.reputation_btn_selector);
		}
	}

	/**
	 * 提交提问接口
	 */
	private void submitQuestion() {
		final RequestParams params;
		try {
			params = new RequestParams();
			// Sent as a GET request; token is the stored uid preference and title is the question
			// text.
			params.put("op", "add");
			params.put("token", PreferenceTool.get("uid"));
			params.put("title", content);
			params.put("categoryid", "5");
			// An empty imageUrl and empty ids are left out of the request rather than sent blank.
			if (!TextUtils.isEmpty(imageUrl)) {
				params.put("imageurl", imageUrl);
			}
			if (!TextUtils.isEmpty(masterid)) {
				params.put("masterid", masterid);
			}
			if (!TextUtils.isEmpty(serialid)) {
				params.put("serialid", serialid);
			}
			params.put("proid", "16");
			// Changes with every request and is added before the sign so the signature covers it.
			params.put("r", "" + System.currentTimeMillis());
			// The signature is computed over every parameter put so far, so any new parameter must
			// be added above this line.
			String sign = HttpUtil.getGetSign(params);
			params.put("sign", sign);
			AsyncHttpClient client = HttpUtil.getInstance();
			client.get("http://api.app.example/webapi/askop.ashx",
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Logger.i(TAG, "Urls is: http://api.app.example/webapi/askop.ashx"
									+ "  error content ===" + content);
							// A failed request only closes the dialog; the screen stays open with
							// the text kept.
							ToolBox.dismissDialog(QuestionAskActivity.this, progressDialog);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							Logger.i(TAG, "Urls is: http://api.app.example/webapi/askop.ashx"
									+ "  onSuccess content ===" + content);
							ToolBox.dismissDialog(QuestionAskActivity.this, progressDialog);
							try {
								// An empty body closes the dialog without any toast.
								if (!TextUtils.isEmpty(content)) {
									com.alibaba.fastjson.JSONObject jsonObject = JSON
											.parseObject(content);
									int status = jsonObject
											.getIntValue("Status");
									if (status == 2) {//status为2表示问答业务发布完成	
										Toast.makeText(QuestionAskActivity.this,
												"发布完成", Toast.LENGTH_SHORT)
												.show();
										// The screen closes only on a completed post; any other
										// status leaves the text for another try.
										QuestionAskActivity.this.finish();
									} else {
										Toast.makeText(QuestionAskActivity.this,
												"发布失败", Toast.LENGTH_SHORT)
												.show();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param data64
	 */
	private void updataPhoto(String data64) {
		final RequestParams params = new RequestParams();
		// path is a fixed file name and file is the Base64 image, both sent as url-encoded form
		// fields.
		HttpUtil.addValidEncoderParams(params, "path", "myquest.jpg");
		HttpUtil.addValidEncoderParams(params, "file", data64);
		AsyncHttpClient client = HttpUtil.getInstance();
		client.addHeader("Content-Type",
				"application/x-www-form-urlencoded");
		client.post("http://aoh.example/transit/forum/upload_file",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Logger.i(TAG, "Urls is: http://aoh.example/transit/forum/upload_file"
								+ "  params is: " + params.toString()
								+ "  error content ===" + content);
						ToolBox.dismissDialog(QuestionAskActivity.this, progressDialog);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Logger.i(TAG, "Urls is: http://aoh.example/transit/forum/upload_file"
								+ "  params is: " + params.toString()
								+ "  onSuccess content ===" + content);
						try {
							if (!TextUtils.isEmpty(content)) {
								// Success needs a JSON body whose imageurl contains "http"; the
								// URL is then stored and submitQuestion takes over the still-open
								// dialog, returning early. Any other body, or a parse error, falls
								// through to dismissing the dialog and the failure toast.
								JSONObject obj = new JSONObject(content);
								if (obj != null) {
									String imgNetUrl = obj
											.optString("imageurl");
									if (imgNetUrl.contains("http")) {
										imageUrl = imgNetUrl;
										submitQuestion();
										return;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						ToolBox.dismissDialog(QuestionAskActivity.this, progressDialog);
						Toast.makeText(QuestionAskActivity.this, "发布失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * doInBackground runs off the UI thread, decoding and shrinking the photo, turning it into
	 * bytes and Base64-encoding them; onPostExecute runs on the UI thread and hands the string to
	 * updataPhoto.
	 */
	private class UploadPhotoTask extends AsyncTask<Object, String, String> {

		@Override
		protected String doInBackground(Object... params) {

			String data64 = new String(Base64.encode(ToolBox
					.Bitmap2Bytes(getSendBitmap(filePath))));
			return data64;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			updataPhoto(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case CAMERA_PHOTO_REQUEST_ID:// 从摄像头获取照片返回照片的路径
			// Reads the file URI chosen when the camera was launched, not the returned intent; the
			// field is cleared whatever the result so a later result cannot reuse it.
			if (resultCode == RESULT_OK && mImageCaptureUri != null
					&& !TextUtils.isEmpty(mImageCaptureUri.getPath())) {
				filePath = mImageCaptureUri.getPath();
				AutoOwnersHomeApplication
						.getInstance()
						.getImageLoader()
						.displayImage("file://" + filePath,
								img_photo);
				img_photo_delete.setVisibility(View.VISIBLE);
			}
			mImageCaptureUri = null;
			break;
		case LOCAL_PHOTO_REQUEST_ID:// 从相册获取图片后返回路径
			// Only the first returned path is used, matching the single-photo mode asked of the
			// picker.
			if (data != null) {
				ArrayList<String> mPhotoList = new ArrayList<String>();
				mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
				if (!CollectionsWrapper.isEmpty(mPhotoList)) {
					filePath = mPhotoList.get(0);
					AutoOwnersHomeApplication
							.getInstance()
							.getImageLoader()
							.displayImage("file://" + filePath,
									img_photo);
					img_photo_delete.setVisibility(View.VISIBLE);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Decodes twice: the first pass with inJustDecodeBounds only reads the size, which picks an
	 * integer sample size, and the second decodes the subsampled pixels. If still wider than
	 * PHOTO_MAX_PIX it is rescaled to that width, keeping the aspect ratio. For example 3000x4000
	 * gives sample 4, about 750x1000, then 700x933. A decode failure returns null.
	 */
	private Bitmap getSendBitmap(String filePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			bitmap = BitmapFactory.decodeFile(filePath, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = calculateWidthSacleSize(options.outWidth,
					PHOTO_MAX_PIX);
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bitmap != null) {
			int width = 0;
			int height = 0;
			width = bitmap.getWidth();
			height = bitmap.getHeight();

			if (width > PHOTO_MAX_PIX) {
				float sacle = PHOTO_MAX_PIX / (float) width;
				bitmap = Bitmap.createScaledBitmap(bitmap, PHOTO_MAX_PIX,
						(int) (height * sacle), false);
			}
		}
		return bitmap;
	}

	/**
	 * Floor of source width over target width, never below 1. For example 1500 over 700 is 2.14,
	 * giving 2 and a width of 750; any width up to 700 gives 1. Flooring keeps the decoded width
	 * at or above the target, and the later rescale brings it to the exact width.
	 */
	private int calculateWidthSacleSize(int srcWidth, int desWidth) {
		int size = 1;
		if (srcWidth > desWidth) {
			float sacle = srcWidth / (float) desWidth;
			size = (int) Math.floor(sacle);
		}
		return size;
	}
}
