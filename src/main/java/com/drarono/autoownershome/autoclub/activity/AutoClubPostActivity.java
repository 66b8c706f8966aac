/*
 * Runs the screen for composing a club post with text, up to nine photos or videos, an optional
 * city tag and a target club. It also handles forwarding an existing post and replying in the
 * forum. onCreate builds the views, reads the intent to pick one entry mode, restores any matching
 * draft from RecycleDao and preloads the user's clubs and the smilie list. The send button runs
 * createTopic, which chains callbacks: photos upload one at a time through postImg and addImage,
 * and videos go through three steps per file. Each path ends in postCreateTopic or
 * postForwardTopic. PhotoOrVideotype (0 photos, 1 video, -1 nothing) decides which grid is
 * visible, which picker buttons are active, which list is saved to a draft and which send path
 * runs.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.dialog.AutoClubSelectClubDialog;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubMyTalkClubsModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubDetailsParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.VideoCallBackModel;
import com.drarono.autoownershome.baseapi.model.VideoCategoryModel;
import com.drarono.autoownershome.baseapi.model.VideoDataModel;
import com.drarono.autoownershome.baseapi.parammodel.ForwardTopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.IdPageSuccessParamModel;
import com.drarono.autoownershome.baseapi.parammodel.TopicParamModel;
import com.drarono.autoownershome.baseapi.parammodel.VideoCommitParamModel;
import com.drarono.autoownershome.baseapi.parammodel.VideoCreateParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.FileOnlyParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.bbs.activity.BBSCheckPhotoActivity;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.adapter.BBSPostPhotoAdapter;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.bbs.parser.BBSPostPhotoParser;
import com.drarono.autoownershome.chat.ChatSelectClubDialog;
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
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.video.activity.VideoConfirmActivity;
import com.drarono.autoownershome.video.activity.VideoListActivity;
import com.drarono.autoownershome.video.adapter.PostVideoAdapter;
import com.drarono.autoownershome.video.adapter.VideoTagsAdapter;
import com.drarono.autoownershome.video.data.UploadVideoInfo;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.parser.VideoInfoParser;
import com.drarono.autoownershome.video.tools.Utils;
import com.drarono.autoownershome.video.tools.VideoInfoSingleton;
import com.drarono.autoownershome.widget.BBsSaveView;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.SmilieView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for button clicks, grid item clicks, smilie taps and both club dialogs,
 * so every callback lands in a method of this activity and reads or changes its shared fields.
 */
