/*
 * Searches car series by keyword and, while the search field is empty, shows a grid of up to nine
 * hot car types instead. Typing a non-empty keyword starts a search through SearchController, and
 * DataCallBack fills the result list with what comes back. Clearing the field empties the list and
 * brings the hot grid back. Hot types are read from an age-limited HTTP cache first and fetched
 * from the network only when the cache is empty or fails to parse. Tapping either a search result
 * or a hot type hands a Serial to BrandActivity, after which this screen finishes.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SearchAdapter;
import com.drarono.autoownershome.adapter.SearchHotCarTypeAdapter;
import com.drarono.autoownershome.asyncontroller.SearchController;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.model.SearchHotCarType;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.SearchHotCarTypeParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

/**
 * 搜索车型
 * 
 */
public class SearchActivity extends WipeableBaseActivity implements View.OnClickListener {
	
	private static final String TAG = "SearchActivity";
	private TitleView mTitleView;
	private ListView mListView;
	private SearchAdapter mAdapter;
	/**
	 * Latest text of the search field; set to "" when the field is emptied.
	 */
	private String mSearch;
	/**
	 * Item clicks in the result ListView use their position to index this list, so it is replaced
	 * with each non-empty result.
	 */
	private ArrayList<Serial> mList;
	/** 搜索不到结果 */
	private TextView noResult;

