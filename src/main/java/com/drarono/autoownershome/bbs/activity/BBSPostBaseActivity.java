/*
 * Runs the screen for writing a new forum topic or a reply, with up to fifteen attached photos and
 * inline smilies. On create it reads ids from the intent, restores a matching draft through
 * RecycleDao, picks the API method from the type, and loads the smilie list from a seven-day cache
 * or the network. Sending starts CompressAndUploadTask, which shrinks each photo, uploads it, and
 * submits the post once every photo has a remote URL. postPhotoList is the one photo list used by
 * the grid adapter, the draft JSON and the task, which keeps the same reference. Leaving goes
 * through showSaveDialog, which saves or deletes the draft.
 */
package com.drarono.autoownershome.bbs.activity;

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
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.adapter.BBSPostPhotoAdapter;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.bbs.parser.BBSPostPhotoParser;
import com.drarono.autoownershome.dao1.RecycleDao;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.model.Smilie;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.SmilieParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Base64;
import com.drarono.autoownershome.tool.BitmapUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.widget.BBsSaveView;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.SmilieView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The executeOnExecutor call in send() needs API 11; older builds fall back to execute().
 */
@TargetApi(11)
public class BBSPostBaseActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SmilieView.OnSmilieClickListener {

	private final String TAG = "BBSPostBaseActivity";
	public static final String FLOOD_NAME = "flood_name";
	/**
	 * getData reads the recycle flag with a literal key equal to this value.
	 */
	public static final String FROM_RECYCLE = "from_recycle";
	public static final String FROM_RECYLE = "from_recyle";
	/**
	 * Only photos with an original path count toward this cap. The camera and album buttons check
	 * it, and the picker is given the remaining room.
	 */
	public static final int PHOTO_MAX_SIZE = 15;
	protected String topicid;
	protected String froumid;
	protected String floorid;
	protected String tempid;
	protected String content;
	private TextView titleTv;
	private TextView send;
	private ImageView showkeyboard;
	private int showKeyboardType;
	private boolean isSmilieShow;
	private SmilieView smilieview;
	private String userid;
	private RelativeLayout listview_photo;
	private View savelayout;
	private TextView saveTv;
	private ScrollView scrollview;
	private String username;
	private TextView back;
	private String floodName;
	public final static String URL_PID = "193";
	private final int animTime = 10000;// 保存草稿成功动画显示时间 10秒
	/**
	 * Maximum age, in milliseconds, of the cached smilie JSON: 7*24*60*60*1000 = 604,800,000,
	 * which fits in an int.
	 */
	private final int SMILIE_SAVA_MAXTIME = 7 * 24 * 60 * 60 * 1000;// 表情缓存最大有效时间
																	// 7天
	private static String shareUrl;
	public static final int TYPE_0 = 0;// 回复主帖
	public static final int TYPE_1 = 1;// 回复二楼
	public static final int TYPE_2 = 2;// 发新帖
	/**
	 * Only TYPE_2 selects addtopic, so this type posts as a reply. showSaveDialog's empty checks
	 * cover only types 0, 1 and 2, so leaving with this type always saves or prompts.
	 */
	public static final int TYPE_3 = 3;
	public static final String TYPE = "type";
	public static final String TMEP_ID = "temp_id";// 缓存标识
	public static final String TID = "tid";// 贴子id
	public static final String FGID = "fgid";// 论坛版块id
	public static final String TITLE = "title";// 贴子标题
	public static final String FLOOD_ID = "floodId";// 需要回复的楼id
	private String method;
	public final int CAMERA_PHOTO_REQUEST_ID = 0;// 拍照

	public static final int LOCAL_PHOTO_REQUEST_ID = 100;
	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
	/**
	 * Target width for uploaded photos; getSendBitmap and RotatePhotoAT both scale to it.
	 */
	private final int PHOTO_MAX_PIX = 700;// 贴子图片最大宽度700像素
	private boolean isKeyboardShow;
	private int keyboardHeight;
	private LinearLayout activityRootView;
	private ImageView camera;
	private ImageView albumButton;
	private EditText topicET;
	private EditText contentET;
	private Uri mImageCaptureUri;
	protected String path = "name.jpg";
	/**
	 * Suffix for each photo's temporary upload file, after the photo's index. Photo 0 is written
	 * as 01.jpeg and photo 3 as 31.jpeg, so no two of the fifteen share a name.
	 */
	private final String CACHEIMGNAME = "1.jpeg";
	private String from;
	private boolean fromRecylce = false;
	/**
	 * Paths returned by the album picker. Each result replaces the whole list before its entries
	 * are appended to postPhotoList.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();
	/**
	 * Attached photos in display order. Positions here are the positions used by the grid clicks
	 * and the delete tag.
	 */
	private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();
	/**
	 * Used only for new topics: send is enabled when both isTopic and isContent are true.
	 */
	private boolean isTopic = false;
	private boolean isContent = false;
	private BBSPostPhotoAdapter photoAdapter;
	private NoScrollGridView photoGridview;
	protected String topic;
	private int type = 0;

	private String title;

	private final int FLAG_SAVE = 0x01;

	private final int DELAYED_TIME = 30 * 1000;