@TargetApi(11)
public class AutoClubPostActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SmilieView.OnSmilieClickListener,
		AutoClubSelectClubDialog.OnSelectClubClickListener,
		ChatSelectClubDialog.OnSelectClubJoinClickListener {
	public static final String THIS = "AutoClubPostActivity";

	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";

	/**
	 * Fixed file name for the compressed JPEG written before each image upload. Every upload
	 * writes to the same name, so each one overwrites the file from the one before.
	 */
	private final String CACHEIMGNAME = "1.jpeg";
	/**
	 * Placeholder text that initView puts in the club selector, shown until a club name is known
	 * from the intent, the draft or the selection dialog.
	 */
	private final String DEFAULT_CLUB = "车友会";
	/**
	 * Message that createTopic shows when no club id has been set.
	 */
	private final String NO_SELECT_CLUB = "要发送到哪个车友会，告诉我一下嘛";
	// 转发分享图片宽高
	private final String FORWARD_IMG_W_H = "100";

	/**
	 * Intent extra keys read in getData; the same fgid and tid keys are written back into the
	 * reply result in resplyOrSendBbs.
	 */
	public static final String FGID = "fgid";
	public static final String FLOOD_NAME = "flood_name";

	public static final String TID = "tid";
	public static final String FLOOD_ID = "floodId";

	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String TMEP_ID = "temp_id";

	/**
	 * Post kinds carried in the type extra. Only TYPE_2 shows the title field and uses the
	 * new-topic forum method; any other value takes the reply path in handleBBSType and
	 * showSaveDialog.
	 */
	public static final int TYPE_0 = 0; // 回帖
	public static final int TYPE_3 = 3;
	public static final int TYPE_1 = 1; // 回帖
	public static final int TYPE_2 = 2; // 发帖
	/**
	 * Fixed pid value sent with every forum reply or topic request built in resplyOrSendBbs.
	 */
	public static final String URL_PID = "16"; // pid

	/**
	 * Forum share URL taken from the froumUrl extra and put back into the result intent after a
	 * successful reply.
	 */
	private static String shareUrl;
	public static final String FROM_RECYCLE = "from_recycle";
	public static final String FROM_RECYLE = "from_recyle";

	/**
	 * When set, leaving the screen saves or deletes the draft silently instead of opening the save
	 * prompt.
	 */
	private boolean fromRecylce;

	/**
	 * Task mode: a preset image, club id and text come in the intent. Leaving returns a cancel
	 * result, and success returns a success result with taskno and the new topic id.
	 */
	private boolean from_yi_plan;
	private String yi_plan_img_url;
	private int taskno;

	private SmilieView smilieview;

	private TextView currentClub, saveTv, contentSize;
	private NoScrollGridView photoGridview, videoGridview, video_tags;
	private RelativeLayout listview_photo;

	private EditText topicET, contentET;

	private View viewPhoto, viewVideo;

	private BBSPostPhotoAdapter photoAdapter;
	private PostVideoAdapter videoAdapter;

	/**
	 * Only used when type is TYPE_2: the send button is enabled when both the title and the
	 * content are non-empty.
	 */
	private boolean isTopic, isContent;

	private TextView back, send, titleTv;

	private ImageView camera, video, showkeyboard, albumButton;

	private boolean isSmilieShow;

	private int showKeyboardType;

	/**
	 * Forum API method name chosen by handleBBSType and passed to CompressAndUploadTask for the
	 * forum request.
	 */
	private String method;

	private String userid;

	private String username;

	private LinearLayout activityRootView;

	/**
	 * Written by the global layout listener: the height difference while the keyboard is judged
	 * open, and the difference while it is judged closed.
	 */
	private int keyboardHeight;

	private int diffHeight;

	private ArrayList<Smilie> smilieList;

	/**
	 * Spannable copy of the content text, rebuilt by codeToSmilie. Each DownloadSmilieAT later
	 * sets an image span on its own range and writes the whole builder back into the field.
	 */
	private SpannableStringBuilder builder;

	/**
	 * Shared progress dialog for all club send paths. showSend creates it, and error handlers,
	 * sendFail, Delete and successful sends dismiss it.
	 */
	private CancelableDialog cancelDialog;

	protected String content;

	protected String topic;

	protected String froumid, floodName;

	protected String topicid;

	protected String tempid;

	protected String floorid;

	private String title;

	/**
	 * File paths returned by the album picker; regroupPhotoList turns them into entries appended
	 * to postPhotoList.
	 */
	private ArrayList<String> mPhotoList = new ArrayList<String>();// 新添加图片集合

	/**
	 * Photos shown in the grid and sent in list order. postImgIndex walks this list during upload.
	 */
	private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();// 图片集合

	/**
	 * Videos shown in the video grid; the video upload chain walks this list by index.
	 */
	private ArrayList<VideoInfo> postVideoList = new ArrayList<VideoInfo>();

	/**
	 * Message code that mHandler handles by calling save(); removeHandler drops any pending one
	 * before a successful post finishes the screen.
	 */
	private final int FLAG_SAVE = 1;

	private final int DELAYED_TIME = 30000;

	private boolean isKeyboardShow;

	/**
	 * Post kind from the type extra, compared against TYPE_0, TYPE_1 and TYPE_2.
	 */
	private int type;

	// 是否从圈子来
	private boolean isFromAc;
	// 是否从主题来
	private boolean isFromAc_t;
	// 是否从转发来
	private boolean isFromAc_f;
	// 是否从草稿箱来
	private boolean isFromAc_h;
	// 俱乐部ID
	private int acCID = -1;

	/**
	 * Copy of the starting club id from the intent. acCID is the live target club: -1 blocks
	 * createTopic, and the club dialog or the task mode can change it. Delete builds its draft key
	 * from this copy, so it matches the draft found on entry even after the user picks another
	 * club.
	 */
	private int acCID_h = -1;

	private String currentClubName;
	// 主题入口当前主体
	private String currentTheme;
	// 父贴ＩＤ，即转发贴
	private int parentTID = -1;

	private ImageView myCityIcon;
	private TextView myCityText;
	// 内容是否带地区标签
	private boolean postMyCity;

	/**
	 * JSON results of finished image uploads, added by addImage in upload order and sent as the
	 * photos array. It is cleared before each non-video send.
	 */
	private ArrayList<JSONObject> photoList = new ArrayList<JSONObject>();

	private int currentSuccTID = -1;
	// 是否需要读取视频信息
	private boolean isGetVideoInfo = false;
	// 0:图片;1视频;-1还没选内容;
	private int PhotoOrVideotype = -1;
	/**
	 * Text for the dialog that addDialog opens.
	 */
	private final String WAITING_TIP = "正在加载,请稍后";

	/**
	 * Codes given to each request model as errorDeal. Each handler's switch checks them to detect
	 * failure, while the request's own API number arrives as msg.what on success.
	 */
	private final int API_AUTOCLUB_CLUB_TOPIC_CREATE_TOPIC_ERROR = 100;
	private final int API_AUTOCLUB_CLUB_TOPIC_FORWARD_TOPIC_ERROR = 101;
	private final int API_AUTOCLUB_VIDEO_CATEGORY_ERROR = 102;
	//get视频参数
	private final int API_AUTOCLUB_VIDEO_CREATE_ERROR = 103;
	//上传es
	private final int API_AUTOCLUB_VIDEO_UPLOAD_ERROR = 104;
	//提交
	private final int API_AUTOCLUB_VIDEO_COMMIT_ERROR = 105;
	private final int API_AUTOCLUB_CLUB_TOPIC_UPLOAD_IMAGE_ERROR = 105;

	private final int API_AUTOCLUB_CLUB_CLUBS_OF_USER_ERROR = 150;

	private int videoTagsIndex = -1;
	private ArrayList<VideoCategoryModel> videoTagList = new ArrayList<VideoCategoryModel>();

	// 选择视频标签
	AdapterView.OnItemClickListener videoTagsClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Remembers the chosen tag for createTopic and drafts, then highlights it. setClubType
			// subtracts the one added here, so position 2 selects child 2.
			videoTagsIndex = position;
			setClubType(position + 1);
		}
	};

	public static final String MAX_INPUT_TIP = "只能输入140个字哦~";

	/**
	 * Number of photos taken when send is pressed; addImage compares the count of finished uploads
	 * against it to know when to create the topic.
	 */
	private int photoNum;

	/**
	 * Clubs the dialog can offer, built one status check at a time by addClubTalkState; myClubs
	 * holds the raw list from the server.
	 */
	private List<AutoClubMyTalkClubsModel> myTalkClubs;
	private List<AutoClubListModel> myClubs;
	private AutoClubSelectClubDialog autoListDialog;
	/**
	 * Cursor into myClubs during the member-status chain; the chain ends once it reaches
	 * myClubs.size().
	 */
	private int myClubCount;

	protected String path = "name.jpg";
	private Uri mImageCaptureUri;

	/**
	 * Request codes that onActivityResult switches on: the camera returns to 0 and the album
	 * picker to 100.
	 */
	public final int CAMERA_PHOTO_REQUEST_ID = 0;
	public static final int LOCAL_PHOTO_REQUEST_ID = 100;

	/**
	 * Upper limit on photos per post, checked by both picker buttons against isReachMax().
	 */
	public static final int PHOTO_MAX_SIZE = 9;

	/**
	 * Index in postPhotoList of the next photo to upload. createTopic and addImage advance it
	 * after starting each upload. Photos are capped at 700 pixels wide before upload
	 * (PHOTO_MAX_PIX), and isHideCamera2Photo hides the photo entry points.
	 */
	private int postImgIndex;

	// 图片最大宽度
	private final int PHOTO_MAX_PIX = 700;
	// 隐藏拍照入口
	private boolean isHideCamera2Photo = false;

	/**
	 * True while the video upload chain may go on. Each step checks it before starting the next,
	 * and cancelling the progress dialog clears it so late callbacks stop the chain.
	 */
	private boolean isSendRunning = false;
	/**
	 * Results of committed videos in the current send, used to build the Videos array and saved to
	 * preferences after a successful post.
	 */
	private ArrayList<UploadVideoInfo> upLoadVideoInfoList = new ArrayList<UploadVideoInfo>();

	private final String fileUploadTxt = "正在上传";
	private CancelableDialog waitingDialog1;
	/**
	 * Set when the user leaves to find a club to join, so the next tap on the club selector
	 * reloads the club list instead of showing the stale one.
	 */
	private boolean isLoadDialog = false;
	private CancelableDialog waitingDialog;
	private ChatSelectClubDialog cscd;

	/**
	 * initView must run before initData, because getData and the draft restore already write to
	 * camera, currentClub, contentET and other views that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initView();
		initData();
		this.disableWipe();

		from_yi_plan();

	}

	/**
	 * Order matters: getData sets acCID and currentTheme, which getQueryBean uses as the draft key
	 * in setDraftToView. handleBBSType then sets the title text and the forum method from the type
	 * read earlier.
	 */
	private void initData() {
		getData();
		setDraftToView();
		handleBBSType();
		getSmilieList();

	}

	/**
	 * Reads the intent extras and login values from preferences. The from extra selects one entry
	 * mode: club post, theme post, draft recovery or forward. Each mode sets up the club, the
	 * theme or the forwarded topic.
	 */
	private void getData() {
		userid = PreferenceTool.get("userid");
		username = PreferenceTool.get("username");

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		froumid = extras.getString(FGID);
		floodName = extras.getString(FLOOD_NAME);
		topicid = extras.getString(TID);
		floorid = extras.getString(FLOOD_ID);
		title = extras.getString(TITLE);
		type = extras.getInt(TYPE, 0);
		tempid = extras.getString(TMEP_ID);
		shareUrl = extras.getString("froumUrl");
		fromRecylce = extras.getBoolean(FROM_RECYCLE, false);
		isGetVideoInfo = extras.getBoolean("isGetVideoInfo", false);

		isHideCamera2Photo = extras.getBoolean("isHideCamera2Photo", false);

		PhotoOrVideotype = extras.getInt("PhotoOrVideotype", -1);

		// A task-mode image URL is only read when the mode flag is set, so yi_plan_img_url stays
		// null otherwise and from_yi_plan() does nothing.
		from_yi_plan = getIntent().getBooleanExtra("from_yi_plan", false);

		if (from_yi_plan) {
			yi_plan_img_url = getIntent().getStringExtra("yi_plan_img_url");
		}

		// 圈子发布
		isFromAc = "from_ac_new".equals(intent.getStringExtra("from"));
		// 圈子主题发布
		isFromAc_t = "from_ac_theme".equals(intent.getStringExtra("from"));

		// 草稿箱回收设置
		isFromAc_h = "from_ac_recycle".equals(intent.getStringExtra("from"));

		// 转发
		isFromAc_f = "from_ac_forward".equals(intent.getStringExtra("from"));

		// Reset before the mode branches so later equals() calls, draft keys and the content
		// watcher never see null.
		currentTheme = "";

		currentClubName = "";

		// In club mode with the camera hidden, only video posting is left, so both photo entry
		// points are hidden.
		if (isHideCamera2Photo && isFromAc) {
			camera.setVisibility(View.GONE);
			albumButton.setVisibility(View.GONE);
		}

		// Club mode: the club comes from cid and cname. acCID_h keeps the same id for Delete, and
		// video tags are loaded from the cache or fetched.
		if (isFromAc) {
			acCID = intent.getIntExtra("cid", -1);
			acCID_h = acCID;
			currentClubName = intent.getStringExtra("cname");
			if (!Judge.IsEffectiveCollection(currentClubName)) {
				currentClubName = "";
			}
			if (-1 != acCID) {
				currentClub.setText(currentClubName);
			}

			// 获取视频标签
			paserVideoTagsStr();
		} else if (isFromAc_t) {
			currentTheme = intent.getStringExtra("theme");
			if (!Judge.IsEffectiveCollection(currentTheme)) {
				currentTheme = "";
			}
			contentET.setText(currentTheme);
			contentET.setSelection(currentTheme.length());
		} else if (isFromAc_h) {
			// 来自动态草稿箱回收
			acCID = intent.getIntExtra("cid", -1);
			acCID_h = acCID;
			currentTheme = intent.getStringExtra("theme");

			if (!Judge.IsEffectiveCollection(currentTheme)) {
				currentTheme = "";
			}

			paserVideoTagsStr();
		} else if (isFromAc_f) {
			String tid = intent.getStringExtra("theme");
			if (Judge.IsEffectiveCollection(tid)) {
				parentTID = Integer.parseInt(tid);
				getDynamic();
			}
			isHideCamera2Photo = true;
			findViewById(R.id.re_bottom).setVisibility(View.GONE);
		}

		// Loads the user's clubs in the background with no spinner and no dialog, so a later tap
		// on the selector can show them at once.
		getMyAutoClubList(false, false);
	}

	/**
	 * Task mode with an image: hides every picker and the club selector, takes the club and task
	 * number from the intent, prefills the text and adds the given image as the only photo.
	 * handlePhotoList then hides its delete icon.
	 */
	private void from_yi_plan() {
		if (from_yi_plan) {
			if (!TextUtils.isEmpty(yi_plan_img_url)) {
				camera.setVisibility(View.GONE);
				albumButton.setVisibility(View.GONE);
				video.setVisibility(View.GONE);
				findViewById(R.id.autoclub_list).setVisibility(View.INVISIBLE);
				acCID = getIntent().getIntExtra("clubId", -1);
				taskno = getIntent().getIntExtra("taskno", -1);

				String getContent = getIntent().getStringExtra("topicContent");
				if (!TextUtils.isEmpty(getContent)) {
					contentET.setText(getContent);
					contentET.setSelection(getContent.length());
					handRightBtn(true);
				}

				BBSPostPhoto photo = hanlderPhoto(yi_plan_img_url);
				postPhotoList.add(photo);
				this.handlePhotoList();
				sendDynamic();

			}
		}

	}

	/**
	 * 解析Vtags
	 */
	private void paserVideoTagsStr() {
		// Tags are cached in preferences as a serialized string (written in getVideoTags). A cache
		// hit fills videoTagList; a read error only logs. Without a cache, tags are fetched here
		// only in club mode with the camera hidden, and a failed fetch finishes the screen.
		String videoTags = PreferenceTool.get("video_tags", "");
		if (!TextUtils.isEmpty(videoTags)) {
			try {
				videoTagListAddList(Utils.String2List(videoTags));
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (isHideCamera2Photo && isFromAc) {
				getVideoTags(false, true, true);
			}
		}

	}

	/**
	 * 获取视频标签
	 */
	private void getVideoTags(final boolean openSelectVideo,
			final boolean isFailFinish, final boolean isCancalFinish) {
		// Flags: openSelectVideo opens the video picker after tags arrive, isFailFinish closes the
		// screen when the fetch fails, and isCancalFinish is handed to Utils.getVideoTags.
		// msg.what -1 means failure and 1 means success with the list in msg.obj.
		Utils.getVideoTags(this, true, isCancalFinish, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case -1:
					Tool.Toast(AutoClubPostActivity.this, "网络异常,请稍后再试~", true);
					if (isFailFinish) {
						finish();
					}
					break;
				case 1:
					videoTagListAddList((ArrayList<VideoCategoryModel>) msg.obj);
					setVideoTagsData(videoTagList);
					try {
						// Only a non-empty list is cached, and only then is the picker opened, so
						// an empty reply leaves the user on this screen with no picker.
						if (videoTagList != null && videoTagList.size() > 0) {
							PreferenceTool.put("video_tags",
									Utils.List2String(videoTagList));
							PreferenceTool.commit();
							if (openSelectVideo) {
								openSelectVideo();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		});

	}

	private void videoTagListAddList(ArrayList<VideoCategoryModel> list) {
		// Replaces the contents instead of appending, so repeated loads never duplicate tags; it
		// also refreshes the tag grid.
		videoTagList.clear();
		videoTagList.addAll(list);
		setVideoTagsData(videoTagList);
	}

	/**
	 * 打开视频编辑
	 */
	private void openSelectVideo() {

		Intent localIntent = new Intent(AutoClubPostActivity.this,
				VideoListActivity.class);
		localIntent.putExtra("type", 0);
		startActivity(localIntent);
	}

	private void setVideoTagsData(ArrayList<VideoCategoryModel> m) {
		// The tag adapter is created lazily on first use. An empty or null list leaves the grid as
		// it was, and the current videoTagsIndex is passed in so the chosen tag stays marked.
		if (videotagadapter == null) {
			videotagadapter = new VideoTagsAdapter(this);
			video_tags.setAdapter(videotagadapter);
		}
		if (m != null && m.size() > 0) {
			videotagadapter.setList(m, videoTagsIndex);
		}
	}

	/**
	 * @Title: setDraftToView
	 * @Description: 将草稿箱的数据设置到界面
	 * @return void 返回类型
	 */
	private void setDraftToView() {
		// Looks up the draft that matches this user, club id and theme. It restores the theme or
		// club name, the content, the title for TYPE_2, and either the photo list or the video
		// list according to the stored pVtype.
		Recycle queryBean = getQueryBean();
		Recycle result = RecycleDao.getInstance().queryACItem(queryBean);
		if (Judge.IsEffectiveCollection(result)) {
			// 草稿箱暂存主题
			currentTheme = result.getFroumid();
			// An empty stored theme marks a club post draft, whose tempid field carries the club
			// name written by save().
			if (!Judge.IsEffectiveCollection(currentTheme)) {
				currentTheme = "";
				currentClubName = result.getTempid();
				if (!Judge.IsEffectiveCollection(currentClubName)) {
					currentClubName = "";
				} else {
					currentClub.setText(currentClubName);
				}
			}
			content = result.getContent();
			// save() stores a single space for empty content, so text that is blank after trimming
			// is not put back into the field.
			if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
				contentET.setText(content);
				contentET.setSelection(content.length());
			}
			if (type == TYPE_2) {
				title = result.getTitle();
				if (!TextUtils.isEmpty(title)) {
					topicET.setText(title);
					topicET.setSelection(title.length());
				}
			}
			String jsonPhotoList = result.getImageInfo();
			String jsonVideoList = result.getVideoInfo();
			// 图片
			if (result.getpVtype() == 0 && !TextUtils.isEmpty(jsonPhotoList)) {
				postPhotoList = parsePhotoList(jsonPhotoList);
				if (!CollectionsWrapper.isEmpty(postPhotoList)) {
					PhotoOrVideotype = 0;
					groupChange(false, false);
					photoClickAble();
				}
			} else if (result.getpVtype() == 1
					&& !TextUtils.isEmpty(jsonVideoList)) {
				// 视频
				postVideoList = parseVideoList(jsonVideoList);
				if (!CollectionsWrapper.isEmpty(postVideoList)) {
					// 判断路劲是否存在
					if (checkVideoExists()) {
						PhotoOrVideotype = 1;
						videoTagsIndex = result.getVtindex();
						sendVideo();
						groupChange(false, false);
						// 设置标签列表
						if (videoTagList != null && videoTagList.size() > 0) {
							setVideoTagsData(videoTagList);
						} else {
							getVideoTags(false, true, true);
						}
						videoClickAble();
					} else {
						Tool.Toast(this, "视频已被删除,请重新选择", true);
						resetVideoAllInfo();
						Delete();
						PhotoOrVideotype = -1;
					}
				}
			} else {
				// 什么都没选
				photoVideoClickAble();
				PhotoOrVideotype = -1;
			}
		}
	}

	/**
	 * @Title: resetVideoAllInfo
	 * @Description: 重置视频所有信息
	 * @return void 返回类型
	 */
	private void resetVideoAllInfo() {
		// Empties the video list and tag choice, then refreshes the grid so it shows no video.
		postVideoList.clear();
		videoTagsIndex = -1;
		handleVideoList();
	}

	/**
	 * Builds the draft lookup key: the user id, acCID as topicid, currentTheme as froumid and the
	 * fixed type 999 that every draft written here uses.
	 */
	private Recycle getQueryBean() {
		Recycle item = new Recycle();
		String userid = PreferenceTool.get("userid");
		item.setUserid(userid);
		item.setTopicid(String.valueOf(acCID));
		item.setFroumid(currentTheme);
		// 论坛暂存都设为999
		item.setType(999);
		return item;
	}

	/**
	 * @Title: handleBBSType
	 * @Description: 判断类型加入
	 */
	private void handleBBSType() {
		// TYPE_2 uses the new-topic method with the title field shown and a timestamp tempid when
		// none was passed in. All other types use the reply method and pick the title text from
		// the entry mode.
		if (type == TYPE_2) {
			method = "user.forum.addtopic";
			topicET.setVisibility(View.VISIBLE);
			titleTv.setText("发帖");
			if (TextUtils.isEmpty(tempid)) {
				this.tempid = String.valueOf(System.currentTimeMillis());
			}
		} else {
			method = "user.forum.addreply";
			topicET.setVisibility(View.GONE);
			if (isFromAc) {
				// A club post that already arrives with video info gets the video title instead of
				// the default one.
				if (isGetVideoInfo) {
					sendVideo();
				} else {
					titleTv.setText("发动态");
				}
			} else if (isFromAc_t) {
				titleTv.setText("发言");
			} else if (isFromAc_h) {
				if (Judge.IsEffectiveCollection(currentTheme)) {
					titleTv.setText("发言");
				} else {
					titleTv.setText("发动态");
				}
			} else if (isFromAc_f) {
				titleTv.setText("转发");
			}
		}
	}

	/**
	 * Inflates the layout and adds both media grids to one container: the photo grid shows and the
	 * video grid, with its tag row, starts hidden. It wires all listeners, starts with send
	 * disabled and sets up the 0/140 counter and the optional city tag.
	 */
	public void initView() {
		setContentView(R.layout.ac_post);
		this.disableWipe();
		scrollview = (ScrollView) this.findViewById(R.id.scrollview);
		this.listview_photo = (RelativeLayout) this
				.findViewById(R.id.listview_photo);
		this.viewPhoto = ToolBox.getLayoutInflater().inflate(
				R.layout.adapter_photo_list_gridview, null);
		this.photoGridview = (NoScrollGridView) viewPhoto
				.findViewById(R.id.gridView);
		// A transparent selector removes the default highlight on the photo grid.
		this.photoGridview.setSelector(new ColorDrawable(0));
		this.photoGridview.setOnItemClickListener(this);
		this.listview_photo.addView(viewPhoto);

		this.viewVideo = ToolBox.getLayoutInflater().inflate(
				R.layout.adapter_video_list_gridview, null);
		this.videoGridview = (NoScrollGridView) viewVideo
				.findViewById(R.id.gridView);
		this.video_tags = (NoScrollGridView) viewVideo
				.findViewById(R.id.video_tags);
		video_tags.setOnItemClickListener(videoTagsClick);
		this.viewVideo.setVisibility(View.GONE);
		this.videoGridview.setOnItemClickListener(this);
		this.listview_photo.addView(viewVideo);

		this.video = (ImageView) findViewById(R.id.video);
		this.video.setOnClickListener(this);

		back = (TextView) this.findViewById(R.id.left_img_btn);
		back.setOnClickListener(this);

		savelayout = this.findViewById(R.id.save_layout);

		send = (TextView) this.findViewById(R.id.right_txt_btn);
		send.setOnClickListener(this);
		handRightBtn(false);
		titleTv = (TextView) this.findViewById(R.id.title_txt);
		saveTv = (TextView) this.findViewById(R.id.save_txt);
		showkeyboard = (ImageView) this.findViewById(R.id.showkeyboard);
		showkeyboard.setOnClickListener(this);

		activityRootView = (LinearLayout) findViewById(R.id.lin_root);
		activityRootView
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							// Judges whether the keyboard is open from how much shorter the root
							// layout is than the window. For example, a window of 1920 and a
							// layout of 1200 give 720, which is over 100, so the keyboard counts
							// as open and keyboardHeight becomes 720.
							public void onGlobalLayout() {
								int heightDiff = activityRootView.getRootView()
										.getHeight()
										- activityRootView.getHeight();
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

		// 标题
		this.topicET = (EditText) findViewById(R.id.topic);

		// 输入内容框
		this.contentET = (EditText) findViewById(R.id.content);

		this.topicET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The title only matters for new topics, so this watcher does nothing for other
				// types.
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

		this.contentET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (type == TYPE_2) {
					// For new topics the content counts when ToolBox.getCount of the trimmed text
					// is above zero. Send needs both a title and content.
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
					// The counter shows the trimmed length and turns red above 140. For example,
					// 141 characters show 141 in red, while createTopic checks the untrimmed
					// length of the field.
					int size = s.toString().trim().length();
					String col = null;
					if (140 < size) {
						col = Value.GetColorString(R.color.ac_red);
					} else {
						col = Value.GetColorString(R.color.aoh_gray1);
					}
					contentSize.setTextColor(Color.parseColor(col));
					contentSize.setText(String.valueOf(size));
					String text = s.toString().trim();
					// Send is enabled only when the trimmed text is not just the prefilled theme
					// and passes Judge's check, so a theme post needs text beyond the theme.
					if (!currentTheme.equals(text)
							&& Judge.IsEffectiveCollection(text)) {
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

		currentClub = (TextView) findViewById(R.id.ac_post_current_club_tv);
		currentClub.setOnClickListener(this);
		currentClub.setText(DEFAULT_CLUB);
		contentSize = (TextView) findViewById(R.id.ac_post_content_size_left_tv);
		contentSize.setText("0");
		((TextView) findViewById(R.id.ac_post_content_size_right_tv))
				.setText("/140");
		// 显示当前城市
		String city = PreferenceTool.get("city_name");
		// Strips the city suffix character from the stored city name. The city row is shown, and
		// city tagging starts on, only when a name remains.
		city = city.replace("市", "");
		if (Judge.IsEffectiveCollection(city)) {
			myCityIcon = (ImageView) findViewById(R.id.ac_post_current_city_iv);
			myCityText = (TextView) findViewById(R.id.ac_post_current_city_tv);
			((LinearLayout) findViewById(R.id.ac_post_current_city_ll))
					.setOnClickListener(this);
			((LinearLayout) findViewById(R.id.ac_post_current_city_ll))
					.setVisibility(View.VISIBLE);
			myCityText.setText(city);
			postMyCity = true;
		} else {
			postMyCity = false;
		}

	}

	private void setClubType(int type) {
		// Walks the tag grid's current child views and highlights the one at type - 1 while
		// resetting the rest. For example, tag position 0 arrives as type 1 and lights child 0.
		for (int i = 0; i < video_tags.getChildCount(); i++) {
			String col;
			VideoTagsAdapter.TopicsHolder holder = (VideoTagsAdapter.TopicsHolder) video_tags
					.getChildAt(i).getTag();
			if (Judge.IsEffectiveCollection(holder)
					&& i == Integer.parseInt(String.valueOf(type - 1))) {
				holder.Back
						.setBackgroundResource(R.drawable.ac_create_club_topic_back);
				col = Value.GetColorString(R.color.white);
			} else {
				holder.Back
						.setBackgroundResource(R.drawable.ac_create_club_topic_back_white2);
				col = Value.GetColorString(R.color.aoh_gray3);
			}
			holder.Topic.setTextColor(Color.parseColor(col));

		}
	}

	/**
	 * @Title: handRightBtn
	 * @param isClick
	 *            是否可点击
	 * @return void 返回类型
	 */
	private void handRightBtn(boolean isClick) {
		// Single place that enables or disables the send button; the text watchers, send paths and
		// dialogs all go through it.
		if (!isClick) {
			send.setEnabled(false);
		} else {
			send.setEnabled(true);
		}
	}

	private void deleteTempFile(BBSPostPhoto postPhotoTemp) {
		// Deletes the edited copy of a photo, if one exists on disk, so rotated or compressed
		// files do not pile up; the original file is left alone.
		String modifyPath;
		modifyPath = postPhotoTemp.getModifiedPath();
		File originalPath1 = new File(modifyPath);
		if (originalPath1.exists()) {
			originalPath1.delete();
		}
	}

	private VideoTagsAdapter videotagadapter;
	private ScrollView scrollview;
	private View savelayout;

	/**
	 * Handles every tappable view. Photo buttons check the nine-photo limit, the video button may
	 * fetch tags first, and delete icons carry their grid position as a view tag. The send button
	 * copies the text into currentContent before createTopic reads it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_post_current_club_tv:
			// The club dialog is shown from memory only after a successful load and when the user
			// has not left to join a club. Otherwise the list is reloaded with a spinner and the
			// dialog opens when loading ends.
			if (isGetMyAutoClubList && !isLoadDialog) {
				showSelectClubDialog();
			} else {
				getMyAutoClubList(true, true);
			}
			break;
		case R.id.ac_post_current_city_ll:
			// Toggles whether postCreateTopic sends the city, and swaps the icon and text colour
			// to match.
			postMyCity = !postMyCity;
			if (postMyCity) {
				myCityIcon
						.setBackgroundResource(R.drawable.ac_post_city_icon);
				myCityText.setTextColor(Color
						.parseColor(Value.GetColorString(R.color.aoh_blue)));
			} else {
				myCityIcon
						.setBackgroundResource(R.drawable.ac_post_city_icon_no);
				myCityText.setTextColor(Color
						.parseColor(Value.GetColorString(R.color.aoh_gray2)));
			}
			break;

		case R.id.camera:
			// The limit counts only photos with an original path; see isReachMax.
			if (isReachMax() >= PHOTO_MAX_SIZE) {
				Toast.makeText(this, "您最多可以选择9张图片", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (ToolBox.isSdCardAvailable()) {
					// The camera writes to a timestamped JPEG in the external cache, and the URI
					// is kept so onActivityResult can read the file. With no SD card the tap does
					// nothing.
					mImageCaptureUri = Uri
							.fromFile(new File(BitmapCommonUtils
									.getExternalCacheDir(getApplicationContext()),
									"tmp_"
											+ String.valueOf(System
													.currentTimeMillis())
											+ ".jpg"));
					i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
					try {
						i.putExtra("return-data", true);
						startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.album:

			ToolBox.hideSoftKeyBoard(this);

			if (isReachMax() >= PHOTO_MAX_SIZE) {
				Toast.makeText(this, "您最多可以选择9张图片", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The picker gets the remaining room. For example, with 4 photos chosen it may
				// return at most 9 - 4 = 5.
				int count = PHOTO_MAX_SIZE - isReachMax();
				Intent intent = new Intent(this, SystemPhotoFragmentActivity.class);
				intent.putExtra("count", count);
				startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
			}
			break;
		// 发送视频
		case R.id.video:
			// Opens the video picker at once when tags are loaded; otherwise it fetches them first
			// and opens the picker on success without closing the screen on failure.
			if (videoTagList != null && videoTagList.size() > 0) {
				openSelectVideo();
			} else {
				getVideoTags(true, false, false);
			}

			break;

		case R.id.showkeyboard:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.ac_post_tip_back_iv:
		case R.id.ac_post_tip_iv:
			findViewById(R.id.ac_post_tip_back_iv).setVisibility(View.GONE);
			findViewById(R.id.ac_post_tip_iv).setVisibility(View.GONE);
			break;
		case R.id.img_delete:
			// The delete icon's tag holds the item position. Removing the video returns the screen
			// to the nothing-chosen state. Removing a photo deletes its edited copy, and only an
			// empty photo list resets the type and re-enables all buttons.
			if (PhotoOrVideotype != -1) {
				if (PhotoOrVideotype == 1) {
					int k = (Integer) v.findViewById(R.id.img_delete).getTag(
							R.id.img_delete);
					postVideoList.remove(k);
					viewVideo.setVisibility(View.GONE);
					handleVideoList();
					PhotoOrVideotype = -1;
					photoVideoClickAble();
					if (isHideCamera2Photo) {

					} else {
						sendDynamic();
					}
				} else {

					int deletePosition = (Integer) v.findViewById(
							R.id.img_delete).getTag(R.id.img_delete);
					BBSPostPhoto postPhotoTemp = postPhotoList
							.get(deletePosition);
					deleteTempFile(postPhotoTemp);
					postPhotoList.remove(deletePosition);
					photoAdapter.notifyDataSetChanged();
					if (postPhotoList == null || postPhotoList.size() <= 0) {
						PhotoOrVideotype = -1;
						photoVideoClickAble();
						sendDynamic();
					}
				}
			}
			break;

		case R.id.left_img_btn:
			// In recycle mode leaving never asks: an empty post deletes the draft and anything
			// else is saved. Task mode returns a cancel result with taskno and club id, and other
			// modes go through the save prompt.
			if (fromRecylce) {
				String content = contentET.getText().toString().trim();
				String temTitle = topicET.getText().toString().trim();
				if (TextUtils.isEmpty(temTitle) && TextUtils.isEmpty(content)
						&& !isHasImageInfo() && !isHasVideoInfo()) {
					Delete();
				} else {
					save();
				}
				finish();

			} else {
				if (!from_yi_plan) {
					showSaveDialog(false);
				} else {
					Intent data = new Intent();
					data.putExtra("type", "cancel");
					data.putExtra("taskno", taskno);
					data.putExtra("topicId", acCID);
					setResult(RESULT_OK, data);
					finish();
				}

			}
			break;
		case R.id.right_txt_btn:

			// With no network nothing is sent. For non-video posts the photo count, upload results
			// and upload index are reset here, because addImage relies on them to walk the photo
			// list from the first photo.
			if (!Judge.CheckNet(this)) {
				Tool.Toast(this, "网络不给力呦，亲~", true);
				break;
			}

			currentContent = contentET.getText().toString();

			if (PhotoOrVideotype != 1) {
				photoNum = postPhotoList.size();
				photoList.clear();
				postImgIndex = 0;
			}
			createTopic();
			break;
		default:
			break;
		}
	}

	private String currentContent;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Video items open the confirm screen using the fixed copy if it exists, else the clipped
		// copy, else the stored path. Photo items open the viewer with both the original and
		// edited paths.
		if (PhotoOrVideotype != -1) {
			if (PhotoOrVideotype == 1) {
				VideoInfo vi = postVideoList.get(position);
				if (vi != null) {
					if (!TextUtils.isEmpty(vi.getFixedPath())
							&& new File(vi.getFixedPath()).exists()) {
						vi.setPath(vi.getFixedPath());
					} else if (!TextUtils.isEmpty(vi.getClipedPath())
							&& new File(vi.getClipedPath()).exists()) {
						vi.setPath(vi.getClipedPath());
					}
					Intent localIntent = new Intent(AutoClubPostActivity.this,
							VideoConfirmActivity.class);
					localIntent.putExtra("videoInfo", vi);
					localIntent.putExtra("type", type);
					startActivity(localIntent);
				}
			} else {
				BBSPostPhoto item = photoAdapter.getItem(position);
				if (item != null) {
					Intent intent = new Intent(this, BBSCheckPhotoActivity.class);
					intent.putExtra("url_o", item.getOriginalPath());
					intent.putExtra("url_m", item.getModifiedPath());
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean z;
		// The back key follows the same rules as the on-screen back button; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromRecylce) {
				String content = contentET.getText().toString().trim();
				String temTitle = topicET.getText().toString().trim();
				if (TextUtils.isEmpty(temTitle) && TextUtils.isEmpty(content)
						&& !isHasImageInfo() && !isHasVideoInfo()) {
					Delete();
				} else {
					save();
				}
				finish();
			} else if (!from_yi_plan) {
				showSaveDialog(true);
			} else {
				Intent data = new Intent();
				data.putExtra("type", "cancel");
				data.putExtra("taskno", taskno);
				data.putExtra("topicId", acCID);
				setResult(RESULT_OK, data);
				finish();
			}
			z = false;
		} else {
			z = super.onKeyDown(keyCode, event);
		}
		return z;
	}

	/**
	 * @Description: 判断照片数量
	 */
	private int isReachMax() {
		// Counts only entries with an original path, so an entry without one does not use up one
		// of the nine slots.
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
		// Camera results read the file saved at mImageCaptureUri. Album results arrive as a path
		// list under EXTRA_SYSTEM_PHOTO. In both cases switching from another media type first
		// clears it through groupChange(true, false).
		switch (requestCode) {
		case CAMERA_PHOTO_REQUEST_ID:
			if (resultCode == RESULT_OK) {
				if (mImageCaptureUri != null
						&& !TextUtils.isEmpty(mImageCaptureUri.getPath())) {
					if (PhotoOrVideotype == 0) {
						// 什么都不做
					} else {
						PhotoOrVideotype = 0;
						groupChange(true, false);
					}
					String filePath = mImageCaptureUri.getPath();
					BBSPostPhoto photo = hanlderPhoto(filePath);
					postPhotoList.add(photo);
					handlePhotoList();
					sendDynamic();
					photoClickAble();
				}
			}
			// Cleared after every camera result, including a cancelled one, so a later result
			// cannot reuse an old file path.
			mImageCaptureUri = null;
			break;
		case LOCAL_PHOTO_REQUEST_ID:
			// A null intent means the album picker was left without choosing, and nothing changes.
			if (data != null) {
				mPhotoList = data.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
				if (!CollectionsWrapper.isEmpty(mPhotoList)) {
					if (PhotoOrVideotype == 0) {
						// 什么都不做
					} else {
						PhotoOrVideotype = 0;
						groupChange(true, false);
					}
					regroupPhotoList();
					handlePhotoList();
					photoClickAble();
					sendDynamic();
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: photoClickAble
	 * @Description: 图片可用
	 * @return void 返回类型
	 */
	private void photoClickAble() {
		// Photo mode: camera and album stay active, and the video button is made non-clickable and
		// shown greyed out.
		camera.setClickable(true);
		camera.setFocusable(true);

		albumButton.setClickable(true);
		albumButton.setFocusable(true);

		video.setClickable(false);
		video.setClickable(false);

		camera.setImageResource(R.drawable.bbs_pic_selector);
		albumButton.setImageResource(R.drawable.reply_picture_selector);
		video.setImageResource(R.drawable.ac_post_video_noclick);
	}

	/**
	 * 
	 * @Title: vidoeClickAble
	 * @Description: 视频可用
	 * @return void 返回类型
	 */
	private void videoClickAble() {
		// Video mode: camera and album are disabled and greyed out, and only the video button
		// stays active.
		camera.setClickable(false);
		camera.setFocusable(false);

		albumButton.setClickable(false);
		albumButton.setFocusable(false);

		video.setClickable(true);
		video.setFocusable(true);

		camera.setImageResource(R.drawable.icon_xiangji_noclick);
		albumButton.setImageResource(R.drawable.icon_photo_noclick);
		video.setImageResource(R.drawable.ac_post_video_selector);
	}

	/**
	 * 
	 * @Title: photoVideoClickAble
	 * @Description: 都是可用
	 * @return void 返回类型
	 */
	private void photoVideoClickAble() {
		// Nothing chosen yet: all three media buttons are active with their normal icons.
		camera.setClickable(true);
		camera.setFocusable(true);

		albumButton.setClickable(true);
		albumButton.setFocusable(true);

		video.setClickable(true);
		video.setClickable(true);

		camera.setImageResource(R.drawable.bbs_pic_selector);
		albumButton.setImageResource(R.drawable.reply_picture_selector);
		video.setImageResource(R.drawable.ac_post_video_selector);
	}

	/**
	 * 
	 * @Title: hanlderPhoto
	 * @Description: 生成图片信息并读取旋转角度
	 * @param filePath
	 * @return BBSPostPhoto 返回类型
	 */
	private BBSPostPhoto hanlderPhoto(String filePath) {
		// Wraps the path in a photo entry and stores its rotation angle from
		// BitmapUtil.readPictureDegree. getSendBitmap uses that angle when the photo has no edited
		// copy.
		BBSPostPhoto photoInfo = new BBSPostPhoto(filePath);
		int degree = BitmapUtil.readPictureDegree(filePath);
		photoInfo.setAngle(degree);
		return photoInfo;
	}

	/**
	 * 
	 * @Title: handlePhotoList
	 * @Description: 适配图片
	 * @return void 返回类型
	 */
	private void handlePhotoList() {
		// The first call creates the adapter; later calls refresh it and scroll to the new rows.
		// In task mode the delete icons are hidden so the preset image cannot be removed.
		if (photoAdapter == null) {
			setDataToPhotoList();
		} else {
			photoAdapter.notifyDataSetChanged();
			scrollToBottom();
		}
		if (from_yi_plan && !TextUtils.isEmpty(yi_plan_img_url)) {
			if (photoAdapter != null) {
				photoAdapter.setHide_img_delete(true);
			}

		}
	}

	/**
	 * 
	 * @Title: handleVideoList
	 * @Description: 适配视频
	 * @return void 返回类型
	 */
	private void handleVideoList() {
		// The first call creates the adapter; later calls hand it the list again and scroll down.
		if (videoAdapter == null) {
			setDataToVideoList();
		} else {
			videoAdapter.setList(postVideoList);

			scrollToBottom();
		}
	}

	/**
	 * 
	 * @Title: checkVideoExists
	 * @Description: 判断视频是否存在
	 * @return boolean 返回类型
	 */
	private boolean checkVideoExists() {
		// Checks each video at the path that matches its type: 2 uses the fixed path, 1 the
		// clipped path and 0 the plain path. Entries whose file is gone, or with an unknown type,
		// are removed. It returns false if any entry was missing.
		boolean videoexits = true;
		for (int i = 0, count = postVideoList.size(); i < count; i++) {
			VideoInfo vi = postVideoList.get(i);
			if (vi != null) {
				if (vi.getVideoType() == 2) {
					if (!TextUtils.isEmpty(vi.getFixedPath())) {
						if (!new File(vi.getFixedPath()).exists()) {
							postVideoList.remove(i);
							videoexits = false;
						}
					} else {
						videoexits = false;
					}
				} else if (vi.getVideoType() == 1) {
					if (!TextUtils.isEmpty(vi.getClipedPath())) {
						if (!new File(vi.getClipedPath()).exists()) {
							postVideoList.remove(i);
							videoexits = false;
						}
					} else {
						videoexits = false;
					}
				} else if (vi.getVideoType() == 0) {
					if (!TextUtils.isEmpty(vi.getPath())) {
						if (!new File(vi.getPath()).exists()) {
							postVideoList.remove(i);
							videoexits = false;
						}
					} else {
						videoexits = false;
					}
				} else {
					postVideoList.remove(i);
					videoexits = false;
				}
			} else {
				videoexits = false;

			}
		}
		return videoexits;

	}

	/**
	 * 
	 * @Title: setDataToVideoList
	 * @Description: 设置初始视频
	 * @return void 返回类型
	 */
	private void setDataToVideoList() {
		// Creates the video adapter, attaches it to the grid and loads the current list.
		videoAdapter = new PostVideoAdapter(this, ToolBox.getLayoutInflater());
		this.videoGridview.setAdapter(videoAdapter);
		videoAdapter.setList(postVideoList);
	}

	/**
	 * @Title: scrollToBottom
	 * @Description: 滑动最底部
	 * @return void 返回类型
	 */
	private void scrollToBottom() {
		// Posting the scroll lets the grid finish its layout before the view moves to its new
		// bottom.
		new Handler().post(new Runnable() {
			public void run() {
				scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	private void regroupPhotoList() {
		// Appends picker results after the existing photos, reading each one's rotation angle
		// through hanlderPhoto.
		for (int i = 0, size = mPhotoList.size(); i < size; i++) {
			String filePath = mPhotoList.get(i);
			BBSPostPhoto photo = hanlderPhoto(filePath);
			postPhotoList.add(photo);
		}
	}

	/**
	 * @Title: setDataToPhotoList
	 * @Description: 设置初始图片
	 * @return void 返回类型
	 */
	private void setDataToPhotoList() {
		// Creates the photo adapter over postPhotoList and attaches it to the photo grid.
		photoAdapter = new BBSPostPhotoAdapter(this, ToolBox
				.getLayoutInflater(), true);
		photoAdapter.setList(postPhotoList);
		this.photoGridview.setAdapter(photoAdapter);
	}

	/**
	 * Sends the forum post with its photos in the background. On API 11 and above the task runs on
	 * the shared thread pool instead of the default serial executor, so it does not wait behind
	 * other AsyncTasks.
	 */
	private void send() throws Exception {
		CompressAndUploadTask task = new CompressAndUploadTask(this, userid,
				username, send, postPhotoList, froumid, topicid, floorid,
				topic, content, method);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		super.updateUIByTheme(theme);
	}

	/**
	 * Sends the forum reply or new topic as form fields to request 608, adding the stored auth
	 * ticket when there is one. A reply (topicid set) returns its ids to the caller, while a new
	 * topic opens its detail screen. Either way the draft is deleted, and onFinish re-enables the
	 * button.
	 */
	private void resplyOrSendBbs(final Context context,
			final View mTitleView,
			final String forumid,
			final String topicid,
			final String floorid,
			final String method,
			final String title,
			final String content,
			final String imageurl) {
		// 发送到BBS回复楼层
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("method", method);
		map.put("forumid", forumid);
		map.put("boardid", "-1");
		map.put("topicId", topicid);
		map.put("floorid", floorid);
		map.put("title", title);
		map.put("content", content);
		map.put("imageurl", imageurl);

		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth)) {
			map.put("auth_ticket", auth);
		}
		map.put("pid", URL_PID);
		AutoClubApi
				.PostAutoClub(
						608,
						map, new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								ToastUtil.showNetworkErrorToast(context);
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
								if (content != null) {
									try {
										// The reply is ignored if the screen is already closing.
										if (((AutoClubPostActivity) context)
												.isFinishing()) {
											return;
										}
										JSONObject jsonObject = new JSONObject(
												content);
										String ID = jsonObject
												.getJSONObject("result").optString(
														"Tid");
										String message = jsonObject
												.optString("Message");
										int status = jsonObject
												.optInt("status");
										// Status 0 means success; any other status shows the
										// server's message.
										if (status == 0) {
											ToastUtil
													.showShortToast(context,
															"发送成功");
											if (!TextUtils.isEmpty(topicid)) {
												// 回复
												UserBehaviorRecordUtil
														.getInstance()
														.addRecord(
																AutoClubPostActivity.this,
																4,
																3,
																topicid);
												Intent intent = new Intent();
												intent.addFlags(
														Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.putExtra("fgid", forumid);
												intent.putExtra("tid", topicid);
												intent.putExtra("froumUrl",
														shareUrl);
												intent.putExtra("send", "yes");
												setResult(RESULT_OK, intent);
												finish();
											} else {
												// 发帖
												UserBehaviorRecordUtil
														.getInstance()
														.addRecord(
																AutoClubPostActivity.this,
																160,
																7,
																topicid);
												Intent intent = new Intent(
														context,
														BBSDetailActivity.class);
												intent.putExtra("fgid", forumid);
												intent.putExtra("tid", ID);
												startActivity(intent);
												finish();
											}
											((AutoClubPostActivity) context)
													.Delete();
										} else {
											ToastUtil.showShortToast(context,
													message + "");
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
		// Pauses the analytics session with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Picks up a video chosen in the picker screens, passed through VideoInfoSingleton or the
		// isGetVideoInfo extra. Both flags are cleared afterwards so the next resume does not add
		// the same video again.
		super.onResume();
		MobclickAgent.onResume(this);
		hideSmilie();

		if (isGetVideoInfo || VideoInfoSingleton.getInstance().isGetVideoInfo) {
			getVideoInfo();
		}
		isGetVideoInfo = false;
		VideoInfoSingleton.getInstance().clean();

	}

	private void getVideoInfo() {
		// Takes the media type from the singleton and clears earlier videos, their files and the
		// tag choice through groupChange(true, true), then adds the new video and switches the
		// buttons to video mode.
		sendVideo();
		PhotoOrVideotype = VideoInfoSingleton.getInstance().imgOrVideo;
		VideoInfo localVideoInfo = VideoInfoSingleton.getInstance().vi;
		groupChange(true, true);
		postVideoList.add(localVideoInfo);
		handleVideoList();
		videoClickAble();
	}

	private void sendVideo() {
		// Changes only the screen title; the send path is chosen by PhotoOrVideotype.
		titleTv.setText("发视频");
	}

	/**
	 * @Title: sendDynamic
	 * @Description: 设置发动态
	 * @return void 返回类型
	 */
	private void sendDynamic() {

		// Sets the title back to the default post text after the media changes.
		titleTv.setText("发动态");
	}

	/**
	 * @Title: groupChange
	 * @Description: 组变化
	 * @return void 返回类型
	 */
	private void groupChange(boolean isClean, boolean isRestVideotagsIndex) {
		// Switching to video always drops photos and, with isClean, also deletes old video files
		// and entries. Switching to photos always deletes video files; isClean decides whether
		// existing photos go. Restoring a draft passes false so the restored list survives.
		if (PhotoOrVideotype != -1) {
			if (PhotoOrVideotype == 1) {
				if (isClean) {
					cleanVideoFile();
					postVideoList.clear();
				}
				postPhotoList.clear();
				if (isRestVideotagsIndex) {
					videoTagsIndex = -1;
				}
				handleVideoList();
				viewPhoto.setVisibility(View.GONE);
				viewVideo.setVisibility(View.VISIBLE);
			} else {
				if (isClean) {
					postPhotoList.clear();
				}
				cleanVideoFile();
				postVideoList.clear();
				handlePhotoList();
				viewPhoto.setVisibility(View.VISIBLE);
				viewVideo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @Title: cleanVideo
	 * @Description: 清理视频文件清除
	 * @return void 返回类型
	 */
	private void cleanVideoFile() {
		// Deletes the clipped, fixed and cover files of every listed video; the file at the plain
		// path is never touched here.
		if (postVideoList != null && postVideoList.size() > 0) {
			for (int i = 0; i < postVideoList.size(); i++) {
				VideoInfo vi = postVideoList.get(i);
				if (vi != null) {
					if (!TextUtils.isEmpty(vi.getClipedPath())) {
						File file = new File(vi.getClipedPath());
						if (file.exists()) {
							file.delete();
						}
					}
					if (!TextUtils.isEmpty(vi.getFixedPath())) {
						File file = new File(vi.getFixedPath());
						if (file.exists()) {
							file.delete();
						}
					}
					if (!TextUtils.isEmpty(vi.getVideoPhotoPath())) {
						File file = new File(vi.getVideoPhotoPath());
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @Title: save
	 * @Description: 保存草稿
	 */
	public void save() {
		// 转发草稿箱不保存
		if (!isFromAc_f) {
			// Forwards are never saved. A post with no title, text, photo or video is not saved
			// either, so closing an empty screen leaves no draft behind.
			String temTitle = topicET.getText().toString();
			String content = contentET.getText().toString();

			if (!TextUtils.isEmpty(temTitle) || !TextUtils.isEmpty(content)
					|| isHasImageInfo() || isHasVideoInfo()) {

			} else {
				return;
			}

			Animation animation = new AlphaAnimation(1, 1);
			animation.setDuration(10000);
			animation
					.setAnimationListener(new Animation.AnimationListener() {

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
				// A club draft is keyed on acCID; a theme draft uses -1 as topicid with the theme
				// in froumid. This is the key getQueryBean and Delete rebuild.
				Recycle item = new Recycle();
				String useridt = PreferenceTool.get("userid");
				item.setUserid(useridt);
				if (!Judge.IsEffectiveCollection(currentTheme)) {
					item.setTopicid(String.valueOf(acCID));
				} else {
					item.setTopicid(String.valueOf(-1));
				}
				// 草稿箱暂存主题
				item.setFroumid(currentTheme);
				item.setFloorid(floorid);
				item.setTempid(currentClubName);
				item.setFloorname(floodName);

				if (type == TYPE_2) {
					item.setTitle(temTitle);
				} else {
					item.setTitle(title);
				}
				// 论坛暂存都设为999
				item.setType(999);
				// An empty body is stored as a single space; setDraftToView skips blank content
				// when it restores.
				if (TextUtils.isEmpty(content)) {
					content = " ";
				}
				item.setContent(content);

				// Only the list for the current media type is stored. pVtype and the tag index go
				// with it so setDraftToView can choose which one to parse.
				if (PhotoOrVideotype == 0) {
					String imageInfo = photoListToJson();
					// 图片
					item.setImageInfo(imageInfo);

				} else if (PhotoOrVideotype == 1) {
					String videoInfo = videoListToJson();
					// 视频
					item.setVideoInfo(videoInfo);
				}

				item.setpVtype(PhotoOrVideotype);
				// 视频标签
				item.setVtindex(videoTagsIndex);
				RecycleDao.getInstance().insertAC(item);

		}
	}

	/**
	 * A forward asks only whether to give up. An empty new topic, or a reply with no text and no
	 * media, deletes the draft and closes. Anything else offers save, discard or stay; staying
	 * reopens the keyboard after 700 ms.
	 */
	private void showSaveDialog(final boolean isBackKey) {

		// 转发提示
		if (isFromAc_f) {
			AlertDialog.Builder builder = new AlertDialog.Builder(AutoClubPostActivity.this);
			builder.setTitle("退出");
			builder.setMessage("放弃转发？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});
			builder.show();
		} else {
			String temTitle = topicET.getText().toString().trim();
			String content = contentET.getText().toString().trim();

			if (type == TYPE_2 && TextUtils.isEmpty(temTitle)
					&& TextUtils.isEmpty(content) && !isHasImageInfo()
					&& !isHasVideoInfo()) {
				this.Delete();
				finish();
			} else {
				if (type == TYPE_0 || type == TYPE_1) {
					if (TextUtils.isEmpty(content)
							&& !isHasImageInfo() && !isHasVideoInfo()) {
						this.Delete();
						finish();
					} else {
						// 回收不弹框
						if (!fromRecylce) {
							final BBsSaveView bbssaveview = new BBsSaveView(this,
									R.string.bbs_save_draft_str,
									R.string.bbs_no_save_draft_str);
							bbssaveview.setOnChooseClickListener(new BBsSaveView.OnChooseOnClickListener() {

								@Override
								public void onChooseOnClick(BBsSaveView.BBsSave save) {
									switch (save) {
									case SAVE:
										save();
										finish();
										break;
									case NO_SAVE:
										Delete();
										finish();
										break;

									case CANCEL_SAVE:
										mHandler.postDelayed(
												new Runnable() {
													@Override
													public void run() {
														InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
														imm.showSoftInput(
																contentET,
																InputMethodManager.SHOW_IMPLICIT);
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

				} else {
					// 回收不弹框
					if (!fromRecylce) {
						final BBsSaveView bbssaveview = new BBsSaveView(this,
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
											Delete();
											finish();
											break;
										case CANCEL_SAVE:
											mHandler.postDelayed(
													new Runnable() {
														@Override
														public void run() {
															InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
															imm.showSoftInput(
																	contentET,
																	InputMethodManager.SHOW_IMPLICIT);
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
		}

	}

	/**
	 * @Title: Delete
	 * @Description: 删除草稿箱的数据
	 */
	public void Delete() {
		// Rebuilds the draft key with acCID_h, or -1 for a theme post, deletes that draft and
		// closes the progress dialog if it is showing. Successful sends call it so a posted item
		// leaves no draft.
		Recycle item = new Recycle();
		String userid = PreferenceTool.get("userid");
		item.setUserid(userid);
		item.setType(999);
		if (!Judge.IsEffectiveCollection(currentTheme)) {
			item.setTopicid(String.valueOf(acCID_h));
		} else {
			item.setTopicid(String.valueOf(-1));
		}
		// 草稿箱暂存主题
		item.setFroumid(currentTheme);
		RecycleDao.getInstance().deleteACItem(item);
		if (Judge.IsEffectiveCollection(cancelDialog)
				&& cancelDialog.isShowing()) {
			cancelDialog.dismiss();
		}
	}

	/**
	 * @Description: 是否拥有视频
	 */
	private boolean isHasVideoInfo() {
		// True as soon as any entry has a non-empty path; an empty or null list gives false.
		boolean z = false;
		if (postVideoList == null || postVideoList.size() == 0) {
			z = false;
		} else {
			for (int i = 0, size = postVideoList.size(); i < size; i++) {
				VideoInfo current = postVideoList.get(i);
				if (current != null && !TextUtils.isEmpty(current.getPath())) {
					return true;
				}
			}
		}
		return z;
	}

	/**
	 * @Description: 是否拥有图片
	 */
	private boolean isHasImageInfo() {
		// True as soon as any entry has an original path; an empty or null list gives false.
		boolean z = false;
		if (postPhotoList == null || postPhotoList.size() == 0) {
			z = false;
		} else {
			for (int i = 0, size = postPhotoList.size(); i < size; i++) {
				BBSPostPhoto current = postPhotoList.get(i);
				if (current != null
						&& !TextUtils.isEmpty(current.getOriginalPath())) {
					return true;
				}
			}
		}
		return z;
	}

	/**
	 * @Description: 当前的图片数据转成JSON
	 */
	private String photoListToJson() {
		// Serializes each photo's position, angle, both paths and remote URL. An empty list gives
		// "", and setDraftToView then restores no photos.
		String result = "";
		if (postPhotoList == null || postPhotoList.size() == 0) {
			result = "";
		} else {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0, size = postPhotoList.size(); i < size; i++) {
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
		}
		return result;
	}

	/**
	 * @Description: 视频数据转成JSON
	 */
	private String videoListToJson() {
		// Serializes the fields VideoInfoParser reads back when a video draft is restored: the
		// paths, type, time, duration and cover path. An empty list gives "".
		String result = "";
		if (postVideoList == null || postVideoList.size() == 0) {
			result = "";
		} else {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0, size = postVideoList.size(); i < size; i++) {
				VideoInfo current = postVideoList.get(i);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("path", current.getPath());
					jsonObject.put("videoType", current.getVideoType());
					jsonObject.put("time", current.getTime());
					jsonObject.put("duration", current.getDuration());
					jsonObject.put("fixedPath", current.getFixedPath());
					jsonObject.put("clipedPath", current.getClipedPath());
					jsonObject
							.put("videoPhotoPath", current.getVideoPhotoPath());
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			result = jsonArray.toString();
		}
		return result;
	}

	// 表情列表缓存的最长时间
	private final int SMILIE_SAVA_MAXTIME = 604800000;

	/**
	 * 解析图片 JSON
	 * 
	 * @param photoListJson
	 * @return
	 */
	private ArrayList<BBSPostPhoto> parsePhotoList(String photoListJson) {
		// Any parse error is logged and an empty list is returned, so a damaged draft restores
		// with no photos.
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
	 * 解析视频 JSON
	 * 
	 * @param videoListJson
	 * @return
	 */
	private ArrayList<VideoInfo> parseVideoList(String videoListJson) {
		// Any parse error is logged and an empty list is returned, so checkVideoExists and the
		// restore see nothing to show.
		ArrayList<VideoInfo> videoInfos = new ArrayList<VideoInfo>();
		try {
			VideoInfoParser parser = new VideoInfoParser();
			videoInfos = parser.parseJsonToResult(videoListJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoInfos;
	}

	/**
	 * 获取表情列表
	 */
	private void getSmilieList() {

		// Uses the cached smilie list while it is younger than SMILIE_SAVA_MAXTIME, 604800000 ms
		// or seven days. A missing cache or a parse error falls back to the network.
		String content = HttpCacheUtil.getAgeCache(this,
				"http://api.autoclub.example/smilie.ashx", SMILIE_SAVA_MAXTIME);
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

	/**
	 * Stores the raw response in the age cache before parsing, so the next screen can skip the
	 * request. A network failure leaves smilieList as it was.
	 */
	private void getSmilieListRemote() {
		try {
			AsyncHttpClient client = HttpUtil.getInstance();
			client.get("http://api.autoclub.example/smilie.ashx",
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							HttpCacheUtil.putAgeCache(AutoClubPostActivity.this,
									"http://api.autoclub.example/smilie.ashx", content);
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

	/*
	 * 设置表情选项卡的内容
	 */
	private void setSimlieView(ArrayList<Smilie> smilieList, int smilieHigh) {
		// Hands the smilie list and row height to the smilie view and makes this activity its
		// click listener.
		smilieview.setData(smilieList, smilieHigh);
		smilieview.setSmilieClickListener(this);
	}

	/**
	 * 隐藏表情
	 */
	private void hideSmilie() {
		// Switches the window back to resizing for the keyboard and marks the smilie panel as
		// closed.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		isSmilieShow = false;
		showKeyboardType = 0;
	}

	@Override
	public void onSmilieClicked(View view, int index, int position) {

		// Smilies are paged twenty at a time, so page 1, position 3 picks entry 23. The smilie
		// code is appended with an image span, so the text keeps the code while the field shows
		// the picture.
		Smilie smilie = smilieList.get(index * 20 + position);

		LinearLayout lin = (LinearLayout) view;
		LinearLayout lin1 = (LinearLayout) lin.getChildAt(0);
		ImageView image = (ImageView) lin1.getChildAt(0);

		Drawable drawable = image.getDrawable();
		ImageSpan imageSpan = new ImageSpan(drawable);
		String code = smilie.getCode();
		int length = code.length();
		SpannableString spannableString = new SpannableString(code);
		spannableString.setSpan(imageSpan, 0, length,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		contentET.append(spannableString);
	}

	/*
	 * 表情代码转换为图片
	 */
	private void codeToSmilie() {
		// Finds every bracketed token in the current text and, for each smilie whose code matches
		// it exactly, starts a download that will cover the token's character range with the
		// image.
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
					String smilieUrl = "http://img.autoclub.example/webpic/smilies/"
							+ smilie.getUrl();
					DownloadSmilieAT asyncTask = new DownloadSmilieAT();
					asyncTask.execute(smilieUrl, matcher.start(), matcher.end());
				}
			}
		}
		contentET.setSelection(content.length());
	}

	/**
	 * Downloads one smilie image off the main thread, then covers the range it was given in
	 * builder with a square image span.
	 */
	private class DownloadSmilieAT extends AsyncTask<Object, String, Bitmap> {
		/**
		 * Character range of the matched code, set in doInBackground and read in onPostExecute.
		 */
		private int start;
		private int end;

		/**
		 * Arguments are the image URL, then the start and end of the match, as codeToSmilie passes
		 * them.
		 */
		protected Bitmap doInBackground(Object... params) {

			String url = (String) params[0];
			start = (Integer) params[1];
			end = (Integer) params[2];

			// 从URL下载表情
			Bitmap bitmap = BitmapUtil.getBitmapFromUrl(AutoClubPostActivity.this, url);

			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Scales the image to a 33 dp square whatever its size. A failed download returns null
			// and leaves the text unchanged.
			int realWidth = ToolBox.dip2px(AutoClubPostActivity.this, 33);
			if (result != null) {
				int w = result.getWidth();
				int h = result.getHeight();
				Matrix matrix = new Matrix();
				float scaleWidth = (float) realWidth / w;
				float scaleHeight = (float) realWidth / h;
				matrix.postScale(scaleWidth, scaleHeight);
				Bitmap bitmap = Bitmap.createBitmap(result, 0, 0, w, h, matrix,
						true);

				ImageSpan imageSpan = new ImageSpan(AutoClubPostActivity.this, bitmap);
				builder.setSpan(imageSpan, start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Writes the whole builder back and moves the cursor to its end, so every span
				// applied so far shows at once.
				contentET.setText(builder);
				contentET.setSelection(builder.length());
			}
		}
	}

	/**
	 * Prefers the edited copy and falls back to the original. It reads only the size first and
	 * decodes with a sample of floor(width / 700). For example, 3000 px decodes at a quarter,
	 * about 750 px, then is scaled to 700 px with the same aspect ratio. Only unedited photos are
	 * rotated by their stored angle.
	 */
	private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
		Bitmap bitmap = null;
		if (Judge.IsEffectiveCollection(photoInfo)) {
			String path = photoInfo.getModifiedPath().length() > 0 ? photoInfo
					.getModifiedPath() : photoInfo.getOriginalPath();
			if (Judge.IsEffectiveCollection(path)) {
				String filePath = path;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				Bitmap temp = null;
				try {
					BitmapFactory.decodeFile(filePath, options);
					options.inJustDecodeBounds = false;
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
				if (Judge.IsEffectiveCollection(temp)) {
					int width = temp.getWidth();
					int height = temp.getHeight();
					if (width > PHOTO_MAX_PIX) {
						float sacle = (float) PHOTO_MAX_PIX / (float) width;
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
	 * Whole-number shrink factor for decoding. A width at or below the target gives 1, and 1500
	 * against 700 gives floor(2.14) = 2.
	 */
	private int calculateWidthSacleSize(int srcWidth, int desWidth) {
		int size = 1;
		if (srcWidth > desWidth) {
			float sacle = (float) srcWidth / (float) desWidth;
			size = (int) Math.floor(sacle);
		}
		return size;
	}

	/**
	 * Encodes the bitmap as a full-quality JPEG in memory and returns a stream over those bytes.
	 */
	private InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	private Bitmap getPostImg(BBSPostPhoto p) {
		String path = p.getModifiedPath().length() > 0 ? p.getModifiedPath() : p
				.getOriginalPath();
		String filePath = path;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First decode reads only the size, so the second can choose a sample size before it
		// allocates pixels.
		options.inJustDecodeBounds = true;
		Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);

		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateWidthSacleSize(options.outWidth,
				PHOTO_MAX_PIX);
		tempBitmap = BitmapFactory.decodeFile(filePath, options);

		int width = tempBitmap.getWidth();
		int height = tempBitmap.getHeight();
		float scale = (float) height / (float) width;

		int newWidth = 0;
		int newHeight = 0;
		if (newWidth >= newHeight) {
			if (width > PHOTO_MAX_PIX) {
				newWidth = PHOTO_MAX_PIX;
			} else {
				newWidth = width;
			}
			newHeight = (int) (newWidth * scale);
		} else {
			if (height > PHOTO_MAX_PIX) {
				newHeight = PHOTO_MAX_PIX;
			} else {
				newHeight = height;
			}
			width = (int) (newHeight / scale);
		}
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbm = Bitmap.createBitmap(tempBitmap, 0, 0, width, height,
				matrix, true);
		return newbm;
	}

	/**
	 * Forum post sender: onPreExecute shows a cancellable dialog, the background loop compresses
	 * each photo and uploads it through request 611 while collecting remote URLs, and
	 * onPostExecute joins the URLs and calls resplyOrSendBbs.
	 */
	private class CompressAndUploadTask extends AsyncTask<Void, Void, Boolean> {

		/**
		 * Set by the dialog's cancel listener or by cancel(); the loop and onPostExecute both
		 * check it.
		 */
		private boolean canceled = false;
		private Context context;
		private String userid;
		private String username;
		private ArrayList<BBSPostPhoto> postPhotoList;
		private String topic;
		private String content;
		private String forumid;
		private String topicid;
		private String floorid;
		private String method;
		private View mTitleView;
		private CancelableDialog progressDialog;
		/**
		 * Starts true and is cleared by a missing bitmap, empty data, a failed upload or an upload
		 * reply without a URL. It decides whether image URLs go into the post.
		 */
		private boolean flag = true;

		/**
		 * Keeps its own reference to the photo list and its own text values, taken when send()
		 * builds the task.
		 */
		public CompressAndUploadTask(Context context, String userid,
				String username, View mTitleView,
				ArrayList<BBSPostPhoto> photoList, String forumid,
				String topicid, String floorid, String topic, String content,
				String method) {
			super();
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

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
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
			// With no photos, flag becomes false at once, so onPostExecute sends with an empty
			// image string.
			if (postPhotoList != null && postPhotoList.size() > 0) {
				for (int i = 0, size = postPhotoList.size(); i < size; i++) {
					// The loop stops early on failure, cancel, null content or a closing screen;
					// the else branch then returns the current flag.
					if (flag && !canceled && content != null
							&& !((Activity) context).isFinishing()) {
						final BBSPostPhoto photoInfo = postPhotoList.get(i);
						Bitmap bitmap = getSendBitmap(photoInfo);
						if (bitmap == null) {
							flag = false;
							break;
						}
						byte[] bb = ToolBox.Bitmap2BytesJ(bitmap);
						String data = new String(Base64.encode(ToolBox
								.Bitmap2Bytes(bitmap)));
						if (TextUtils.isEmpty(data)) {
							flag = false;
							break;
						}
						// With no network the loop ends without clearing flag.
						if (!NetUtil.isCheckNet(getBaseContext())) {
							break;
						}
						File file = Tool.Byte2File(bb,
								photoInfo.getModifiedPath().length() > 0 ? photoInfo
										.getModifiedPath() : photoInfo
										.getOriginalPath(),
								CACHEIMGNAME);

						AutoClubApi.PostAutoClubImg(
								611,
								file, new AsyncHttpResponseHandler() {
									public void onSuccess(String content) {
										super.onSuccess(content);
										JSONObject obj;
										try {
											obj = new JSONObject(content);
											if (obj != null) {
												String imgNetUrl = obj.optString("imageurl");
												// A reply whose imageurl lacks "http" counts as a
												// failure, and the entry's remote URL is set to
												// null.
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

									@Override
									public void onFailure(Throwable error,
											String content) {
										super.onFailure(error, content);
										flag = false;
									}
								});
					} else {
						return flag;
					}
				}
			} else {
				flag = false;
			}
			return flag;
		}

		/**
		 * Joins the non-empty remote URLs with "|" in list order. For example, photos with URLs a
		 * and b give "a|b", and no URLs give null.
		 */
		private String buildImageUrl() {
			String result = null;
			for (int i = 0, size = postPhotoList.size(); i < size; i++) {
				BBSPostPhoto photoInfo = postPhotoList.get(i);
				if (!TextUtils.isEmpty(photoInfo.getRemoteUrl())) {
					if (result == null) {
						result = photoInfo.getRemoteUrl();
					} else {
						result = result + "|" + photoInfo.getRemoteUrl();
					}
				}
			}
			return result;
		}

		/**
		 * Same shrink factor as the outer helper, kept inside the task next to the task's own
		 * getSendBitmap.
		 */
		private int calculateWidthSacleSize(int srcWidth, int desWidth) {
			int size = 1;
			if (srcWidth > desWidth) {
				float sacle = (float) srcWidth / (float) desWidth;
				size = (int) Math.floor(sacle);
			}
			return size;
		}

		/**
		 * Same path choice, sampling, rotation and 700 px width cap as the outer getSendBitmap,
		 * but with plain null and empty checks instead of Judge.
		 */
		private Bitmap getSendBitmap(BBSPostPhoto photoInfo) {
			Bitmap bitmap = null;
			if (null != photoInfo) {
				String path = photoInfo.getModifiedPath().length() > 0 ? photoInfo
						.getModifiedPath() : photoInfo.getOriginalPath();
				if (!TextUtils.isEmpty(path)) {
					String filePath = path;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					Bitmap temp = null;
					try {
						BitmapFactory.decodeFile(filePath, options);
						options.inJustDecodeBounds = false;
						options.inSampleSize = calculateWidthSacleSize(
								options.outWidth, PHOTO_MAX_PIX);
						Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);
						if (TextUtils.isEmpty(photoInfo.getModifiedPath())) {
							temp = BitmapUtil.rotate(tempBitmap,
									photoInfo.getAngle());
						} else {
							temp = tempBitmap;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (null != temp) {
						int width = temp.getWidth();
						int height = temp.getHeight();
						if (width > PHOTO_MAX_PIX) {
							float sacle = (float) PHOTO_MAX_PIX
									/ (float) width;
							bitmap = Bitmap.createScaledBitmap(temp,
									PHOTO_MAX_PIX, (int) (height * sacle),
									false);
						} else {
							bitmap = temp;
						}
					}
				}
			}
			return bitmap;
		}

		/**
		 * The dialog is always dismissed. Unless the task was cancelled, the post is still sent on
		 * failure, with an empty image string and the button re-enabled first; a cancelled or
		 * closing screen only re-enables the button.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (content != null && !((Activity) context).isFinishing()
					&& !canceled) {
				String imgulr = "";
				if (context != null) {
					if (flag) {
						imgulr = buildImageUrl();
					} else {
						if (mTitleView != null) {
							mTitleView.setEnabled(true);
						}
					}
				}
				resplyOrSendBbs(context, mTitleView, forumid, topicid, floorid,
						method, topic, content, imgulr);
			} else {
				if (mTitleView != null) {
					mTitleView.setEnabled(true);
				}
			}
		}

		/**
		 * Cancels the task and also marks it cancelled, so onPostExecute skips sending if it still
		 * runs.
		 */
		public void cancel() {
			super.cancel(true);
			canceled = true;
		}
	}

	/**
	 * Writes a rotated copy of the photo at the given position, shrunk to at most 700 px, next to
	 * the original with a timestamp name. It deletes the previous edited copy, points the entry at
	 * the new file, then refreshes the grid on the main thread.
	 */
	private class RotatePhotoAT extends AsyncTask<Integer, String, Integer> {
		@Override
		protected Integer doInBackground(Integer... params) {
			BBSPostPhoto postPhotoTemp = postPhotoList.get(params[0]);

			String originalPathStr; // 原图地址
			String newPathStr; // 目标图片地址

			originalPathStr = postPhotoTemp.getOriginalPath();

			File originalPath = new File(originalPathStr);
			newPathStr = originalPath.getParent() + "/"
					+ System.currentTimeMillis() + ".jpg";
			postPhotoTemp.setRotateAngle(90);

			// 图片太大处理方案
			Bitmap smaller = BitmapUtil.createBitmapWithSpecialPixel(
					BitmapUtil.rotate(originalPathStr, postPhotoTemp.getAngle()),
					PHOTO_MAX_PIX);

			// 保存图片到文件
			BitmapUtil.saveBitmap(smaller, newPathStr);

			// 删除临时文件
			deleteTempFile(postPhotoTemp);

			postPhotoTemp.setModifiedPath(newPathStr);

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// 通知数据源改变
			photoAdapter.notifyDataSetChanged();
		}
	}

	private void setForwardInfo(AutoClubDetailsModel m) {
		if (Judge.IsEffectiveCollection(m)) {
			ImageLoader il = AutoOwnersHomeApplication.getInstance().getImageLoader();

			// 用户名
			String postname = m.GetPosterName();
			// 设置转发内容
			String content = m.GetContent();
			int index1 = content.indexOf("<img");
			int index2 = content.indexOf("/>", index1);
			while (-1 != index1 && -1 != index2) {
				String img = content.substring(index1, index2 + 2);
				content = content.replace(img, "[表情]");
				index1 = content.indexOf("<img");
				index2 = content.indexOf("/>", index1);
			}
			String to = "";
			if (m.GetParentTid() != 0) {
				to = "//@" + postname + ":" + content;
				contentET.setSelection(0);
				contentET.setText(to);
			}
			// 设置转发主标题
			findViewById(R.id.ac_post_forward_vm).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.ac_forward_post_name_iv))
					.setText("@" + postname);
			if (!Judge.IsEffectiveCollection(content)) {
				if (m.GetPhotoCount() > 0) {
					content = "[图片]";
				} else if (1 == m.GetIsVideo()) {
					content = "[视频]";
				}
			}
			((TextView) findViewById(R.id.ac_forward_content_iv))
					.setText(content);
			// 设置缩略图
			ImageView icon = (ImageView) findViewById(R.id.ac_forward_img_iv);
			if (m.GetPhotoCount() > 0) {
				il.displayImage(Tool.SetACImage(m
						.GetACDPMS().get(0).GetShowUrl(),
						FORWARD_IMG_W_H, FORWARD_IMG_W_H), icon);
			} else {
				icon.setBackgroundResource(R.drawable.share_icon);
			}
		}
	}

	/**
	 * Task-mode success: cancels any pending autosave, deletes the draft and returns success with
	 * the task number and the new topic id. A failure does nothing here.
	 */
	private void showText(boolean suc, String text, String topic) {
		if (suc) {
			this.removeHandler();
			Delete();
			Intent intent = new Intent();
			intent.putExtra("type", "success");
			intent.putExtra("taskno", taskno + "");
			intent.putExtra("topicId", topic);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Shows the message except in task mode. On success it cancels the pending autosave and
	 * deletes the draft. Draft recovery just closes, forward marks the parent topic for refresh,
	 * theme mode returns an intent for the themes screen, and the rest close with result code 100.
	 * A failure only shows the toast.
	 */
	private void showText(boolean suc, String text) {
		if (!from_yi_plan)
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		// 发帖成功后，清空数据
		if (suc) {
			this.removeHandler();
			Delete();
			Intent intent = null;
			if (isFromAc) {
				// 圈子发布无需跳转
			} else if (isFromAc_t) {
				intent = new Intent(this, AutoClubThemesActivity.class);
			} else if (isFromAc_h) {
				// 来自草稿箱直接finish
				finish();
				return;
			} else if (isFromAc_f) {
				Logic.SetRefreshTid(parentTID);
				finish();
			}
			setResult(100, intent);
			finish();
		}

	}

	/**
	 * Disables send and opens the progress dialog unless one is already showing. Cancelling it
	 * re-enables send, drops uploaded video results and stops the video chain.
	 */
	private void showSend() {
		handRightBtn(false);
		if (!Judge.IsEffectiveCollection(cancelDialog)
				|| !cancelDialog.isShowing()) {
			cancelDialog = new CancelableDialog(this,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							handRightBtn(true);
							upLoadVideoInfoList.clear();
							isSendRunning = false;
						}
					});
			cancelDialog.setText("正在发送...");
			cancelDialog.show();
		}
	}

	/**
	 * Builds the topic JSON: club id, the copied text, and either the uploaded photo JSONs (type
	 * 0) or the committed videos (type 1). It adds the city only when city tagging is on. Success
	 * arrives as msg.what 1103, with msg.obj holding a success Boolean and then the topic id.
	 */
	private void postCreateTopic(final int type) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("cid", String.valueOf(acCID));
			jo.put("content", currentContent);
			jo.put("CommentLimit", 0);
			jo.put("ClientSourceType", "0");
			// 图片
			if (type == 0) {
				JSONArray photos = new JSONArray();
				for (JSONObject s : photoList) {
					photos.put(s);
				}
				jo.put("photos", photos);
			} else if (type == 1) {
				// 视频
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < upLoadVideoInfoList.size(); i++) {
					UploadVideoInfo current = upLoadVideoInfoList.get(i);
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("Id", "" + current.getId());
						jsonObject.put("VideoUrl", "" + current.getVideoUrl());
						jsonObject.put("Tid", "" + current.getTid());
						jsonObject.put("VideoCover",
								"" + current.getVideoCover());
						jsonObject.put("VideoTitle",
								"" + current.getVideoTitle());
						jsonObject.put("Status",
								"" + current.getStatus());
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				jo.put("Videos", jsonArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		TopicParamModel m = new TopicParamModel();
		m.setCity(postMyCity ? PreferenceTool.get(
				"city_name", "") : "");
		m.setTopic(jo.toString());
		m.setmApi(1103);
		m.setErrorDeal(API_AUTOCLUB_CLUB_TOPIC_CREATE_TOPIC_ERROR);
		m.setmContext(this);
		m.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ArrayList<Object> obj;
				switch (msg.what) {

				case API_AUTOCLUB_CLUB_TOPIC_CREATE_TOPIC_ERROR:

					handRightBtn(true);
					showText(false, (String) msg.obj);
					if (Judge.IsEffectiveCollection(cancelDialog)
							&& cancelDialog.isShowing()) {
						cancelDialog.dismiss();
					}
					break;
				case 1103:
					LinkedHashMap<String, String> clubpost = new LinkedHashMap<String, String>();
					clubpost.put("clubDynamicPublishPhotoCount",
							String.valueOf(photoNum));
					AutoOwnersHomeApplication.umengAnalytics(AutoClubPostActivity.this, 10, clubpost);
					try {
						// 视频上传成功后，本地保存已成功视频列表
						if (type == 1) {

							// After a video post, the uploaded videos are added to the stored list
							// of posted videos, which keeps room for ten entries. Items from index
							// ten minus the new count onward are removed before the new ones are
							// appended.
							int uploadVideoSize = upLoadVideoInfoList.size();

							if (uploadVideoSize > 0) {
								String draftVideoPath = PreferenceTool.get("draftVideoPath", "");
								String saveVideoStr;

								int total = 10;

								if (!TextUtils.isEmpty(draftVideoPath)) {

									ArrayList<UploadVideoInfo> list = Utils.parseNet2localVideoPath(draftVideoPath);
									int count = list.size();
									// 超过10个则删除，不要保存
									for (int i = total - uploadVideoSize; i < count; i++) {
										list.remove(i);
									}
									list.addAll(upLoadVideoInfoList);
									saveVideoStr = net2localVideoPathToStr(list);
								} else {
									ArrayList<UploadVideoInfo> list = new ArrayList<UploadVideoInfo>();
									list.addAll(upLoadVideoInfoList);
									saveVideoStr = net2localVideoPathToStr(list);
								}
								PreferenceTool.put("draftVideoPath",saveVideoStr);
								PreferenceTool.commit();
							}

							// 提交成功后，clear当前视频
							if (postVideoList != null && postVideoList.size() > 0) {
								for (int i = 0; i < postVideoList.size(); i++) {
									VideoInfo vi = postVideoList.get(i);
									if (vi != null) {
										if (!TextUtils.isEmpty(vi.getClipedPath())) {
											File file = new File(vi.getClipedPath());
											if (file.exists()) {
												file.delete();
											}
										}
										if (!TextUtils.isEmpty(vi.getVideoPhotoPath())) {
											File file = new File(vi.getVideoPhotoPath());
											if (file.exists()) {
												file.delete();
											}
										}
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					obj = (ArrayList<Object>) msg.obj;
					// Only a true first element counts as success; otherwise the dialog closes
					// with no message.
					if (obj != null && obj.size() != 0
							&& ((Boolean) obj.get(0)).booleanValue()) {
						if (type == 1) {
							showText(true, "发布成功，等待审核");
						} else {
							if (from_yi_plan) {
								showText(true, "发布成功", String.valueOf(obj.get(1)));
							} else {
								showText(true, "发布成功");
							}
						}
					} else {
						if (Judge.IsEffectiveCollection(cancelDialog)
								&& cancelDialog.isShowing()) {
							cancelDialog.dismiss();
						}
					}
					break;
				default:
					break;
				}
			}
		});
		new WebInterface().WebAPI(m);
	}

	/**
	 * @Description: 已上传视频列表转成JSON
	 */
	private String net2localVideoPathToStr(ArrayList<UploadVideoInfo> list) {
		// Stores each uploaded video's play URL and local path; Utils.parseNet2localVideoPath
		// reads this list back in postCreateTopic. An empty list gives "".
		String result = "";
		if (list == null || list.size() == 0) {
			result = "";
		} else {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0, size = list.size(); i < size; i++) {
				UploadVideoInfo current = list.get(i);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("videoUrl", current.getVideoUrl());
					jsonObject.put("localPath", current.getLocalPath());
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
	 * @Description: 上传图片
	 */
	private void postImg(BBSPostPhoto p) {
		// Uploads one photo through request 1102: compresses it with getSendBitmap and writes the
		// bytes to the fixed cache file. On success the reply JSON goes to addImage, which starts
		// the next upload or creates the topic. Without a network the dialog closes and a toast
		// shows.
		if (!NetUtil.isCheckNet(mSelf)) {
			if (Judge.IsEffectiveCollection(cancelDialog)
					&& cancelDialog.isShowing()) {
				cancelDialog.dismiss();
			}
			showText(false, "网络不给力呦,亲~");
		} else if (Judge.IsEffectiveCollection(postPhotoList)) {
			showSend();
			Bitmap rp = getSendBitmap(p);
			byte[] bb = ToolBox.Bitmap2BytesJ(rp);
			String cacheDir = mSelf.getCacheDir().getPath();
			File file = Tool.Byte2File(bb, cacheDir, CACHEIMGNAME);
			FileOnlyParamModel m = new FileOnlyParamModel();
			m.setFile(file);
			m.setmApi(1102);
			m.setErrorDeal(API_AUTOCLUB_CLUB_TOPIC_UPLOAD_IMAGE_ERROR);
			m.setmContext(this);
			m.setmHandler(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case API_AUTOCLUB_CLUB_TOPIC_UPLOAD_IMAGE_ERROR:
						handRightBtn(true);
						if (Judge.IsEffectiveCollection(cancelDialog)
								&& cancelDialog.isShowing()) {
							cancelDialog.dismiss();
						}
						Tool.Toast(mSelf, "网络不给力，上传图片失败，请稍后再试~", true);
						break;
					case 1102:
						try {
							JSONObject jo = new JSONObject((String) msg.obj);
							addImage(jo);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
					}
				}
			});
			new WebInterface().WebAPI(m);
		}
	}

	/**
	 * @Description: 转发动态
	 */
	private void postForwardTopic(int type) {
		// Forwards the parent topic to the chosen club through request 1104, sending ParentTid and
		// the target club id. The city is always sent here, whatever the toggle. A video forward
		// sends an empty Videos array, and a true Boolean in msg.obj means success.
		if (!NetUtil.isCheckNet(mSelf)) {
			if (Judge.IsEffectiveCollection(cancelDialog)
					&& cancelDialog.isShowing()) {
				cancelDialog.dismiss();
			}
			showText(false, "网络不给力呦,亲~");
		} else {
			// Opens the progress dialog only when none is showing, so a forward that follows other
			// steps keeps the same dialog.
			if (Judge.IsEffectiveCollection(cancelDialog)
					&& !cancelDialog.isShowing()
					|| !Judge.IsEffectiveCollection(cancelDialog)) {
				showSend();
			}
			JSONObject jo = new JSONObject();
			try {
				jo.put("content", currentContent);
				jo.put("CommentLimit", 0);
				jo.put("ClientSourceType", "0");
				jo.put("ParentTid", parentTID);
				// 图片
				if (type == 0) {
					JSONArray photos = new JSONArray();
					for (JSONObject s : photoList) {
						photos.put(s);
					}
					jo.put("photos", photos);
				} else if (type == 1) {
					// 视频
					JSONArray videos = new JSONArray();
					jo.put("Videos", videos);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ForwardTopicParamModel m = new ForwardTopicParamModel();
			m.setCity(PreferenceTool.get("city_name", ""));
			m.setTopic(jo.toString());
			m.setForwardToCid(String.valueOf(acCID));
			m.setmApi(1104);
			m.setErrorDeal(API_AUTOCLUB_CLUB_TOPIC_FORWARD_TOPIC_ERROR);
			m.setmContext(this);
			m.setmHandler(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case API_AUTOCLUB_CLUB_TOPIC_FORWARD_TOPIC_ERROR:
						showText(false, (String) msg.obj);
						if (Judge.IsEffectiveCollection(cancelDialog)
								&& cancelDialog.isShowing()) {
							cancelDialog.dismiss();
						}
						break;
					case 1104:
						LinkedHashMap<String, String> clubpost = new LinkedHashMap<String, String>();
						clubpost.put("clubDynamicPublishPhotoCount",
								String.valueOf(photoNum));
						AutoOwnersHomeApplication.umengAnalytics(AutoClubPostActivity.this, 10, clubpost);
						if ((Boolean) msg.obj) {
							showText(true, "转发成功，可以去对应车友会查看");
						}
						break;
					default:
						break;
					}
				}
			});
			new WebInterface().WebAPI(m);
		}
	}

	/**
	 * @Description: 发布内容，按选择的图片或视频分别处理
	 */
	private void createTopic() {
		// Checks run in this order: a club is chosen, the raw text is at most 140 characters, and
		// then the media type picks the path. Video requires a tag and at least one video, photos
		// start the upload chain with the first photo, and text alone posts or forwards at once.
		if (-1 == acCID) {
			showText(false, NO_SELECT_CLUB);
		} else {
			int size = contentET.getText().length();
			if (140 < size) {
				Toast.makeText(mSelf, MAX_INPUT_TIP, Toast.LENGTH_SHORT).show();
			} else if (PhotoOrVideotype == 1) {
				if (!isFromAc_f) {
					if (postVideoList != null && postVideoList.size() > 0) {
						if (videoTagsIndex < 0) {
							Toast.makeText(mSelf, "请选择视频标签",
									Toast.LENGTH_SHORT).show();
						} else {
							isSendRunning = true;
							postUploadVideoStep1(0);
						}
					} else {
						Toast.makeText(mSelf, "请选择视频", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					postForwardTopic(1);
				}
			} else if (Judge.IsEffectiveCollection(postPhotoList)) {
				postImg(postPhotoList.get(postImgIndex));
				postImgIndex++;
			} else {
				showSend();
				if (!isFromAc_f) {
					postCreateTopic(0);
				} else {
					postForwardTopic(0);
				}
			}
		}
	}

	/**
	 * First video step: asks for an upload slot for the video at this index, using the chosen
	 * tag's id and name and the post text as title and description. On msg.what 9001 it hands the
	 * returned token and upload URL to step two, unless the send was cancelled.
	 */
	private void postUploadVideoStep1(final int uploadVideoIndex) {
		showSend();
		cancelDialog.setText(fileUploadTxt + "0%");
		VideoCreateParamModel m = new VideoCreateParamModel();
		m.setmContext(this);
		m.setCategoryId(String.valueOf(videoTagList.get(videoTagsIndex).getId()));
		m.setDescription(currentContent);
		m.setErrorDeal(API_AUTOCLUB_VIDEO_CREATE_ERROR);
		m.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case API_AUTOCLUB_VIDEO_CREATE_ERROR:
					Tool.Toast(AutoClubPostActivity.this, "视频上传失败,请稍后再试~", true);
					sendFail();
					handRightBtn(true);
					break;
				case 9001:
					VideoDataModel v = (VideoDataModel) msg.obj;
					if (isSendRunning) {
						postUploadVideoStep2(v, uploadVideoIndex);
					}
					break;

				default:
					break;
				}
			}
		});
		m.setTag(videoTagList.get(videoTagsIndex).getTagName());
		m.setTitle(currentContent);
		m.setUploadType(0);
		m.setmApi(9001);
		new WebInterface().WebAPI(m);
	}

	/**
	 * Uploads the video file with the token and URL from step one. Status 1 updates the progress
	 * text, status 0 moves on to the commit, and any other status or an error fails the send. A
	 * missing file fails the send at once.
	 */
	private void postUploadVideoStep2(final VideoDataModel model, final int uploadVideoIndex) {

		final String videoPath = Utils.getEffectiveVideoPath(postVideoList.get(uploadVideoIndex));

		if (TextUtils.isEmpty(videoPath)) {
			sendFail();
			handRightBtn(true);
			Tool.Toast(this, "视频被删除,请重新选择~", true);
		} else {
			VideoCommitParamModel m2 = new VideoCommitParamModel();
			m2.setmContext(AutoClubPostActivity.this);
			m2.setFile(new File(videoPath));
			m2.setmApi(9004);
			m2.setUploadToken(model.getToken());
			m2.setUrl(model.getUploadurl());
			m2.setErrorDeal(API_AUTOCLUB_VIDEO_UPLOAD_ERROR);
			m2.setmHandler(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case API_AUTOCLUB_VIDEO_UPLOAD_ERROR:
						Tool.Toast(AutoClubPostActivity.this, "视频上传失败,请稍后再试~", true);
						sendFail();
						handRightBtn(true);
						break;
					case 9004:
						VideoCallBackModel callBackModel = (VideoCallBackModel) msg.obj;
						if (callBackModel.getStatus() == 1) {
							int Progress = callBackModel.getProgress();
								cancelDialog.setText(fileUploadTxt + Progress
									+ "%");
						} else {
							// 提交上传es成功
							if (callBackModel.getStatus() == 0) {
								if (isSendRunning) {
									postUploadVideoStep3(model, uploadVideoIndex);
								}
							} else {
								Tool.Toast(AutoClubPostActivity.this, "视频上传失败,请稍后再试~", true);
								sendFail();
								handRightBtn(true);
							}
						}
						break;
					default:
						break;
					}
				}
			});
			new WebInterface().WebAPI(m2);
		}
	}

	/**
	 * Commits the uploaded video. On status 0 it records the video id, a play URL built from that
	 * id and the local path. After the last video it creates the topic; otherwise it starts step
	 * one for the next index. For example, with two videos, index 0 leads to step one for index 1,
	 * and index 1 leads to postCreateTopic(1).
	 */
	private void postUploadVideoStep3(final VideoDataModel model, final int uploadVideoIndex) {

		VideoCommitParamModel m1 = new VideoCommitParamModel();
		m1.setmContext(AutoClubPostActivity.this);
		m1.setmApi(9002);
		m1.setErrorDeal(API_AUTOCLUB_VIDEO_COMMIT_ERROR);
		m1.setUploadToken(model.getToken());
		m1.setVideoId(model.getVideoId());
		m1.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {

				case API_AUTOCLUB_VIDEO_COMMIT_ERROR:
					Tool.Toast(AutoClubPostActivity.this, "视频上传失败,请稍后再试~", true);
					sendFail();
					handRightBtn(true);
					break;
				case 9002:
					VideoCallBackModel callBackModel = (VideoCallBackModel) msg.obj;
					// 提交成功
					if (callBackModel.getStatus() == 0) {
						UploadVideoInfo uvi = new UploadVideoInfo();
						uvi.setId(String.valueOf(model.getVideoId()));
						uvi.setVideoUrl("http://video.autoclub.example/vplay/"
								+ model.getVideoId() + ".html");
						uvi.setLocalPath(Utils.getEffectiveVideoPath(postVideoList.get(uploadVideoIndex)));
						upLoadVideoInfoList.add(uvi);
						if (isSendRunning) {
							if (uploadVideoIndex == postVideoList.size() - 1) {
								postCreateTopic(1);
							} else {
								postUploadVideoStep1(uploadVideoIndex + 1);
							}
						}
					} else {
						sendFail();
						handRightBtn(true);
						Tool.Toast(AutoClubPostActivity.this, "视频上传失败,请稍后再试~", true);
					}
					break;
				default:
					break;
				}
			}
		});
		new WebInterface().WebAPI(m1);
	}

	/**
	 * Adds one upload result and either creates the topic or uploads the next photo. For example,
	 * with three photos: createTopic uploads index 0, the first result uploads index 1, the second
	 * uploads index 2, and the third equals photoNum and posts.
	 */
	private void addImage(JSONObject p) {
		if (Judge.IsEffectiveCollection(p)) {
			photoList.add(p);
			if (photoNum == photoList.size()) {
				postCreateTopic(0);
			} else {
				postImg(postPhotoList.get(postImgIndex));
				postImgIndex++;
			}
		} else {
			if (Judge.IsEffectiveCollection(cancelDialog)
					&& cancelDialog.isShowing()) {
				cancelDialog.dismiss();
			}
			Tool.Toast(mSelf, "网络不给力，上传图片失败，请稍后再试~", true);
		}
	}

	/**
	 * Becomes true after the first successful club list load and stays true.
	 */
	private boolean isGetMyAutoClubList = false;

	/**
	 * Shows the club picker over myTalkClubs when it has entries; otherwise a prompt with no
	 * clubs. Both branches check only autoListDialog for an open dialog.
	 */
	private void showSelectClubDialog() {
		if (myTalkClubs != null && myTalkClubs.size() > 0) {
			if (autoListDialog == null || !autoListDialog.isShowing()) {
				autoListDialog = new AutoClubSelectClubDialog(this, myTalkClubs);
				autoListDialog.setOnSelectClubClickListener(this);
				autoListDialog.show();
			}
		} else {
			if (autoListDialog == null || !autoListDialog.isShowing()) {
				cscd = new ChatSelectClubDialog(this, null, "您还没有加入任何车友会哦~",
						null);
				cscd.setOnSelectCluJoinbClickListener(this);
				cscd.show();
			}
		}
	}

	/**
	 * The user went to find clubs to join, so isLoadDialog forces the next selector tap to reload
	 * the list.
	 */
	@Override
	public void OnSelectClubClick() {
		isLoadDialog = true;
		Intent intent = new Intent(this, AutoClubMainFindActivity.class);
		startActivity(intent);
	}

	/**
	 * Sets the target club and name from the chosen row; acCID_h stays at its starting value.
	 */
	@Override
	public void OnSelectClubClick(int position) {
		AutoClubMyTalkClubsModel item = myTalkClubs.get(position);
		currentClub.setText(item.GetClubName());
		acCID = item.GetClubID();
		currentClubName = item.GetClubName();

	}

	/**
	 * Loads the original topic through request 27 for the forward preview. A parse error is
	 * swallowed, so m stays null and is handed to setForwardInfo as it is.
	 */
	private void getDynamic() {
		if (!NetUtil.isCheckNet(mSelf)) {
			showText(false, "网络不给力呦,亲~");
			return;
		}
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("tid", String.valueOf(parentTID));
		AutoClubApi.GetAutoClub(
				27, map, true, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						List<AutoClubDetailsModel> list;
						AutoClubDetailsModel m = null;
						try {
							list = (List<AutoClubDetailsModel>) AutoClubApi
									.ParserJson(content,
											new AutoClubDetailsParser());
							if (Judge.IsEffectiveCollection(list)) {
								m = list.get(0);
							}
						} catch (Exception e) {
						}
						setForwardInfo(m);
					}
				});
	}

	/**
	 * Reuses one wait dialog with no close button for club list loads.
	 */
	private void showLoading2() {
		if (waitingDialog1 == null) {
			waitingDialog1 = new CancelableDialog(this, null);
		}
		waitingDialog1.setCloseVisible(false);
		waitingDialog1.setText("请稍后...");
		waitingDialog1.show();
	}

	private void dismiss2() {
		if (waitingDialog1 != null && waitingDialog1.isShowing()) {
			waitingDialog1.dismiss();
		}
	}

	/**
	 * Loads the user's clubs through request 1003. Success marks the list as loaded, clears
	 * isLoadDialog and starts the member-status chain; an error shows the server's message.
	 */
	private void getMyAutoClubList(final boolean isShowLoading,
			final boolean isShowDialog) {
		if (isShowLoading) {
			showLoading2();
		}
		IdOnlyParamModel m = new IdOnlyParamModel();
		m.setmContext(this);
		m.setSelf(true);
		m.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (isShowLoading) {
					dismiss2();
				}

				switch (msg.what) {
				case API_AUTOCLUB_CLUB_CLUBS_OF_USER_ERROR:
					dismiss2();
					Tool.Toast(AutoClubPostActivity.this, String.valueOf(msg.obj), true);
					break;
				case 1003:
					isGetMyAutoClubList = true;
					isLoadDialog = false;
					List<AutoClubListModel> list;
					try {
						list = (List<AutoClubListModel>) msg.obj;
						createMyTalkList(list, isShowDialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		});
		m.setErrorDeal(API_AUTOCLUB_CLUB_CLUBS_OF_USER_ERROR);
		m.setmApi(1003);
		new WebInterface().WebAPI(m);
	}

	/**
	 * Keeps the raw list, resets the cursor and result list, then starts the chain with -1 so the
	 * first check is for club 0.
	 */
	private void createMyTalkList(List<AutoClubListModel> list, boolean isShowDialog) {
		myClubs = list;
		if (Judge.IsEffectiveCollection(myClubs)) {
			myClubCount = 0;
			myTalkClubs = new ArrayList<AutoClubMyTalkClubsModel>();
			addClubTalkState(-1, isShowDialog);
		}
	}

	/**
	 * Fetches member status one club at a time until every club in myClubs has been checked. A
	 * talk value of -1 neither records nor advances, and createMyTalkList passes it to start at
	 * club 0. Clubs with status 3 (Frozen), None or unknown are left out; all others are listed.
	 */
	private void addClubTalkState(int talk, boolean isShowDialog) {
		if (-1 != talk) {
			if (3 != talk) {
				AutoClubMyTalkClubsModel m = new AutoClubMyTalkClubsModel();
				m.SetClubName(myClubs.get(myClubCount).GetClubName());
				m.SetClubID(myClubs.get(myClubCount).GetClubId());
				m.SetClubLogo(myClubs.get(myClubCount).GetLogoUrl());
				m.SetCanTalk(3 != talk);
				myTalkClubs.add(m);
			}
			myClubCount++;
		}
		if (myClubs.size() <= myClubCount) {
			if (isShowDialog) {
				showSelectClubDialog();
			}
		} else {
			getPeopleState(myClubs.get(myClubCount).GetClubId(), isShowDialog);
		}
	}

	/**
	 * Asks request 1305 for the member status in one club and converts it to a number. For -1 the
	 * cursor is advanced here, because addClubTalkState does not advance on -1.
	 */
	private void getPeopleState(int cid, final boolean isShowDialog) {
		IdPageSuccessParamModel m = new IdPageSuccessParamModel();
		m.setmContext(this);
		m.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				case 1305:
					IdPageSuccessParamModel m = (IdPageSuccessParamModel) msg.obj;
					try {
						int talk = oldNewFormatConversion(m.getStatus());
						if (-1 == talk) {
							myClubCount++;
						}
						addClubTalkState(talk, isShowDialog);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		});
		m.setId(String.valueOf(cid));
		m.setmApi(1305);
		new WebInterface().WebAPI(m);
	}

	/**
	 * Maps status text to numbers: Applying 0, Approved 1, Denied 2, Frozen 3. None, null or any
	 * other text gives -1.
	 */
	private int oldNewFormatConversion(String oldString) {
		int i = -1;
		if ("Applying".equals(oldString)) {
			i = 0;
		} else if ("Approved".equals(oldString)) {
			i = 1;
		} else if ("Denied".equals(oldString)) {
			i = 2;
		} else if ("Frozen".equals(oldString)) {
			i = 3;
		} else if ("None".equals(oldString)) {
		}
		return i;
	}

	/**
	 * Opens a wait dialog with a fixed message; its cancel listener does nothing.
	 */
	public void addDialog(boolean Visible) {
		waitingDialog = new CancelableDialog(this,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		waitingDialog.setCloseVisible(Visible);
		waitingDialog.setText(WAITING_TIP);
		waitingDialog.show();
	}

	/**
	 * Closes the wait dialog and always re-enables send, even when no dialog was showing.
	 */
	public void dismiss() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
		handRightBtn(true);
	}

	/**
	 * Only closes the progress dialog; callers re-enable send and show their own message.
	 */
	private void sendFail() {
		if (Judge.IsEffectiveCollection(cancelDialog)
				&& cancelDialog.isShowing()) {
			cancelDialog.dismiss();
		}
	}

	/**
	 * Drops any pending autosave before the screen closes after a successful post, so the deleted
	 * draft is not written again.
	 */
	private void removeHandler() {
		if (mHandler != null) {
			mHandler.removeMessages(FLAG_SAVE);
		}
	}

	/**
	 * Main-thread handler: FLAG_SAVE messages save the draft, and the save prompt also uses it to
	 * reopen the keyboard after a delay.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FLAG_SAVE:
				save();
				break;
			default:
				break;
			}
		}
	};
}