	private SeriesDao mSeriesDao;
	/** 显示热门车型 */
	private LinearLayout lin_hotcartype;
	private GridView hotcartype_gridview;
	private SearchHotCarTypeAdapter hotCarAdapter;
	private ArrayList<SearchHotCarType> hotCarTypeList;
	/**
	 * Maximum age handed to the hot-type cache lookup; the product 86,400,000 equals the number of
	 * milliseconds in 24 hours.
	 */
	private final int HOTCARTYPE_SAVA_MAXTIME = 1000 * 60 * 60 * 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_search);
		initView();
		
		
		// Hot types load only after initView, because setHotCarTypeDataToView needs the
		// hotcartype_gridview found there.
		getHotCarType();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.LEFT_IMG_BTN | TitleView.CENTER_SEARCH);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTitleView.setCenterSearchtText("");
				SearchActivity.this.finish();
			}
		});
		mTitleView.setCenterSearchHintText("搜索车型");
		mTitleView.setCenterSearchImgVisible(true);
		mTitleView.setCenterSearchEditClickEvent(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mSearch = s.toString();
				// Both branches call the inherited cancel() first. A non-empty keyword starts a
				// new search and hides the hot panel. An empty one empties the list, hides the
				// no-result text and shows the hot panel again.
				if (!TextUtils.isEmpty(mSearch)) {
					cancel();
					SearchController.searchByKeyWord(SearchActivity.this, new DataCallBack(), mSearch);
					lin_hotcartype.setVisibility(View.GONE);
				}else{
					cancel();
					mList.clear();
					mAdapter.notifyDataSetChanged();
					mSearch="";
					lin_hotcartype.setVisibility(View.VISIBLE);
					noResult.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		noResult = (TextView) findViewById(R.id.no_result);
		mListView = (ListView) findViewById(R.id.search_result_listview);
		mList = new ArrayList<Serial>();
		mAdapter = new SearchAdapter(getLayoutInflater());
		mSeriesDao = SeriesDao.getInstance();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MobclickAgent.onEvent(SearchActivity.this, "car-search-result-click");
				// Records the click for this serial ID in SeriesDao before opening its brand page.
				// mList must be the list the adapter shows, or the position picks a different
				// serial.
				mSeriesDao.clicksearch(mList.get(position).getSerialID());
				Serial serial = mList.get(position);
				toBrandActivity(serial);
			}
		});
		
		
		lin_hotcartype = (LinearLayout) findViewById(R.id.lin_hotcartype);
		hotcartype_gridview = (GridView) findViewById(R.id.hotcartype_gridview);
		
	}
	/**
	 * Passes the serial as "serial" with "serial_main" set to true, then finishes this screen.
	 */
	private void toBrandActivity(Serial serial) {
		Intent intent = new Intent(SearchActivity.this, BrandActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("serial", serial);
		bundle.putBoolean("serial_main", true);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	/*****
	 * 解决软键盘回弹
	 */
	@Override
	public void finish() {
		// The soft keyboard is hidden first, and the real finish runs 50 ms later on mHandler, so
		// the keyboard has time to close before the window goes.
		ToolBox.hideSoftKeyBoard(this);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SearchActivity.super.finish();
			}
		}, 50);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private class DataCallBack extends DefaultHttpCallback<ArrayList<Serial>> {

		@Override
		public void onReceive(ArrayList<Serial> result, int state) {
			// A null or empty result shows the no-result text and hides the list, leaving mList
			// and the adapter as they were. Any other result replaces both, so list positions and
			// mList stay aligned.
			if (result != null && result.size() > 0) {
				noResult.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAdapter.setList(result);
				mList = result;
			} else {
				noResult.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				noResult.setText("未找到搜索结果");
			}
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		Logger.v(TAG, "resume");
		// Styles are reapplied only when the theme differs from the one last applied;
		// super.updateUIByTheme runs either way.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			mTitleView.setTitleViewBackground(theme.common_title_bg);
			mTitleView.setCenterSearchEditBackground(theme.car_main_title_edit_bg);
			mTitleView.setCenterSearchEditTextColor(ToolBox.getColor(theme.search_item_title));
			mTitleView.setRightTxtBtnBackground(theme.car_main_title_right_btn);
			mTitleView.setRightTxtBtnTextColor(ToolBox.getColor(theme.news_item_title));
			mTitleView.setLeftImgBtnBackground(theme.common_title_back);

			noResult.setBackgroundResource(theme.common_black_or_white);
			noResult.setTextColor(ToolBox.getColor(theme.txt_message_textcolor));

			if (mListView != null) {
				mListView.setBackgroundResource(theme.common_bg);
			}

			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		super.updateUIByTheme(theme);
	}
	

	/** ---------------------------热门车型----------------------------------*/
	
	private void getHotCarType(){
		/** 从本地获取热门车型 */
		boolean isCache = false;
		String hotCarTypeHttp = "http://api.app.autoowners.example/webapi/piece.ashx?name=hotcar2013";
		String content = HttpCacheUtil.getAgeCache(SearchActivity.this,
				hotCarTypeHttp, HOTCARTYPE_SAVA_MAXTIME);
		// Cached content is used only if it is non-empty and within the maximum age. A parse
		// exception resets isCache, so the network fetch below runs instead.
		if (content != null && content.length() > 0) {
			isCache =true;
			/** 本地解析 */
			SearchHotCarTypeParser searchHotCarTypeParser = new SearchHotCarTypeParser();
			try {
				hotCarTypeList = searchHotCarTypeParser.parseJsonToResult(content);
				/** 设置数据显示 */
				setHotCarTypeDataToView();
			} catch (Exception e) {
				e.printStackTrace();
				isCache =false;
			}
		}
		if(!isCache){
			/** 从网络获取 */
			getHotCarTypeRemote();
		}
		
	}
	
	private void getHotCarTypeRemote(){
		try {
			AsyncHttpClient httpClient = HttpUtil.getInstance();
			httpClient.get(
					"http://api.app.autoowners.example/webapi/piece.ashx?name=hotcar2013",
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// On failure only the error body is logged; the hot grid keeps
							// whatever it showed before, or nothing.
							Logger.i(TAG, "error ===" + content);
						}

						@Override
						public void onSuccess(int status, String content) {
							super.onSuccess(status, content);
							Logger.i(TAG, "onSuccess ===" + content);
							/** 存储数据 */
							HttpCacheUtil
									.putAgeCache(
											SearchActivity.this,
											"http://api.app.autoowners.example/webapi/piece.ashx?name=hotcar2013",
											content);
							
							try {
								SearchHotCarTypeParser searchHotCarTypeParser = new SearchHotCarTypeParser();
								hotCarTypeList = searchHotCarTypeParser
										.parseJsonToResult(content);
								/** 设置数据显示 */
								setHotCarTypeDataToView();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {

			e.printStackTrace();

		}
	}
	
	private void choise9Items(){
		 // Trims hotCarTypeList in place to its first nine items. For example, 12 items become
		 // items 0 to 8, while 5 items stay as they are.
		 int num  = hotCarTypeList.size();
		 if(num > 9){
			 /** 取前9项 */
			 ArrayList<SearchHotCarType> hotCarTypeList_temp =new ArrayList<SearchHotCarType>();
			 for(int i=0;i<9;i++){
				 hotCarTypeList_temp.add(hotCarTypeList.get(i));
			 }
			 hotCarTypeList = hotCarTypeList_temp;
		 }
	}
	
	private void setHotCarTypeDataToView() {
		hotCarAdapter = new SearchHotCarTypeAdapter(this,
				getLayoutInflater());
		// Trimming comes before setList, so the adapter and the grid click handler both use the
		// same list of at most nine items.
		choise9Items();
		hotCarAdapter.setList(hotCarTypeList);
		hotcartype_gridview.setAdapter(hotCarAdapter);
		hotcartype_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchHotCarType type = hotCarTypeList.get(position);
				Serial serial = toSerialBean(type);
				toBrandActivity(serial);
			}
		});
	}
	
	private Serial toSerialBean(SearchHotCarType type) {
		// Copies the hot type fields into a new Serial. Fields joined with "" are turned into
		// their string form; for example, a serial ID of 123 becomes "123".
		Serial serial = new Serial();
		serial.setAliasName(type.getAliasName());
		serial.setDealerPrice(type.getDealerPrice());
		serial.setDisplacement(type.getDisplacement());
		serial.setForumID("" + type.getForumID());
		serial.setGfImgNum("" + type.getGfImgNum());
		serial.setKjImgNum("" + type.getKjImgNum());
		serial.setLevel(type.getLevel());
		serial.setMasterID("" + type.getMasterID());
		serial.setNsImgNum("" + type.getNsImgNum());
		serial.setOfficialFuel(type.getOfficialFuel());
		serial.setWgImgNum("" + type.getWgImgNum());
		serial.setTjImgNum("" + type.getTjImgNum());
		serial.setSerialID("" + type.getSerialID());
		serial.setPicture(type.getPicture());
		return serial;
	}
	
	
}