	/**
	 * Runs on the main thread. A FLAG_SAVE message writes the draft, and showSaveDialog also uses
	 * this handler to reopen the keyboard after a delay.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLAG_SAVE:
				save();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 发帖或回复的贴子页Base class
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first: it attaches the text watchers, so restoring a draft into the
		// fields also enables the send button.
		initView();
		initData();
		disableWipe();
	}

	private void initData() {
		// getData must come first, because getQueryBean builds the draft key from the ids it
		// reads.
		getData();
		// This lookup runs before handleBBSType. A new topic with no incoming temp id therefore
		// queries with a null tempid, and later saves are keyed by the generated timestamp id.
		setDraftToView();// 把草稿信息显示出来
		handleBBSType();// 处理bbs类型
		// Runs after the draft is restored, so codeToSmilie can turn smilie codes in the restored
		// text into images.
		getSmilieList();
	}

	/**获取数据*/
	private void getData() {
		userid = PreferenceTool.get("userid");
		username = PreferenceTool.get("username");
		Intent intent = getIntent();
		// Expects the launching intent to carry an extras bundle. Missing string keys come back as
		// null.
		Bundle bundle = intent.getExtras();
		froumid = bundle.getString(FGID);// 论坛id
		floodName = bundle.getString(FLOOD_NAME);
		topicid = bundle.getString(TID);// 回复的贴子id
		floorid = bundle.getString(FLOOD_ID);// 需要回复的帖子楼id
		title = bundle.getString(TITLE);
		// The default 0 is TYPE_0, a reply to the main post.
		type = bundle.getInt(TYPE, 0);// 区分是回复还是发帖
		tempid = bundle.getString(TMEP_ID);
		shareUrl = bundle.getString("froumUrl");
		// When true, leaving the screen saves the draft without asking.
		fromRecylce = bundle.getBoolean("from_recycle", false);// 是否来源于回收站
		from = intent.getStringExtra("from");
	}

	/**设置草稿到View*/
	private void setDraftToView() {
		Recycle reycleEntity = RecycleDao.getInstance().queryItem(
				getQueryBean());
		if (reycleEntity != null) {
			content = reycleEntity.getContent();
			if (!TextUtils.isEmpty(content)) {
				contentET.setText(content);
				contentET.setSelection(content.length());
			}
			// Only new topics restore the draft title. A reply keeps the title from the intent,
			// which save() stores back.
			if (type == TYPE_2) {
				title = reycleEntity.getTitle();
				if (!TextUtils.isEmpty(title)) {
					topicET.setText(title);
					topicET.setSelection(title.length());
				}
			}
			String jsonPhotoList = reycleEntity.getImageInfo();
			if (!TextUtils.isEmpty(jsonPhotoList)) {
				// The parsed list replaces postPhotoList. The grid adapter is created only when
				// the list is non-empty.
				postPhotoList = parsePhotoList(jsonPhotoList);
				if (!CollectionsWrapper.isEmpty(postPhotoList)) {
					setDataToPhotoList();// 取出照片信息显示到视图
				}
			}
		}
	}

	/**
	 * Builds the draft key from user, forum, topic, floor and temp id. save() and delete() set
	 * these same fields plus a few more.
	 */
	private Recycle getQueryBean() {
		Recycle reycleEntity = new Recycle();
		reycleEntity.setFroumid(froumid);
		reycleEntity.setTopicid(topicid);
		reycleEntity.setFloorid(floorid);
		reycleEntity.setTempid(tempid);
		reycleEntity.setUserid(userid);
		return reycleEntity;
	}

	/**处理bbs类型**/
	private void handleBBSType() {
		if (type == TYPE_2) {
			method = "user.forum.addtopic";
			topicET.setVisibility(View.VISIBLE);
			titleTv.setText("发帖");
			// For a new topic, a missing temp id becomes the current time in milliseconds, which
			// keys its draft.
			if (TextUtils.isEmpty(tempid)) {
				tempid = String.valueOf(System.currentTimeMillis());// 为空时就重新生成
			}

		} else {
			method = "user.forum.addreply";
			topicET.setVisibility(View.GONE);
			titleTv.setText("回帖");
		}
	}

