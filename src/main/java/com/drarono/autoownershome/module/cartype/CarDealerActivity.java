/*
 * Hosts three tabs for one car, each run as a child activity (DealerActivity, DealerMapActivity,
 * CarDetailActivity) started with extras copied from the launching intent. The "index" extra picks
 * the first tab; the index field then stays the record of the shown tab, which onClick updates and
 * changeButtonBg mirrors onto the three buttons. City id and name are read from preferences before
 * the tabs are built, since the tab intents carry them. A right swipe finishes the activity, but
 * wipeAble lets it through only on tab 0 or when the detail tab reports its scroll as idle.
 */
package com.drarono.autoownershome.module.cartype;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseTabActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.gesture.OnWipeToRightListener;
import com.drarono.autoownershome.gesture.WipeRightGestureListener;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.HashMap;

public class CarDealerActivity extends BaseTabActivity implements View.OnClickListener, OnWipeToRightListener {
	public static final String TAG = "CarDealerActivity";
	private static final int BUTTONSIZE = 3;
	private TabHost mTabHost;
	/**
	 * Positions match the tabs: button[i] selects tab i.
	 */
	private Button button[] = new Button[BUTTONSIZE];
	private TitleView mTitleView;
	/**
	 * Currently shown tab, 0 to 2, kept equal to mTabHost's current tab by onClick.
	 */
	private int index;
	public String cityId;
	private String cityName;
	private String serialid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dealer_message);

		index = getIntent().getIntExtra("index", 0);
		// initView must run before changeButtonBg, which reads the button array that initView
		// fills.
		initView();
		changeButtonBg(index);
		// The defaults apply when no city has been saved in preferences yet.
		cityId = PreferenceTool.get("cityid", "201");
		cityName = PreferenceTool.get("cityname", "北京");
		mTitleView.setRightTxtBtnText(cityName);
		serialid = getIntent().getStringExtra("serialid");
		// addTab runs after cityId, cityName and serialid are set because it copies them into the
		// tab intents.
		addTab();

        // dispatchTouchEvent skips swipe handling while this detector is still null.
        detector = new GestureDetector(this, new WipeRightGestureListener(this));
	}

	public void addTab() {
		mTabHost = this.getTabHost();

		// Tabs are switched by position, not by these tags, so the order of the three addTab calls
		// must match the button and index numbering.
		TabHost.TabSpec mTabSpec1 = mTabHost.newTabSpec("DealerActivity");
		Intent intent01 = new Intent(this, DealerActivity.class);
		intent01.putExtra("carid", getIntent().getStringExtra("carid"));
		intent01.putExtra("cityId", cityId);
		intent01.putExtra("serialid", serialid);
		intent01.putExtra("name", getIntent().getStringExtra("name"));
		intent01.putExtra("carname", getIntent().getStringExtra("carname"));
		intent01.putExtra("img", getIntent().getStringExtra("img"));
		intent01.putExtra("title", getIntent().getStringExtra("title"));
		intent01.putExtra("referprice", getIntent().getStringExtra("referprice"));
		intent01.putExtra("rang", getIntent().getStringExtra("rang"));
		intent01.putExtra("color", getIntent().getStringArrayListExtra("color"));
		mTabSpec1.setContent(intent01);
		mTabSpec1.setIndicator("", getResources().getDrawable(R.drawable.icon));
		mTabHost.addTab(mTabSpec1);

		TabHost.TabSpec mTabSpec2 = mTabHost.newTabSpec("DealerMapActivity");
		Intent intent02 = new Intent(this, DealerMapActivity.class);
		intent02.putExtra("serialid", serialid);
		intent02.putExtra("carid", getIntent().getStringExtra("carid"));
		intent02.putExtra("cityId", cityId);
		intent02.putExtra("title", getIntent().getStringExtra("title"));
		intent02.putExtra("carname", getIntent().getStringExtra("carname"));
		intent02.putExtra("name", getIntent().getStringExtra("name"));
		intent02.putExtra("img", getIntent().getStringExtra("img"));
		intent02.putExtra("color", getIntent().getStringArrayListExtra("color"));
		intent02.putExtra("cityId", cityId);
		intent02.putExtra("cityName", cityName);
		mTabSpec2.setContent(intent02);
		mTabSpec2.setIndicator("", getResources().getDrawable(R.drawable.icon));
		mTabHost.addTab(mTabSpec2);

		TabHost.TabSpec mTabSpec3 = mTabHost.newTabSpec("CarDetailActivity");
		// This tab gets only the car id, unlike the other two.
		Intent intent03 = new Intent(this, CarDetailActivity.class);
		intent03.putExtra("carid", getIntent().getStringExtra("carid"));
		mTabSpec3.setContent(intent03);
		mTabSpec3.setIndicator("", getResources().getDrawable(R.drawable.icon));
		mTabHost.addTab(mTabSpec3);
		// Selection happens only after all three tabs exist so that index 1 or 2 can resolve; for
		// an index outside 0 to 2 TabHost ignores the call and tab 0 stays shown, while
		// changeButtonBg selects no button.
		mTabHost.setCurrentTab(index);
	}
	
	public void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		// The right title button shows the city name and opens ProvinceActivity, passing along the
		// car's extras.
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(CarDealerActivity.this, "car-model-trim-city-click");
				Intent intent = new Intent(CarDealerActivity.this, ProvinceActivity.class);
				intent.putExtra("carid", getIntent().getStringExtra("carid"));
				intent.putExtra("img", getIntent().getStringExtra("img"));
				intent.putExtra("referprice", getIntent().getStringExtra("referprice"));
				intent.putExtra("rang", getIntent().getStringExtra("rang"));
				intent.putExtra("carname", getIntent().getStringExtra("carname"));
				intent.putExtra("name", getIntent().getStringExtra("name"));
				intent.putExtra("year", getIntent().getStringExtra("year"));
				intent.putExtra("serialid", getIntent().getStringExtra("serialid"));
				intent.putExtra("pailiang", getIntent().getStringExtra("pailiang"));
				intent.putExtra("speed",getIntent().getStringExtra("speed"));
				intent.putExtra("bsx", getIntent().getStringExtra("bsx"));
				intent.putExtra("index", getIntent().getIntExtra("index", 0));
				// The second put of "index" replaces the first, so ProvinceActivity receives the
				// tab now shown rather than the one this activity was opened with.
				intent.putExtra("index", index);
				startActivity(intent);
			}
		});
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CarDealerActivity.this.finish();
			}
		});
		mTitleView.setRightTxtBtnTextColor(ToolBox.getColor(R.color.setting_txt_color));
		mTitleView.setRightTxtBtnBackground(R.drawable.right_btn_bg);

		String carname = getIntent().getStringExtra("carname");
		mTitleView.setCenterTitieText(carname);

		// Each li container and its button share one case in onClick, so tapping either selects
		// the same tab.
		findViewById(R.id.li01).setOnClickListener(this);
		findViewById(R.id.li02).setOnClickListener(this);
		findViewById(R.id.li03).setOnClickListener(this);

		button[0] = (Button) findViewById(R.id.brand_button01);
		button[0].setText(R.string.tabprice);
		button[0].setOnClickListener(this);

		button[1] = (Button) findViewById(R.id.brand_button02);
		button[1].setText(R.string.tabmap);
		button[1].setOnClickListener(this);

		button[2] = (Button) findViewById(R.id.brand_button03);
		button[2].setText(R.string.tabparam);
		button[2].setOnClickListener(this);
	}

	/**
	 * Selects only the button whose position equals num: for num 1, button[1] is selected and
	 * buttons 0 and 2 are cleared; a num outside 0 to 2 clears all three.
	 */
	public void changeButtonBg(int num) {
		for (int i = 0; i < BUTTONSIZE; i++) {
			button[i].setSelected(i == num);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li01:
		case R.id.brand_button01:
			// Each branch does nothing when its tab is already current, so repeated taps neither
			// switch tabs nor log events; tab 0 reports no analytics event at all.
			if (index != 0) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Segment", "最新报价");
				index = 0;
				mTabHost.setCurrentTab(index);
				changeButtonBg(index);
			}
			break;
		case R.id.li02:
		case R.id.brand_button02:
			if (index != 1) {
				MobclickAgent.onEvent(CarDealerActivity.this, "car-model-trim-dealer-map-click");
				index = 1;
				mTabHost.setCurrentTab(index);
				changeButtonBg(index);
			}
			break;
		case R.id.li03:
		case R.id.brand_button03:
			if (index != 2) {
				MobclickAgent.onEvent(CarDealerActivity.this, "car-model-trim-configure-click");
				index = 2;
				mTabHost.setCurrentTab(index);
				changeButtonBg(index);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected GestureDetector detector;

	@Override
	public void onWipeToRight() {
		finish();
	}

	@Override
	public void onWipeToLeft() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector is fed events only while wipeAble holds, and an event is consumed only when
		// the detector reports it handled and it is an ACTION_UP; every other event goes through
		// normal dispatch, so child views still receive it.
		if (wipeAble() && detector != null && detector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_UP) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

    /**
     * Decides whether the swipe gesture may act: on the map tab (index 1) the current child is not
     * a CarDetailActivity and index is not 0, so swiping is off; on the detail tab the answer is
     * that activity's isScollIdle.
     */
    private boolean wipeAble() {
		Activity activity = getCurrentActivity();
		boolean result;
		if (activity != null && activity instanceof CarDetailActivity) {
			CarDetailActivity mCarDetailActivity = (CarDetailActivity) activity;
			result = mCarDetailActivity.isScollIdle();
		} else {
			result = (index == 0);
		}
		return result;
	}
    
    @Override
	public void updateUIByTheme(Theme theme) {
		// The restyling runs only when the theme actually changes; super.updateUIByTheme is still
		// called every time.
		if(mCurrentTheme != theme){
			mCurrentTheme = theme;
			
			findViewById(R.id.button_relative).setBackgroundResource(mCurrentTheme.common_tab_bg);
			mTitleView.setLeftImgBtnBackground(mCurrentTheme.common_title_back);
			mTitleView.setTitleViewBackground(theme.common_title_bg);
			mTitleView.setRightTxtBtnBackground(mCurrentTheme.car_main_title_right_btn);
			mTitleView.setRightTxtBtnTextColor(ToolBox.getColor(mCurrentTheme.news_item_title));
			final ColorStateList colors = getResources().getColorStateList(R.drawable.btn_selector);
			final ColorStateList colors1 = getResources().getColorStateList(R.drawable.tabtext_bgcolor_selector);
			// Day mode gives the buttons tabtext_bgcolor_selector and night mode btn_selector; any
			// other theme leaves their previous text colors in place.
			if (Theme.DAY_MODE == mCurrentTheme) {
				for (int i = 0; i < BUTTONSIZE; i++) {
					button[i].setTextColor(colors1);
				}
			} else if (Theme.NIGHT_MODE == mCurrentTheme) {
				for (int i = 0; i < BUTTONSIZE; i++) {
					button[i].setTextColor(colors);
				}
			}
		}
		super.updateUIByTheme(theme);

	}
}
