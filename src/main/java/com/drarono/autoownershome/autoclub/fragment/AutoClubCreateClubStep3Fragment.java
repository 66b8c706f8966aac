/*
 * A fragment that runs one step of club creation, collecting a club name, a location, a car model
 * or topic, a description and one photo. Four text watchers keep the next button enabled only
 * while every field has text. A click on it runs Commit's checks, then a web name check (api
 * 1421), and on success createData stores the entries as JSON under "ac_create_club_step_3" and
 * switches the host to fragment 3. Picker results reach onActivityResult, which fills the current*
 * fields through setCity and setCar and sets isSkip so the following onResume does not overwrite
 * them.
 */
package com.drarono.autoownershome.autoclub.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubCreateClubActivity;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.bbs.activity.SystemPhotoFragmentActivity;
import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.module.carhousekeeper.SelectProvinceActivity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CameraSaveView;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapCommonUtils;

import org.json.JSONObject;

/** 创建车友会_第三部分 */
public class AutoClubCreateClubStep3Fragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Same value as Activity.RESULT_OK; onActivityResult compares resultCode against it.
	 */
	public static final int RESULT_OK = -1;
	/**
	 * Keys of the JSON draft; createData writes them and backData reads them back, so both must
	 * use the same set.
	 */
	public static final String SAVE_CLUB_NAME = "currentClubName";
	public static final String SAVE_CLUB_CITY_NAME = "currentCityName";
	public static final String SAVE_CLUB_CITY_ID = "currentCityID";
	public static final String SAVE_CLUB_PROVINCE_NAME = "currentProvinceName";
	public static final String SAVE_CLUB_PROVINCE_ID = "currentProvinceID";
	public static final String SAVE_CLUB_CAR_NAME = "currentCarName";
	public static final String SAVE_CLUB_CAR_ID = "currentCarID";
	public static final String SAVE_CLUB_CAR_BRAND_NAME = "currentCarBrandName";
	public static final String SAVE_CLUB_CAR_BRAND_ID = "currentCarBrandID";
	public static final String SAVE_CLUB_INFO = "currentClubInfo";
	public static final String SAVE_CLUB_PHONEIMG = "currentPhoneImage";

	/** 标题 */
	private final String TITLE = "填写车友会信息";
	/** 默认地址提示 */
	private final String DEFAULT_CITY = "选择城市";
	/** 默认车型提示 */
	private final String DEFAULT_CAR = "选择车型";
	/**
	 * Extra keys read from the province picker's result (request 500).
	 */
	private final String GET_CITYID = "CityID";
	private final String GET_CITYNAME = "CityName";
	private final String GET_PROVINCEID = "ProvinceID";
	private final String GET_PROVINCENAME = "ProvinceName";

	/**
	 * Extra keys read from the car picker's result (request 400).
	 */
	private final String GET_CARID = "SerialID";
	private final String GET_CARNAME = "AliasName";
	private final String GET_CARBRANDID = "BrandID";
	private final String GET_CARBRANDNAME = "BrandName";

	/** 填写信息最大长度 */
	private final int CLUB_NAME_MAX_SIZE = 15;
	/**
	 * Commit rejects a description shorter than this, e.g. 19 characters gives ERROR_CLUB_INFO.
	 */
	private final int CLUB_INFO_MIN_SIZE = 20;
	/**
	 * Indexed by Commit's result codes; entry 0 matches ERROR_NULL, which onClick never shows
	 * because it only toasts nonzero results.
	 */
	private final String[] ERROR_TIPS = new String[] { "", "请填写车友会名称",
			"车友会名称不能超过15个字哦", "请选择车友会所属地", "请选择车友会所属车型", "车友会信息不能少于20字哦" };
	/**
	 * Each code is an index into ERROR_TIPS, so codes and messages must stay in the same order.
	 */
	private final int ERROR_NULL = 0;
	private final int ERROR_CLUB_NAME = 1;
	private final int ERROR_CLUB_NAME_LONG = 2;
	private final int ERROR_CLUB_LOCATION = 3;
	private final int ERROR_CLUB_CAR = 4;
	private final int ERROR_CLUB_INFO = 5;

	/**
	 * Enabled by checkBtStatus only when all four status flags are true.
	 */
	private TextView next_btn;
	/** 车友会名称 */
	private EditText clubName;
	/** 地址 */
	private TextView clubCity;
	/** 车型 */
	private TextView clubCar;
	/** 车友会信息 */
	private EditText clubInfo;

	/** 车友会省份 */
	private String currentProvinceName;
	/**
	 * Each ID pairs with the name above it; setCity and Commit treat a location as chosen only
	 * when all four strings pass Judge.IsEffectiveCollection.
	 */
	private String currentProvinceID;
	/** 车友会城市 */
	private String currentCityName;
	private String currentCityID;
	/** 车友会车型 */
	private String currentCarName;
	/**
	 * Car fields are set together by setCar; Commit needs all four only when the type is 1.
	 */
	private String currentCarID;
	/** 车友会品牌 */
	private String currentCarBrandName;
	private String currentCarBrandID;
	/** 车友会类型 */
	private int currentType;

	/**
	 * The root view is kept between onCreateView calls, so typed text survives when the fragment
	 * is shown again.
	 */
	private View mView;

	/**
	 * True after a picker result has been applied; it makes the next onResume skip its reload
	 * once.
	 */
	private boolean isSkip = false;

	private ImageView photoImg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Done only on first creation: inflate, read the step-1 type, wire the views, restore any
		// draft, then set the button state.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater
					.inflate(R.layout.ac_create_club_step_3, null);
			// Must run before initView, because refreshView branches on currentType.
			initData();
			initView();
			backData();
			// The watchers added in initView already fired during backData's setText calls, so the
			// flags reflect the restored draft here.
			checkBtStatus();
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) mView.getParent();
		// For a reused view still attached to an old parent, detach it, then re-read the step-1
		// type and re-apply the layout that depends on it.
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
			initData();
			refreshView();
		}
		return mView;
	}

	/**
	 * The host must be an AutoClubCreateClubActivity or the casts fail; its back click is routed
	 * to onClick here.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((AutoClubCreateClubActivity) mActivity).SetTitle(TITLE);
		((AutoClubCreateClubActivity) mActivity).SetBackClick(this);
	}

	/**
	 * Request codes: 400 car picker, 500 province picker, 6 camera, 100 album, 20 and 21 clip
	 * results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A car picker result stores brand and model through setCar, which also redraws the car
		// row.
		case 400:
			if (Judge.IsEffectiveCollection(data)) {
				Bundle b = data.getExtras();
				if (Judge.IsEffectiveCollection(b)) {
					setCar(b.getString(GET_CARBRANDNAME),
							b.getString(GET_CARBRANDID),
							b.getString(GET_CARNAME), b.getString(GET_CARID));
					// onActivityResult runs before onResume. This flag makes the next onResume
					// skip its reload of the rows.
					isSkip = true;
				}
			}
			break;
		// A province picker result stores province and city through setCity.
		case 500:
			if (Judge.IsEffectiveCollection(data)) {
				Bundle b = data.getExtras();
				if (Judge.IsEffectiveCollection(b)) {
					setCity(b.getString(GET_PROVINCENAME),
							b.getString(GET_PROVINCEID),
							b.getString(GET_CITYNAME), b.getString(GET_CITYID));
					isSkip = true;
				}
			}
			break;
		// The camera writes to the file named in EXTRA_OUTPUT, so the path comes from
		// mImageCaptureUri rather than from data.
		case CAMERA_PHOTO_REQUEST_ID:// 照相机
			if (resultCode == RESULT_OK) {
				if (mImageCaptureUri != null
						&& !TextUtils.isEmpty(mImageCaptureUri.getPath())) {
					filePath = mImageCaptureUri.getPath();
					setPhoto(filePath);
					isSkip = true;
				}
			}
			// Cleared whatever the result, so a later capture never reuses an old file URI.
			mImageCaptureUri = null;
			break;
		// Action 0 carries a new path in "path" and keeps the previous filePath if that extra is
		// empty; action 1 redisplays the current filePath.
		case CLIP_IMAGE_CAMERA:
			if (resultCode == RESULT_OK && data != null) {
				int action = data.getIntExtra("action", -1);
				if (action == 0) {
					String TempFilePath = data
							.getStringExtra("path");
					if (!TextUtils.isEmpty(TempFilePath)) {
						filePath = TempFilePath;
					}
					setPhoto(filePath);
				} else if (action == 1
						&& !TextUtils.isEmpty(filePath)) {
					setPhoto(filePath);
				}

			}
			break;
		// Handled the same way as the camera clip result.
		case CLIP_IMAGE_PHONE:
			if (resultCode == RESULT_OK && data != null) {
				int action = data.getIntExtra("action", -1);
				if (action == 0) {
					String TempFilePath = data
							.getStringExtra("path");
					if (!TextUtils.isEmpty(TempFilePath)) {
						filePath = TempFilePath;
					}
					setPhoto(filePath);
				} else if (action == 1
						&& !TextUtils.isEmpty(filePath)) {
					setPhoto(filePath);
				}
			}
			break;
		// The album returns a list of paths; only the first is used, matching PHOTO_MAX_SIZE of 1.
		case LOCAL_PHOTO_REQUEST_ID:
			if (data != null) {
				mPhotoList = data
						.getStringArrayListExtra(EXTRA_SYSTEM_PHOTO);
				if (!CollectionsWrapper.isEmpty(mPhotoList)
						&& mPhotoList.size() > 0) {
					filePath = mPhotoList.get(0);
					if (!TextUtils.isEmpty(filePath)) {
						setPhoto(filePath);
						isSkip = true;
					}
				}
			}
			break;
		}
	}

	public void onResume() {
		super.onResume();
		// Only a resume that follows no picker result reloads state. Type 2 shows the step-2
		// topic, and other types redraw the car label from the current selection. The flag is
		// cleared below in every case, so it skips just one resume.
		if (!isSkip) {
			if (2 == currentType) {
				// Step 2 stores a 1-based topic index, or -1 when none is stored; e.g. a stored 3
				// shows TOPIC[2].
				int arrIndex = PreferenceTool.get(
						"ac_create_club_step_2", -1);
				if (arrIndex == -1) {
					clubCar.setText("选择主题类型");
				} else {
					// Converts to a 0-based index; values below 0 fall back to the first topic.
					int topicIndex = arrIndex - 1;
					if (topicIndex < 0
							|| topicIndex > AutoClubCreateClubStep2Fragment.TOPIC.length) {
						topicIndex = 0;
					}
					clubCar.setText(AutoClubCreateClubStep2Fragment.TOPIC[topicIndex]);
					String col = Value.GetColorString(R.color.aoh_gray1);
					clubCar.setTextColor(Color.parseColor(col));
				}
			} else {
				// For other types the car row is redrawn from the stored fields, and setCar shows
				// the default prompt when any of them is missing.
				setCar(currentCarBrandName, currentCarBrandID,
						currentCarName, currentCarID);
			}
		}
		isSkip = false;
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Type chosen in step 1, or -1 when not stored; 2 switches the car row to topic mode and 1
	 * makes a car required in Commit.
	 */
	private void initData() {
		currentType = PreferenceTool.get(
				"ac_create_club_step_1", -1);
	}

	/**
	 * Each flag records whether one field's text is non-empty; checkBtStatus combines them.
	 */
	private boolean nameStatus;
	private boolean cityStatus;
	private boolean typeStatus;
	private boolean describeStatus;

	/**
	 * Looks up views in the cached root, so it runs only once per inflation.
	 */
	private void initView() {
		next_btn = (TextView) mView.findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		clubName = (EditText) mView.findViewById(R.id.ac_create_club_step_3_club_name_et);
		clubCity = (TextView) mView.findViewById(R.id.ac_create_club_step_3_club_city_tv);
		clubCar = (TextView) mView.findViewById(R.id.ac_create_club_step_3_club_car_tv);
		clubInfo = (EditText) mView.findViewById(R.id.ac_create_club_step_3_club_info_et);
		LinearLayout up_img_ll = (LinearLayout) mView.findViewById(R.id.up_img_ll);
		up_img_ll.setOnClickListener(this);
		photoImg = (ImageView) mView.findViewById(R.id.image);

		refreshView();
		addTextChangedListener();
	}

	private void addTextChangedListener() {

		clubName.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				// The watcher is removed while it runs and added back at the end, so any text
				// change made during the handler does not call it again.
				clubName.removeTextChangedListener(this);
				if (!TextUtils.isEmpty(clubName.getText().toString())) {
					nameStatus = true;
				} else {
					nameStatus = false;
				}
				checkBtStatus();
				clubName.addTextChangedListener(this);
			}
		});

		clubCity.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				clubCity.removeTextChangedListener(this);
				// The city and car labels show a non-empty prompt when nothing is chosen, so these
				// flags turn true for the prompt too; Commit checks the actual selection.
				if (!TextUtils.isEmpty(clubCity.getText().toString())) {
					cityStatus = true;
				} else {
					cityStatus = false;
				}
				checkBtStatus();
				clubCity.addTextChangedListener(this);
			}
		});

		clubCar.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {

				clubCar.removeTextChangedListener(this);
				if (!TextUtils.isEmpty(clubCar.getText().toString())) {
					typeStatus = true;
				} else {
					typeStatus = false;
				}
				checkBtStatus();
				clubCar.addTextChangedListener(this);
			}
		});

		clubInfo.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				clubInfo.removeTextChangedListener(this);
				if (!TextUtils.isEmpty(clubInfo.getText().toString())) {
					describeStatus = true;
				} else {
					describeStatus = false;
				}
				checkBtStatus();
				clubInfo.addTextChangedListener(this);
			}
		});
	}

	/**
	 * The button stays disabled until all four fields have text.
	 */
	private void checkBtStatus() {
		if (nameStatus && cityStatus && typeStatus && describeStatus) {
			next_btn.setEnabled(true);
		} else {
			next_btn.setEnabled(false);
		}
	}

	private void refreshView() {
		// Type 2 gives the car row a topic icon; both rows stay clickable.
		if (2 == currentType) {
			mView.findViewById(R.id.ac_create_club_step_3_club_city_rl).setOnClickListener(this);
			mView.findViewById(R.id.ac_create_club_step_3_club_car_rl).setOnClickListener(this);
			Drawable drawable = getResources().getDrawable(R.drawable.ac_create_club_club_car3);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			clubCar.setCompoundDrawables(drawable, null, null, null);
		} else {
			mView.findViewById(R.id.ac_create_club_step_3_club_car_rl).setVisibility(View.VISIBLE);
			mView.findViewById(R.id.ac_create_club_step_3_club_city_rl).setOnClickListener(this);
			mView.findViewById(R.id.ac_create_club_step_3_club_car_rl).setOnClickListener(this);
			// Fills the location from stored province and city preferences only while the city
			// label is empty, so a chosen city is not replaced.
			if (!Judge.IsEffectiveCollection(clubCity.getText().toString())) {
				setCity(PreferenceTool.get("province_name", ""),
						PreferenceTool.get("province_id", ""),
						PreferenceTool.get("city_name", ""),
						PreferenceTool.get("city_id", ""));
			}
			
			// Bounds must be set before setCompoundDrawables, or the drawable has no size and does
			// not show.
			Drawable drawable = getResources().getDrawable(R.drawable.ac_create_club_club_car2);drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			clubCar.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Restores the draft saved by createData; a parse failure keeps whatever was set before it.
	 */
	private void backData() {
		String data = PreferenceTool.get(
				"ac_create_club_step_3", "");
		if (Judge.IsEffectiveCollection(data)) {
			try {
				JSONObject all = new JSONObject(data);
				clubName.setText(all.optString(SAVE_CLUB_NAME));
				clubInfo.setText(all.optString(SAVE_CLUB_INFO));
				// The photo is restored only if its file still exists.
				if (!TextUtils.isEmpty(all.optString(SAVE_CLUB_PHONEIMG))) {
					if (new File(all.optString(SAVE_CLUB_PHONEIMG)).exists()) {
						setPhoto(all.optString(SAVE_CLUB_PHONEIMG));
					}
				}
				setCity(all.optString(SAVE_CLUB_PROVINCE_NAME),
						all.optString(SAVE_CLUB_PROVINCE_ID),
						all.optString(SAVE_CLUB_CITY_NAME),
						all.optString(SAVE_CLUB_CITY_ID));
				setCar(all.optString(SAVE_CLUB_CAR_BRAND_NAME),
						all.optString(SAVE_CLUB_CAR_BRAND_ID),
						all.optString(SAVE_CLUB_CAR_NAME),
						all.optString(SAVE_CLUB_CAR_ID));
			} catch (Exception e) {
			}
		} else {
			// With no draft, the car row shows the default prompt in the lighter gray.
			clubCar.setText(DEFAULT_CAR);
			String col = Value.GetColorString(R.color.aoh_gray4);
			clubCar.setTextColor(Color.parseColor(col));
		}
	}

	/**
	 * Next runs Commit and, if it passes, the name check; the city row opens the province picker.
	 */
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.next_btn) {
			int result = Commit();
			if (ERROR_NULL == result) {
				getClubNameEnable();
			} else {
				Tool.Toast(mActivity, ERROR_TIPS[result], true);
			}
		} else if (i == R.id.up_img_ll) {
			changeAvatarImg();
		} else if (i == R.id.ac_create_club_step_3_club_city_rl) {
			Bundle bundle = new Bundle();
			bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_CREATE_CLUB);
			Intent intent = new Intent(mActivity,
					SelectProvinceActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 500);
		} else if (i == R.id.ac_create_club_step_3_club_car_rl) {
			// In topic mode the car row returns to fragment 1 to pick a topic; otherwise it opens
			// the car picker.
			if (2 == currentType) {
				((AutoClubCreateClubActivity) mActivity)
					.ChangeFragment(1);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("launched_from",
						SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_CREATE_CLUB);
				Intent intent = new Intent(mActivity,
						SelectCarByBrandFragmentActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 400);
			}
		} else if (i == R.id.title_back) {
			Back();
		}
	}

	private String filePath;

	private void setPhoto(String filePathUrl) {
		if (!TextUtils.isEmpty(filePathUrl)) {
			if (new File(filePathUrl).exists()) {
				AutoOwnersHomeApplication.getInstance().getImageLoader()
						.displayImage("file://" + filePathUrl, photoImg);
			}
		}
	}

	/**
	 * A chooser launches the camera or the album and then dismisses itself.
	 */
	private void changeAvatarImg() {
		final CameraSaveView camerasaveview = new CameraSaveView(getActivity());
		camerasaveview
				.setOnChoseClickListener(new CameraSaveView.OnChoseOnClickListener() {

					@Override
					public void onChooseOnClick(CameraSaveView.PictureSave from) {
						switch (from) {
						case CAMER:
							openCamera();
							break;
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

	public final int CAMERA_PHOTO_REQUEST_ID = 6;
	public final int LOCAL_PHOTO_REQUEST_ID = 100;
	/** 本地相册Intent相关 */
	private ArrayList<BBSPostPhoto> postPhotoList = new ArrayList<BBSPostPhoto>();

	/**
	 * The camera opens only when the SD card is available, writing to a timestamped file such as
	 * tmp_<millis>.jpg in the external cache directory. With no camera app the exception is
	 * printed and nothing opens.
	 */
	private void openCamera() {
		if (isReachMax() >= PHOTO_MAX_SIZE) {
			Toast.makeText(getActivity(),
					"您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT)
					.show();
		} else {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (ToolBox.isSdCardAvailable()) {
				mImageCaptureUri = Uri.fromFile(new File(BitmapCommonUtils
						.getExternalCacheDir(getApplicationContext()), "tmp_"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
				i.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				try {
					i.putExtra("return-data", true);
					startActivityForResult(i, CAMERA_PHOTO_REQUEST_ID);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Counts entries in postPhotoList that have a non-empty original path.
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

	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";

	private void openAlbum() {
		if (isReachMax() >= PHOTO_MAX_SIZE) {
			Toast.makeText(getActivity(),
					"您最多可以选择" + PHOTO_MAX_SIZE + "张图片", Toast.LENGTH_SHORT)
					.show();
		} else {
			// The picker is told how many photos remain; with a maximum of 1 and no counted photos
			// it gets 1.
			int count = PHOTO_MAX_SIZE - isReachMax();
			Intent intent = new Intent(getActivity(),
					SystemPhotoFragmentActivity.class);
			intent.putExtra("count", count);
			startActivityForResult(intent, LOCAL_PHOTO_REQUEST_ID);
		}
	}

	public final int CLIP_IMAGE_CAMERA = 20;
	public final int CLIP_IMAGE_PHONE = 21;
	private Uri mImageCaptureUri;
	public final int PHOTO_MAX_SIZE = 1;
	private ArrayList<String> mPhotoList = new ArrayList<String>();

	/**
	 * All four values are stored and the city name is shown in the darker gray only when every one
	 * passes the check; otherwise the prompt is shown in the lighter gray.
	 */
	private void setCity(String province, String provinceid, String name,
			String id) {
		this.currentProvinceName = province;
		this.currentProvinceID = provinceid;
		this.currentCityName = name;
		this.currentCityID = id;
		String col;
		if (Judge.IsEffectiveCollection(currentProvinceName)
				&& Judge.IsEffectiveCollection(currentProvinceID)
				&& Judge.IsEffectiveCollection(currentCityName)
				&& Judge.IsEffectiveCollection(currentCityID)) {
			clubCity.setText(currentCityName);
			col = Value.GetColorString(R.color.aoh_gray1);
		} else {
			clubCity.setText(DEFAULT_CITY);
			col = Value.GetColorString(R.color.aoh_gray4);
		}
		clubCity.setTextColor(Color.parseColor(col));
	}

	/**
	 * Works like setCity, but for the car: the model name is shown only when brand and model names
	 * and IDs are all present.
	 */
	private void setCar(String brandname, String brandid, String name, String id) {
		this.currentCarBrandName = brandname;
		this.currentCarBrandID = brandid;
		this.currentCarName = name;
		this.currentCarID = id;
		String col;
		if (Judge.IsEffectiveCollection(currentCarName)
				&& Judge.IsEffectiveCollection(currentCarID)
				&& Judge.IsEffectiveCollection(currentCarBrandName)
				&& Judge.IsEffectiveCollection(currentCarBrandID)) {
			clubCar.setText(currentCarName);
			col = Value.GetColorString(R.color.aoh_gray1);
		} else {
			clubCar.setText(DEFAULT_CAR);
			col = Value.GetColorString(R.color.aoh_gray4);
		}
		clubCar.setTextColor(Color.parseColor(col));
	}

	/**
	 * Checks run in a fixed order and the first failure wins, e.g. an empty name returns 1 even
	 * when the city is also missing. A 16-character name returns 2, and a car is required only for
	 * type 1.
	 */
	private int Commit() {
		int result = ERROR_NULL;
		if (0 == clubName.getText().length()) {
			result = ERROR_CLUB_NAME;
		} else if (CLUB_NAME_MAX_SIZE < clubName.getText().length()) {
			result = ERROR_CLUB_NAME_LONG;
		} else if (!(Judge.IsEffectiveCollection(currentProvinceName)
				&& Judge.IsEffectiveCollection(currentProvinceID)
				&& Judge.IsEffectiveCollection(currentCityName) && Judge
					.IsEffectiveCollection(currentCityID))) {
			result = ERROR_CLUB_LOCATION;
		} else if (1 == currentType
				&& !(Judge.IsEffectiveCollection(currentCarName)
						&& Judge.IsEffectiveCollection(currentCarID)
						&& Judge.IsEffectiveCollection(currentCarBrandName) && Judge
							.IsEffectiveCollection(currentCarBrandID))) {
			result = ERROR_CLUB_CAR;
		} else if (CLUB_INFO_MIN_SIZE > clubInfo.getText().length()) {
			result = ERROR_CLUB_INFO;
		}

		return result;
	}

	// 创建本地数据
	private void createData() {
		try {
			JSONObject all = new JSONObject();
			all.put(SAVE_CLUB_NAME, clubName.getText().toString());
			all.put(SAVE_CLUB_CITY_NAME, currentCityName);
			all.put(SAVE_CLUB_CITY_ID, currentCityID);
			all.put(SAVE_CLUB_PROVINCE_NAME, currentProvinceName);
			all.put(SAVE_CLUB_PROVINCE_ID, currentProvinceID);
			all.put(SAVE_CLUB_CAR_NAME, currentCarName);
			all.put(SAVE_CLUB_CAR_ID, currentCarID);
			all.put(SAVE_CLUB_CAR_BRAND_NAME, currentCarBrandName);
			all.put(SAVE_CLUB_CAR_BRAND_ID, currentCarBrandID);
			all.put(SAVE_CLUB_INFO, clubInfo.getText().toString());
			all.put(SAVE_CLUB_PHONEIMG, filePath);
			PreferenceTool.put("ac_create_club_step_3",
					all.toString());
			PreferenceTool.commit();
		} catch (Exception e) {
		}
		((AutoClubCreateClubActivity) mActivity)
				.ChangeFragment(3);
	}

	/**
	 * Types 1 and 2 both return to fragment 0; any other type leaves the fragment unchanged.
	 */
	private void Back() {
		switch (currentType) {
		case 1:
			((AutoClubCreateClubActivity) mActivity)
					.ChangeFragment(0);
			break;
		case 2:
			((AutoClubCreateClubActivity) mActivity)
					.ChangeFragment(0);
			break;
		}
	}

	/**
	 * Every key is treated as handled and leads to Back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Back();
		return true;
	}

	/**
	 * Passed to the request as its error code, so failures arrive in the handler with this what
	 * value.
	 */
	private final int API_AUTOCLUB_CLUB_ADMIN_CLUB_NAME_USEABLE_ERROR = 100;

	// 名称查重
	private void getClubNameEnable() {
		// When offline a toast is shown and no request is sent.
		if (!NetUtil.isCheckNet(mActivity)) {
			Tool.Toast(mActivity, "网络不给力呦,亲~", true);
		} else {
			IdOnlyParamModel m = new IdOnlyParamModel();
			m.setmContext(getActivity());
			m.setmHandler(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case API_AUTOCLUB_CLUB_ADMIN_CLUB_NAME_USEABLE_ERROR:
						Tool.Toast(getActivity(), "网络不给力呦，亲~", true);
						break;
					case 1421:
						//true = 可用，false为不可用
						if ((Boolean)msg.obj) {
							createData();
						}
						break;
					}
				}
			});
			// The club name is sent as the request's id parameter, and 1421 serves as both the API
			// number and the success message code.
			m.setId(clubName.getText().toString());
			m.setErrorDeal(API_AUTOCLUB_CLUB_ADMIN_CLUB_NAME_USEABLE_ERROR);
			m.setmApi(1421);
			new WebInterface().WebAPI(m);
		}
	}
}