	/**初始化View*/
	public void initView() {
		setContentView(R.layout.view_sendbbs);
		disableWipe();

		scrollview = (ScrollView) findViewById(R.id.scrollview);

		listview_photo = (RelativeLayout) findViewById(R.id.listview_photo);
		// The photo grid comes from a separate layout and is added as a child of the
		// listview_photo container.
		View viewPhoto = ToolBox.getLayoutInflater().inflate(
				R.layout.adapter_photo_list_gridview, null);
		photoGridview = (NoScrollGridView) viewPhoto
				.findViewById(R.id.gridView);
		photoGridview.setOnItemClickListener(this);
		listview_photo.addView(viewPhoto);

		back = (TextView) findViewById(R.id.left_img_btn);
		back.setOnClickListener(this);
		savelayout = findViewById(R.id.save_layout);
		send = (TextView) findViewById(R.id.right_txt_btn);
		send.setOnClickListener(this);
		send.setEnabled(false);
		titleTv = (TextView) findViewById(R.id.title_txt);
		saveTv = (TextView) findViewById(R.id.save_txt);
		showkeyboard = (ImageView) findViewById(R.id.showkeyboard);
		showkeyboard.setOnClickListener(this);
		activityRootView = (LinearLayout) findViewById(R.id.lin_root);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// With the window set to resize (see hideSmilie), an open keyboard shrinks
						// the root layout. For example, a 1920 px root view and a 1100 px layout
						// give a difference of 820: the keyboard counts as shown and
						// keyboardHeight becomes 820. A difference of 100 or less counts as
						// closed.
						int heightDiff = activityRootView.getRootView()
								.getHeight() - activityRootView.getHeight();
						if (heightDiff > 100) {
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
		topicET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Title changes matter only for new topics; replies have no visible title.
				if (type == TYPE_2) {
					if (TextUtils.isEmpty(s.toString().trim())) {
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

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		contentET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (type == TYPE_2) {
					// A new topic needs both a title and content. A reply needs only content,
					// where ToolBox.getCount of the trimmed text must be above zero.
					if (ToolBox.getCount(s.toString().trim()) > 0) {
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
					if (ToolBox.getCount(s.toString().trim()) > 0) {
						handRightBtn(true);
					} else {
						handRightBtn(false);
					}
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
		camera = (ImageView) findViewById(R.id.camera);
		camera.setOnClickListener(this);
	}

	/**
	 * Also called from the network callbacks to re-enable send after a failure.
	 */
	private void handRightBtn(boolean isClick) {
		if (isClick) {
			send.setEnabled(true);
		} else {
			send.setEnabled(false);
		}
	}

	/**删除修改后的照片文件**/
	private void deleteTempFile(BBSPostPhoto postPhotoTemp) {
		// Only the modified copy is removed; the original photo file is left alone.
		String modifyPath = postPhotoTemp.getModifiedPath();
		File modifyFile = new File(modifyPath);
		if (modifyFile.exists()) {
			modifyFile.delete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			// A photo is added only when an SD card is available. The capture is written to
			// tmp_<millis>.jpg in the external cache directory, and mImageCaptureUri keeps that
			// location for onActivityResult.
			int num = isReachMax();// 判断是否达到最大上传图片数
			if (num >= PHOTO_MAX_SIZE) {
				Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (ToolBox.isSdCardAvailable()) {
				mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils
						.getExternalCacheDir(getApplicationContext()),
						"tmp_" + String.valueOf(System.currentTimeMillis())
								+ ".jpg"));
				i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				try {
					i.putExtra("return-data", true);
					startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.album:
			ToolBox.hideSoftKeyBoard(this);
			int num1 = isReachMax();// 判断是否达到最大上传图片数
			if (num1 >= PHOTO_MAX_SIZE) {
				Toast.makeText(this, "您最多可以选择" + PHOTO_MAX_SIZE + "张图片",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// With 12 photos attached, the picker is allowed 3 more.
			int count = PHOTO_MAX_SIZE - num1;
			Intent intent = new Intent(BBSPostBaseActivity.this,
					SystemPhotoFragmentActivity.class);
			intent.putExtra("count", count);
			startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);

			break;
		case R.id.showkeyboard:
			InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			break;
		case R.id.img_delete:// 删除图片
			// The clicked view carries its list position as a tag keyed by R.id.img_delete. The
			// modified file is deleted before the entry is removed, while its path can still be
			// read.
			int deletePosition = (Integer) v.findViewById(R.id.img_delete)
					.getTag(R.id.img_delete);
			BBSPostPhoto postPhotoTemp = postPhotoList.get(deletePosition);
			deleteTempFile(postPhotoTemp);
			postPhotoList.remove(deletePosition);
			photoAdapter.notifyDataSetChanged();
			break;
		case R.id.left_img_btn:
			showSaveDialog(false);
			break;
		case R.id.right_txt_btn:
			// A blank title is sent as an empty string.
			String temp = topicET.getText().toString().trim();
			if (TextUtils.isEmpty(temp)) {
				topic = "";
			} else {
				topic = temp;
			}
			content = contentET.getText().toString().trim();
			if (content.length() >= 0 && topicET.length() >= 0) {// 判断回复或发帖内容
				// Counts characters in the title field, so 31 characters of any kind are rejected.
				if (topicET.length() > 30) {
					Toast.makeText(this, "标题不能超过30个汉字哦~",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (type == TYPE_2) {
					MobclickAgent.onEvent(this, "bbs-fatie-sub-click");
				} else {
					MobclickAgent.onEvent(this, "bbs-post-reply-sub");
				}
				try {
					// Disabled before the task starts so a second tap cannot send twice. Failure
					// callbacks and onFinish turn it back on.
					send.setEnabled(false);
					send();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "您输入的内容太少~", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the photo viewer with both the original and the modified path.
		BBSPostPhoto postPhotoTemp = photoAdapter.getItem(position);
		if (postPhotoTemp != null) {
			Intent intent = new Intent(BBSPostBaseActivity.this,
					BBSCheckPhotoActivity.class);
			intent.putExtra("url_o", postPhotoTemp.getOriginalPath());
			intent.putExtra("url_m", postPhotoTemp.getModifiedPath());
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the draft prompt, and super is not called, so the default finish does not
		// run. The prompt's choice decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showSaveDialog(true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Despite its name, returns how many photos have an original path; entries with an empty path
	 * are not counted.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The picker result is read whenever data is present, whatever the resultCode is.
		case LOCAL_PHOTO_REQUEST_ID: {
			Logger.v(TAG, "LOCAL_PHOTO_REQUEST_ID");
			if (data != null) {
				mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
				if (!CollectionsWrapper.isEmpty(mPhotoList)) {
					regroupPhotoList();
					handlePhotoList();// 将照片显示到视图上
				}
			}
		}
			break;
		case CAMERA_PHOTO_REQUEST_ID: {
			Logger.v(TAG, "CAMERA_PHOTO_REQUEST_ID");
			// The camera result needs RESULT_OK and the stored capture URI. The photo is the file
			// the camera wrote to EXTRA_OUTPUT.
			if (resultCode == Activity.RESULT_OK && mImageCaptureUri != null
					&& !TextUtils.isEmpty(mImageCaptureUri.getPath())) {
				String filePath = mImageCaptureUri.getPath();
				BBSPostPhoto photo = hanlderPhoto(filePath);
				postPhotoList.add(photo);// 添加到列表
				handlePhotoList();// 将照片显示到视图上
			}

			// Cleared so that a later result cannot add the same capture file twice.
			mImageCaptureUri = null;
		}
			break;
		default:
			break;
		}
	}

	/**返回处理完的BBSPostPhoto*/
	private BBSPostPhoto hanlderPhoto(String filePath) {
		BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
		// The EXIF rotation is only recorded here. getSendBitmap applies it at send time, and only
		// to photos without a modified copy.
		int degree = BitmapUtil.readPictureDegree(filePath);// 判断照片是否被旋转了
		photoInfo.setAngle(degree);
		return photoInfo;
	}

	/**将照片显示到视图上*/
	private void handlePhotoList() {
		// The first call creates and binds the adapter. Later calls only refresh it and scroll to
		// show the new photos.
		if (photoAdapter == null) {
			setDataToPhotoList();
		} else {
			photoAdapter.notifyDataSetChanged();
			scrollToBottom();// 滑动到底部
		}
	}

	/**滑动到滚动到底部*/
	private void scrollToBottom() {
		final ScrollView scrollView = scrollview;
		Handler handler = new Handler();
		// Posted rather than run directly, so the scroll runs after the current pass and the grid
		// has a chance to lay out its new rows.
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**重组集合**/
	private void regroupPhotoList() {
		int size = mPhotoList.size();
		for (int i = 0; i < size; i++) {
			String filePath = mPhotoList.get(i);
			BBSPostPhoto photo = hanlderPhoto(filePath);
			postPhotoList.add(photo);
		}
	}

	/**将照片显示到视图上*/
	private void setDataToPhotoList() {
		photoAdapter = new BBSPostPhotoAdapter(this,
				ToolBox.getLayoutInflater());
		photoAdapter.setList(postPhotoList);
		photoGridview.setAdapter(photoAdapter);
	}

	/**
	 * 发帖或回复贴子
	 * */
	private void send() throws Exception {
		// The send button is passed as mTitleView so the task can re-enable it. The task gets the
		// same postPhotoList object, so the remote URLs it sets stay on the activity's photos.
		CompressAndUploadTask compressAndUploadTask = new CompressAndUploadTask(
				this, userid, username, send, postPhotoList, froumid, topicid,
				floorid, topic, content, method);
		// On API 11 and above the task runs on the thread pool rather than the serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			compressAndUploadTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			compressAndUploadTask.execute(new Void[] {});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 压缩上传图片的异步任务。
	 */
	private class CompressAndUploadTask extends AsyncTask<Void, Void, Boolean> {
		private Context context;
		/**
		 * Set by cancelling the dialog or by cancel(). The loop and sendBbs read it to stop before
		 * posting.
		 */
		private boolean canceled = false;
		/**
		 * Stays true while every photo is handed to an upload; any failure clears it. The loop
		 * returns it as the task result.
		 */
		private boolean flag = true;
		private ArrayList<BBSPostPhoto> postPhotoList;
		private CancelableDialog progressDialog;
		private View mTitleView;
		private String topicid;
		private String froumid;
		private String floorid;
		private String userid;
		private String username;
		private String topic, content, method;

		public CompressAndUploadTask(Context context, String userid,
				String username, View mTitleView,
				ArrayList<BBSPostPhoto> photoList, String froumid,
				String topicid, String floorid, String topic, String content,
				String method) {// 把贴子信息传递过来
			this.context = context;
			this.postPhotoList = photoList;
			this.topic = topic;
			this.content = content;
			this.method = method;
			this.mTitleView = mTitleView;
			this.froumid = froumid;
			this.topicid = topicid;
			this.floorid = floorid;
			this.userid = userid;
			this.username = username;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cancelling the dialog only sets canceled. Uploads already started still finish, but
			// sendBbs then returns without posting.
			if (context != null) {
				progressDialog = new CancelableDialog(context,
						new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								canceled = true;
							}
						});

				progressDialog.setText("正在发送...");
				progressDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(Void... paramsV) {
			// 遍历，处理图片，上传
			if (postPhotoList != null && postPhotoList.size() > 0) {
				int size = postPhotoList.size();
				for (int i = 0; i < size; i++) {
					if (!flag) {
						break;
					}

					// Also stops if there is no content or the activity is finishing.
					if (canceled || content == null
							|| ((Activity) context).isFinishing()) {
						break;
					}
					final BBSPostPhoto photoInfo = postPhotoList.get(i);
					Bitmap bitmap = getSendBitmap(photoInfo);
					// Clearing flag and continuing ends the loop at the next iteration's flag
					// check, so later photos are skipped.
					if (bitmap == null) {
						flag = false;
						continue;
					}
					// The encoded string is only a check that the bitmap produced bytes. The
					// upload sends a file written from a second Bitmap2BytesJ call.
					String imgId = new String(
							Base64.encode(ToolBox.Bitmap2BytesJ(bitmap)));
					// 检查图片编码结果
					if (TextUtils.isEmpty(imgId)) {
						flag = false;
						continue;
					}
					// 判断网络
					if (!NetUtil.isCheckNet(getBaseContext())) {
						flag = false;
						break;
					}

					byte[] bb = ToolBox.Bitmap2BytesJ(bitmap);
					String path = mSelf.getCacheDir().getPath();
					// Each photo gets a file of its own, since its upload reads it later.
					final File file = Tool.Byte2File(bb, path, i + CACHEIMGNAME);

					// The upload is asynchronous, so the loop moves on to the next photo without
					// waiting. Results arrive in the callbacks below, and flag changes made there
					// only stop iterations that have not started yet. It is started on the main
					// thread, so that the callbacks run there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
					AutoClubApi.PostAutoClubImg(611,
							file, new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									Logger.i(
											TAG,
											"CompressAndUploadTask onSuccess"
													+ content);
									try {
										// The upload reply carries the address under
										// result.ImageUrl. A value without "http" counts as a
										// failure: the URL is set to null and flag is cleared, and
										// sendBbs then only re-enables the send button.
										JSONObject object = new JSONObject(
												content);
										if (object != null) {

											String imgNetUrl = object
													.getJSONObject("result")
													.optString("ImageUrl");

											if (!imgNetUrl
													.contains("http")) {
												imgNetUrl = null;
												// 上传失败
												flag = false;
											}
											photoInfo.setRemoteUrl(imgNetUrl);
											sendBbs();
										}

									} catch (Exception e) {
										flag = false;
										e.printStackTrace();
										sendBbs();
									}
								}

								@Override
								public void onFailure(Throwable error,
										String content) {
									super.onFailure(error, content);
									// An upload error closes the dialog, shows a failure toast and
									// re-enables send. Clearing flag stops photos the loop has not
									// reached yet.
									if (progressDialog != null
											&& progressDialog.isShowing()) {
										progressDialog.dismiss();
									}
									ToastUtil.showMessageShort(context, "发送失败!");
									handRightBtn(true);
									Logger.i(TAG,
											"CompressAndUploadTask onFailure"
													+ "===" + content);

									flag = false;

								}
							});
						}
					});

				}
			} else {
				// With no photos, the post is sent immediately with an empty image URL. It is sent
				// from the main thread, so that its callbacks run there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						sendBbsPost();
					}
				});
				flag = false;
			}

			return flag;
		}

		/**
		 * A photo left unsent (no network, a photo that cannot be decoded, or the user cancelled)
		 * means no upload will post, so the dialog closes and send can be tapped again.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// When every photo was handed to an upload and nothing was cancelled, nothing happens
			// here; the dialog stays up until sendBbs handles the replies.
			if (postPhotoList != null && postPhotoList.size() > 0 && (!result || canceled)) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!canceled) {
					ToastUtil.showMessageShort(context, "发送失败!");
				}
				handRightBtn(true);
			}
		}

		/**
		 * 拼接所有远程图片地址，以"|"分隔
		 * */
		private String buildImageUrl() {
			// Skips photos without a remote URL. For URLs a, b and c the result is "a|b|c"; with
			// none it is null.
			String result = null;
			int size = postPhotoList.size();
			for (int i = 0; i < size; i++) {
				BBSPostPhoto photoInfo = postPhotoList.get(i);
				if (!TextUtils.isEmpty(photoInfo.getRemoteUrl())) {
					if (result == null) {
						result = photoInfo.getRemoteUrl();
					} else {
						result += "|" + photoInfo.getRemoteUrl();
					}
				}
			}
			return result;
		}

		/**
		 * 判断远程照片是否都成功
		 * 
		 * @return true 成功
		 */
		private boolean buildRemoteUrl() {
			// True only when every photo has a remote URL; sendBbs uses this to wait for the last
			// upload.
			boolean flag = true;
			int size = postPhotoList.size();
			for (int i = 0; i < size; i++) {
				BBSPostPhoto photoInfo = postPhotoList.get(i);
				if (TextUtils.isEmpty(photoInfo.getRemoteUrl())) {
					flag = false;
					break;
				}

			}

			return flag;
		}

		/**
		 * Returns the whole-number ratio of source to target width. For a 3000 px wide photo and
		 * 700: 3000/700 = 4.28, floored to 4. The decoder may round this to a power of two, and
		 * getSendBitmap finishes the resize.
		 */
		private int calculateWidthSacleSize(int srcWidth, int desWidth) {
			int size = 1;
			if (srcWidth > desWidth) {
				float sacle = srcWidth / (float) desWidth;
				size = (int) Math.floor(sacle);
			}
			return size;
		}

		/**
		 * 压缩图片，宽度不超过PHOTO_MAX_PIX
		 * 
		 * @param postPhotoTemp
		 *            照片信息
		 * @return 压缩后的位图
		 */
		private Bitmap getSendBitmap(BBSPostPhoto postPhotoTemp) {
			Bitmap resultBitmap = null;
			if (postPhotoTemp != null) {
				String path;
				// A non-empty modified path (a rotated copy) takes priority over the original.
				if (postPhotoTemp.getModifiedPath().length() > 0) {
					path = postPhotoTemp.getModifiedPath();
				} else {
					path = postPhotoTemp.getOriginalPath();
				}
				if (!TextUtils.isEmpty(path)) {
					Bitmap bitmap = null;
					String filePath = path;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode fills in only outWidth and outHeight, without loading
					// pixels, so the sample size can be worked out first.
					options.inJustDecodeBounds = true;
					try {
						BitmapFactory.decodeFile(filePath, options);
						options.inJustDecodeBounds = false;
						options.inSampleSize = calculateWidthSacleSize(
								options.outWidth, PHOTO_MAX_PIX);// 换算成sampleSize
						bitmap = BitmapFactory.decodeFile(filePath, options);
						// Only originals are rotated here; a modified copy was saved already
						// rotated.
						if (TextUtils.isEmpty(postPhotoTemp.getModifiedPath())) {// 如果没有修改路径
							bitmap = BitmapUtil.rotate(bitmap,
									postPhotoTemp.getAngle());// 没有经过处理的bitmap,设置角度属性。
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();

						// Scales to exactly 700 px wide, keeping the aspect ratio. A 750x1000
						// decode gives a scale of 0.9333 and a 700x933 result; anything 700 px
						// wide or narrower is used as decoded.
						if (width > PHOTO_MAX_PIX) {
							float sacle = PHOTO_MAX_PIX / (float) width;
							resultBitmap = Bitmap.createScaledBitmap(bitmap,
									PHOTO_MAX_PIX, (int) (height * sacle),
									false);
						} else {
							resultBitmap = bitmap;
						}
					}
				}
			}
			return resultBitmap;
		}

		/**
		 * This is called once for each upload that succeeds or whose reply cannot be read. Because
		 * uploads run asynchronously, the post is only submitted when buildRemoteUrl sees a remote
		 * URL on every photo. In practice that is after the last upload returns. If any earlier
		 * failure cleared flag, it returns early and re-enables the send button instead.
		 */
		private void sendBbs() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (content == null || ((Activity) context).isFinishing()
					|| canceled) {
				if (mTitleView != null) {
					mTitleView.setEnabled(true);
				}
				return;
			}
			if (context != null && !flag) {
				if (mTitleView != null) {
					mTitleView.setEnabled(true);
				}

				return;
			}

			if (buildRemoteUrl()) {
				// 拼接图片
				String imgulr = buildImageUrl();
				try {
					resplyOrSendBbs(context, mTitleView, froumid, topicid,
							floorid, method, topic, content, imgulr);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The no-photo path: it posts with an empty image URL after the same content, finishing
		 * and cancel checks.
		 */
		private void sendBbsPost() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (content == null || ((Activity) context).isFinishing()
					|| canceled) {
				if (mTitleView != null) {
					mTitleView.setEnabled(true);
				}
				return;
			}
			String imgulr = "";
			try {
				resplyOrSendBbs(context, mTitleView, froumid, topicid, floorid,
						method, topic, content, imgulr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

		public void cancel() {
			// Also sets canceled, which the upload callbacks read, since they run outside the
			// background work.
			super.cancel(true);
			canceled = true;
		}
	}
	private void resplyOrSendBbs(final Context context, final View mTitleView,
			String bbsID, String topicid, String replyToTopicId,
			final String method, String title, String content, String imageUrl)
			throws UnsupportedEncodingException {
		// A TreeMap keeps the parameters sorted by key.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", method);
		params.put("forumid", bbsID);
		params.put("boardid", "-1");
		// Topic and floor ids are sent only when Judge accepts them, so a new topic posts without
		// them.
		if (Judge.IsEffectiveCollection(topicid)) {
			params.put("topicId", topicid);
		}
		if (Judge.IsEffectiveCollection(replyToTopicId)) {
			params.put("floorid", replyToTopicId);
		}
		params.put("title", title);
		params.put("content", content);
		if (Judge.IsEffectiveCollection(imageUrl)) {
			params.put("imageurl", imageUrl);
		}
		// The auth ticket comes from preferences and is added only when present.
		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth)) {
			params.put("auth_ticket", auth);
		}

		params.put("pid", URL_PID);
		AutoClubApi.PostAutoClub(608,
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						// Shows a network error and re-enables send; onFinish then enables the
						// same button again.
						super.onFailure(error, content);
						ToastUtil.showNetworkErrorToast(context);
						handRightBtn(true);
						Logger.i(TAG, "fail " + "resplyOrSendBbs==" + content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (mTitleView != null) {
							mTitleView.setEnabled(true);
						}
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Logger.i(TAG, "onSuccess " + "resplyOrSendBbs=="
								+ content);
						if (content != null) {
							try {
								// The reply is ignored if the screen is already closing.
								if (!((Activity) context).isFinishing()) {
									JSONObject object = new JSONObject(content);

									String ID = object
											.getJSONObject("result")
											.optString("Tid");
									String message = object
											.optString("Message");
									int status = object.optInt("status");
									// Status 0 means the server accepted the post; any other
									// status shows the server's Message and re-enables send.
									if (status == 0) {
										// A non-empty topic id means this was a reply: the result
										// goes back to the caller and the screen finishes.
										// Otherwise the new topic's Tid from the reply opens its
										// detail page.
										if (!TextUtils.isEmpty(topicid)) {

											AutoOwnersHomeApplication.umengAnalytics(BBSPostBaseActivity.this, 8,
													new HashMap<>());
											UserBehaviorRecordUtil.getInstance().addRecord(BBSPostBaseActivity.this, 
													4, 3,
													topicid);
											Intent in = new Intent();
											in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											in.putExtra(FGID, bbsID);
											in.putExtra(TID, topicid);
											in.putExtra("froumUrl", shareUrl);
											in.putExtra("from", from);
											in.putExtra("send", "yes");
											setResult(RESULT_OK, in);
											finish();
										} else {
											AutoOwnersHomeApplication.umengAnalytics(BBSPostBaseActivity.this, 7,
													new HashMap<>());
											UserBehaviorRecordUtil.getInstance().addRecord(BBSPostBaseActivity.this, 
													160, 7,
													topicid);
											Intent intent = new Intent(context,
													BBSDetailActivity.class);
											intent.putExtra(FGID, bbsID);
											intent.putExtra(TID, ID);
											intent.putExtra("from", "from_new_detail");
											startActivity(intent);
											finish();
										}
										((BBSPostBaseActivity) context).delete();
										Tool.Toast(context, "发送成功", true);
									} else {
										handRightBtn(true);
										ToastUtil.showShortToast(context, ""
												+ message);
									}

								}
							} catch (Exception e) {

								e.printStackTrace();
							}
						}

					}

				});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the window to resize for the keyboard, which the height check in initView relies
		// on.
		hideSmilie();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void save() {
		String temTitle = topicET.getText().toString();
		String content = contentET.getText().toString();
		// Writes nothing when the title, content and photos are all empty. The untrimmed text is
		// stored.
		if (!TextUtils.isEmpty(temTitle) || !TextUtils.isEmpty(content)
				|| isHasImageInfo()) {
			Logger.i(TAG, "-------save   recycle-------------------");
			Animation animation = new AlphaAnimation(1, 1);
			animation.setDuration(animTime);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					savelayout.setVisibility(View.GONE);
				}
			});
			String imageInfo = photoListToJson();
			Recycle reycleEntity = new Recycle();
			reycleEntity.setUserid(userid);
			reycleEntity.setTopicid(topicid);
			reycleEntity.setFroumid(froumid);
			reycleEntity.setFloorid(floorid);
			reycleEntity.setTempid(tempid);
			reycleEntity.setFloorname(floodName);
			// New topics store the typed title; replies store the title passed in the intent.
			if (type == TYPE_2) {
				reycleEntity.setTitle(temTitle);
			} else {
				reycleEntity.setTitle(title);
			}
			reycleEntity.setType(type);
			reycleEntity.setContent(content);
			reycleEntity.setImageInfo(imageInfo);
			RecycleDao reycleDbUtil = RecycleDao.getInstance();
			reycleDbUtil.insert(reycleEntity);
		}
	}

	private void showSaveDialog(boolean isBackKey) {
		// 标题、内容和图片都为空时删除草稿并退出，否则询问是否保存草稿
		String temTitle = topicET.getText().toString().trim();
		String temContent = contentET.getText().toString().trim();
		// Uses trimmed text. An empty composer deletes any stored draft and closes without asking.
		if (type == TYPE_2 && TextUtils.isEmpty(temTitle)// 帖子
				&& TextUtils.isEmpty(temContent) && !isHasImageInfo()) {
			delete();
			finish();
		} else if (((type == TYPE_0) || (type == TYPE_1))// 回复两种情况
				&& (TextUtils.isEmpty(temContent)) && !isHasImageInfo()) {
			delete();
			finish();
		} else {
			// Opened from the recycle bin, the draft is saved and the screen closed without a
			// prompt.
			if (!fromRecylce) {
				BBsSaveView bbssaveview = new BBsSaveView(this,
						R.string.bbs_save_draft_str,
						R.string.bbs_no_save_draft_str);
				bbssaveview
						.setOnChooseClickListener(new BBsSaveView.OnChooseOnClickListener() {
							@Override
							public void onChooseOnClick(BBsSaveView.BBsSave save) {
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
									// The keyboard is reopened 700 ms later, after
									// bbssaveview.cancel() below has already closed the dialog.
									mHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
											inputMethodManager.showSoftInput(
													contentET,
													InputMethodManager.SHOW_IMPLICIT);
										}
									}, 700);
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
	 * Builds the same key fields as save(), plus type, content and floor name, and deletes the
	 * matching stored draft.
	 */
	public void delete() {
		Recycle reycleEntity = new Recycle();
		reycleEntity.setUserid(userid);
		reycleEntity.setTopicid(topicid);
		reycleEntity.setFroumid(froumid);
		reycleEntity.setFloorid(floorid);
		reycleEntity.setTempid(tempid);
		reycleEntity.setType(type);
		reycleEntity.setContent(content);
		reycleEntity.setFloorname(floodName);
		RecycleDao reycleDbUtil = RecycleDao.getInstance();
		reycleDbUtil.deleteItem(reycleEntity);
	}

	/**
	 * 是否包含图片
	 */
	private boolean isHasImageInfo() {
		// As in isReachMax, only entries with a non-empty original path count as photos.
		boolean isHas = false;
		if (postPhotoList == null || postPhotoList.size() == 0) {
			isHas = false;
		} else {
			for (int i = 0; i < postPhotoList.size(); i++) {
				BBSPostPhoto postPhotoTemp = postPhotoList.get(i);
				if (postPhotoTemp != null
						&& !TextUtils.isEmpty(postPhotoTemp.getOriginalPath())) {
					isHas = true;
					break;
				}
			}
		}
		return isHas;
	}



	/**
	 * Returns "" when there are no photos, so the stored image info is empty and setDraftToView
	 * skips parsing. Each element records index, angle, original, modified and remote path.
	 */
	private String photoListToJson() {
		String result = "";
		if (postPhotoList != null && postPhotoList.size() != 0) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < postPhotoList.size(); i++) {

				BBSPostPhoto postPhotoTemp = postPhotoList.get(i);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("index", i);
					jsonObject.put("angle", postPhotoTemp.getAngle());
					jsonObject.put("originalPath",
							postPhotoTemp.getOriginalPath());
					jsonObject.put("modifiedPath",
							postPhotoTemp.getModifiedPath());
					jsonObject.put("remoteUrl", postPhotoTemp.getRemoteUrl());
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			result = jsonArray.toString();
		}
		return result;
	}

	/**
	 * A parse error leaves the empty list, so nothing is shown.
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
	 * 旋转照片并保存
	 */
	private class RotatePhotoAT extends AsyncTask<Integer, String, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// params[0] is the list index. A rotated copy, limited to PHOTO_MAX_PIX, is written
			// next to the original under a timestamp name. The previous modified copy is deleted
			// and modifiedPath points to the new file.
			BBSPostPhoto postPhotoTemp = postPhotoList.get(params[0]);
			String originalPathStr = postPhotoTemp.getOriginalPath();
			File originalPath = new File(originalPathStr);
			String newPathStr = originalPath.getParent() + "/"
					+ System.currentTimeMillis() + ".jpg";
			postPhotoTemp.setRotateAngle(90);
			Bitmap bitmap = BitmapUtil.rotate(originalPathStr,
					postPhotoTemp.getAngle());
			Bitmap smaller = BitmapUtil.createBitmapWithSpecialPixel(bitmap,
					PHOTO_MAX_PIX);
			BitmapUtil.saveBitmap(smaller, newPathStr);
			deleteTempFile(postPhotoTemp);
			postPhotoTemp.setModifiedPath(newPathStr);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			photoAdapter.notifyDataSetChanged();

		}
	}



	private void hideSmilie() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		isSmilieShow = false;
		showKeyboardType = 0;

	}

	private void setSimlieView(ArrayList<Smilie> smilieList, int smilieHigh) {
		smilieview.setData(smilieList, smilieHigh);
		smilieview.setSmilieClickListener(this);

	}


	@Override
	public void onSmilieClicked(View paramView, int pagerIndex, int index) {
		// Smilies are paged 20 at a time, so page 2, index 5 is entry 45. The code text is
		// appended with an image span over it, so the field's text still holds the code while the
		// picture is shown.
		Smilie smilie = smilieList.get(pagerIndex * 20 + index);
		LinearLayout lin = (LinearLayout) paramView;
		LinearLayout lin1 = (LinearLayout) lin.getChildAt(0);
		ImageView image = (ImageView) lin1.getChildAt(0);
		Drawable drawable = image.getDrawable();
		ImageSpan imageSpan = new ImageSpan(drawable);
		String code = smilie.getCode();
		int length = code.length();
		SpannableString spannableString = new SpannableString(code);
		spannableString.setSpan(imageSpan, 0, length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentET.append(spannableString);
	}

	private class DownloadSmilieAT extends AsyncTask<Object, String, Bitmap> {

		private int start;
		private int end;

		@Override
		protected Bitmap doInBackground(Object... params) {
			String url = (String) params[0];
			// start and end are the offsets of the matched code in builder, where the image span
			// goes.
			start = (Integer) params[1];
			end = (Integer) params[2];
			Bitmap bitmap = BitmapUtil.getBitmapFromUrl(
					BBSPostBaseActivity.this, url);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap1) {
			super.onPostExecute(bitmap1);
			// Scales the downloaded image to a 33 dp square whatever its original shape.
			int realWidth = ToolBox.dip2px(BBSPostBaseActivity.this, 33);
			if (bitmap1 != null) {
				int w = bitmap1.getWidth();
				int h = bitmap1.getHeight();
				Matrix matrix = new Matrix();
				float wScale = (float) realWidth / (float) w;
				float hSacle = (float) realWidth / (float) h;
				matrix.postScale(wScale, hSacle);
				Bitmap bitmap = Bitmap.createBitmap(bitmap1, 0, 0, w, h, matrix,
						true);
				ImageSpan imageSpan = new ImageSpan(BBSPostBaseActivity.this,
						bitmap);
				builder.setSpan(imageSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Each finished download re-sets the whole builder, so spans from earlier
				// downloads stay in the text.
				contentET.setText(builder);
				contentET.setSelection(content.length());
			}

		}

	}

	/**
	 * Shared by codeToSmilie and every DownloadSmilieAT it starts. Each download adds its span to
	 * this builder.
	 */
	private SpannableStringBuilder builder;// 替换表情后的输入内容

	private void codeToSmilie() {

		String content = contentET.getText().toString();
		builder = new SpannableStringBuilder(content);
		// 表情代码格式为 [xxx]
		String r = "\\[(.*?)\\]";
		Pattern p = Pattern.compile(r);
		Matcher m = p.matcher(content);
		while (m.find()) {
			int len = smilieList.size();
			for (int k = 0; k < len; k++) {
				Smilie smilie = smilieList.get(k);
				String code = smilie.getCode();
				// Each code equal to a known smilie starts its own download. Offsets from the
				// plain text stay valid because spans do not change the text's length.
				if (m.group(0).equals(code)) {
					String url = "http://img.forum.example/webpic/smilies/"
							+ smilie.getUrl();
					DownloadSmilieAT downloadat = new DownloadSmilieAT();
					downloadat.execute(url, m.start(), m.end());
				}
			}
		}

		contentET.setSelection(content.length());
	}

	/**
	 * Null until a cache or network load parses it; onSmilieClicked and codeToSmilie read it.
	 */
	private ArrayList<Smilie> smilieList;

	private void getSmilieListRemote() {
		try {
			AsyncHttpClient client = HttpUtil.getInstance();
			client.get("http://api.forum.example/smilie.ashx",
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Logger.i(TAG, "error content ===" + content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							// The raw response is cached before parsing, so the next screen can
							// use it for up to SMILIE_SAVA_MAXTIME.
							HttpCacheUtil.putAgeCache(BBSPostBaseActivity.this,
									"http://api.forum.example/smilie.ashx", content);
							try {
								SmilieParser parser = new SmilieParser();
								BBSPostBaseActivity.this.smilieList = parser
										.parseJsonToResult(content);
								codeToSmilie();// 加载到内存后重新排版
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getSmilieList() {
		String content = HttpCacheUtil.getAgeCache(BBSPostBaseActivity.this,
				"http://api.forum.example/smilie.ashx", SMILIE_SAVA_MAXTIME);
		// A cached copy younger than seven days is used first. An empty cache or a parse error
		// falls back to the network.
		if (content != null && content.length() > 0) {// 缓存不为空，解析放缓存。
			SmilieParser parser = new SmilieParser();
			try {
				BBSPostBaseActivity.this.smilieList = parser
						.parseJsonToResult(content);
				codeToSmilie();// 加载到内存后重新排版
			} catch (Exception e) {
				e.printStackTrace();
				getSmilieListRemote();
			}
		} else {
			getSmilieListRemote();
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		super.updateUIByTheme(theme);
	}
	private int diffHeight;
}
