/*
 * Shows a paged list of auto clubs filtered by city and by either car model or topic; the mode is
 * fixed once from the "searchtype" intent extra, where 0 means car model and any other value means
 * topic. The left selector opens a car picker activity or an inline topic grid, and the right
 * selector opens a city picker. Picks come back through onActivityResult or onItemClick into
 * setCity and setOther, which store the filter, update the labels and ask the pull-to-refresh list
 * to reload. A pull-down resets pageIndex to 1 and a pull-up advances it; both call
 * getAutoClubInfo, whose handler hands the page to setResult.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.adapter.AutoClubSearchTopicAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.AllClubsPageParamModel;
import com.drarono.autoownershome.module.carhousekeeper.SelectProvinceActivity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoClubSearchClubActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Number of clubs asked for per page; a returned page shorter than this is treated as the last
	 * one.
	 */
	private final int CURRENT_PAGESIZE = 10;

	private ListView searchResultContentsList;
	/**
	 * 1-based page number sent with each request. It starts at 0 and becomes 1 only when a
	 * pull-down refresh runs; isFirstPage compares it against 1.
	 */
	private int pageIndex;
	private TextView leftText;
	private TextView rightText;
	private LinearLayout searchTopicsListOpen;
	private NoScrollGridView searchTopicsList;
	private PullToRefreshListViewNew searchResultContents;
	private View noResult;

	private AutoClubListAdapter aclaAdapter;
	private AutoClubSearchTopicAdapter acstaAdapter;

	/**
	 * Labels shown in the topic grid. A label's grid position, 0 for the first, is what goes into
	 * otherID and is sent as the subject id.
	 */
	private final String TOPIC[] = { "不限", "自驾游", "玩摄影", "拍美女", "赏模型", "秀宠物", "品美食", "爱宝贝", "走户外", "画汽车" };
	private String cityID, cityName;
	/**
	 * Holds the car-model or topic pick, depending on the mode: a car serial id in car mode, a
	 * grid position as text in topic mode. Empty strings mean no filter.
	 */
	private String otherID, otherName;
	/**
	 * Search mode read from the intent. isForCar treats 0 as car mode, so the -1 default falls
	 * into topic mode.
	 */
	private int Type;
	private final String DEFAULT_CAR = "车型(不限)";
	private final String DEFAULT_CITY = "城市(不限)";
	private final String DEFAULT_TOPIC = "主题(不限)";

	/**
	 * Keys read from the picker result bundles in onActivityResult: the city keys for request 500
	 * and the car keys for request 400.
	 */
	private final String GET_CITYID = "CityID";
	private final String GET_CITYNAME = "CityName";
	private final String GET_CARID = "SerialID";
	private final String GET_CARNAME = "AliasName";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_club);

		// Type must be read before initView, because initTitle and createTopicsList branch on
		// isForCar. initView must run before initData, since setCity and setOther write to the
		// label views and refresh the list widget created there.
		Type = getIntent().getIntExtra("searchtype", -1);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes match the startActivityForResult calls in onClick: 400 is the car
		// picker and 500 the city picker. If data or its extras fail the Judge check, the current
		// filter is kept.
		switch (requestCode) {
		case 400:
			if (Judge.IsEffectiveCollection(data)) {
				Bundle bundle = data.getExtras();
				if (Judge.IsEffectiveCollection(bundle)) {
					setOther(bundle.getString(GET_CARID), bundle.getString(GET_CARNAME));
				}
			}
			break;
		case 500:
			if (Judge.IsEffectiveCollection(data)) {
				Bundle bundle = data.getExtras();
				if (Judge.IsEffectiveCollection(bundle)) {
					setCity(bundle.getString(GET_CITYID), bundle.getString(GET_CITYNAME));
				}
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		this.initTitle();

		createTopicsList();

		leftText = (TextView) this.findViewById(R.id.ac_search_club_left_text_tv);
		rightText = (TextView) this.findViewById(R.id.ac_search_club_right_text_tv);
		RelativeLayout left_rl = (RelativeLayout) this.findViewById(R.id.ac_search_club_left_rl);
		left_rl.setOnClickListener(this);
		RelativeLayout right_rl = (RelativeLayout) this.findViewById(R.id.ac_search_club_right_rl);
		right_rl.setOnClickListener(this);

		searchResultContents = (PullToRefreshListViewNew) this.findViewById(R.id.ac_search_club_content_vm);
		searchResultContents.setOnRefreshListener(this);
		// Pull-up loading starts off; setResult turns it on only after a full page arrives.
		searchResultContents.setPullLoadEnable(false);// 关闭自动加载事件

		searchResultContentsList = searchResultContents.getRefreshableView();
		searchResultContentsList.setOnItemClickListener(this);
		searchResultContentsList.setFastScrollEnabled(false);
		aclaAdapter = new AutoClubListAdapter(this, searchResultContentsList, ToolBox.getLayoutInflater(), true);
		searchResultContentsList.setAdapter(aclaAdapter);

		// Empty-result view; tapping it starts the create-club check in onClick.
		noResult = this.findViewById(R.id.ac_find_club_no_result_vm);
		noResult.setOnClickListener(this);
	}

	private void initTitle() {
		TextView title = (TextView) this.findViewById(R.id.title_name);
		title.setText(isForCar() ? R.string.ac_search_club_car_title : R.string.ac_search_club_topic_title);

		ImageView backButton = (ImageView) this.findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
		ImageView rightButton = (ImageView) this.findViewById(R.id.title_right_iv);
		rightButton.setVisibility(View.GONE);
	}

	/**
	 * Starts with the city saved in preferences and no car or topic filter. Each setter triggers a
	 * list refresh, and getAutoClubInfo then sends a request with whatever pageIndex currently
	 * holds.
	 */
	private void initData() {
		setCity(PreferenceTool.get("city_id"), PreferenceTool.get("city_name"));
		setOther("", "");
		getAutoClubInfo();
	}

	private void createTopicsList() {
		searchTopicsListOpen = (LinearLayout) this.findViewById(R.id.ac_search_club_topic_selector_open_ll);
		searchTopicsList = (NoScrollGridView) this.findViewById(R.id.ac_search_club_topic_selector_vm);

		// In car mode the grid is only hidden and gets no adapter or listeners, so acstaAdapter
		// stays null. The panel starts collapsed in both modes.
		if (isForCar()) {
			openTopics(false);
		} else {
			List<String> list = new ArrayList<String>();
			for (String topic : TOPIC) {
				list.add(topic);
			}
			// A tap on the open panel's container reaches onClick, whose first step collapses the
			// panel.
			searchTopicsListOpen.setOnClickListener(this);
			searchTopicsList.setOnItemClickListener(this);
			acstaAdapter = new AutoClubSearchTopicAdapter(ToolBox.getLayoutInflater());
			searchTopicsList.setAdapter(acstaAdapter);
			acstaAdapter.setList(list);
			openTopics(false);
		}
	}

	private void setCity(String cityID, String cityName) {
		this.cityID = cityID;
		this.cityName = cityName;
		// Both the id and the name must pass the Judge check. Otherwise both become empty strings,
		// so the request carries an empty city id and the label shows the unfiltered default.
		if (Judge.IsEffectiveCollection(this.cityID) && Judge.IsEffectiveCollection(this.cityName)) {
			this.rightText.setText(this.cityName);
		} else {
			this.cityID = "";
			this.cityName = "";
			this.rightText.setText(DEFAULT_CITY);
		}
		Refresh();
	}

	private void setOther(String otherID, String otherName) {
		this.otherID = otherID;
		this.otherName = otherName;
		if (Judge.IsEffectiveCollection(this.otherID) && Judge.IsEffectiveCollection(this.otherName)) {
			this.leftText.setText(this.otherName);
		} else {
			this.otherID = "";
			this.otherName = "";
			this.leftText.setText(isForCar() ? DEFAULT_CAR : DEFAULT_TOPIC);
		}

		// In topic mode this marks the chosen topic: the Back view is shown on the grid child
		// whose index equals the stored position and hidden on the rest. For example, otherID "3"
		// highlights the fourth child. Only children that currently exist are visited.
		if (!isForCar()) {
			for (int i = 0; i < searchTopicsList.getChildCount(); i++) {
				AutoClubSearchTopicAdapter.SearchTopicHolder holder = (AutoClubSearchTopicAdapter.SearchTopicHolder) searchTopicsList
						.getChildAt(i).getTag();
				if (Judge.IsEffectiveCollection(holder) && i == Integer.parseInt(this.otherID)) {
					holder.Back.setVisibility(View.VISIBLE);
				} else {
					holder.Back.setVisibility(View.INVISIBLE);
				}
			}
		}
		Refresh();
	}

	/**
	 * Shows or hides the grid and its container together, and flips the arrow and the left
	 * selector's background to match, so the visual state follows the panel.
	 */
	private void openTopics(boolean open) {
		if (open) {
			searchTopicsList.setVisibility(View.VISIBLE);
			searchTopicsListOpen.setVisibility(View.VISIBLE);
			ImageView leftText_arrow = (ImageView) this.findViewById(R.id.ac_search_club_left_text_arrow_iv);
			leftText_arrow.setBackgroundResource(R.drawable.ac_search_up_arrow);
			RelativeLayout left_rl = (RelativeLayout) this.findViewById(R.id.ac_search_club_left_rl);
			left_rl.setBackgroundResource(R.color.ac_gray1);
		} else {
			searchTopicsList.setVisibility(View.GONE);
			searchTopicsListOpen.setVisibility(View.GONE);
			ImageView leftText_arrow = (ImageView) this.findViewById(R.id.ac_search_club_left_text_arrow_iv);
			leftText_arrow.setBackgroundResource(R.drawable.ac_search_down_arrow);
			RelativeLayout left_rl = (RelativeLayout) this.findViewById(R.id.ac_search_club_left_rl);
			left_rl.setBackgroundResource(R.color.white);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first collapses the topic panel. In topic mode the left selector then
		// reopens it, so the selector is the way to show the grid and a tap on the container just
		// closes it.
		openTopics(false);

		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ac_search_club_left_rl:
			if (isForCar()) {
				bundle = new Bundle();
				// The car picker is told it was launched from this screen; the city picker below
				// gets the same marker.
				bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB);
				intent = new Intent(this, SelectCarByBrandFragmentActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 400);
			} else {
				openTopics(true);
			}
			break;
		case R.id.ac_search_club_right_rl:
			bundle = new Bundle();
			bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB);
			intent = new Intent(this, SelectProvinceActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 500);
			break;
		case R.id.ac_find_club_no_result_vm:
			// Runs the tourist check with code 3001. The club-creation query runs only when the
			// check posts back a message that passes Judge.
			TouristCheckLogic.touristCheck(this, 3001, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (Judge.IsEffectiveCollection(msg)) {
						WebInterFace.GetCanCreateClub(AutoClubSearchClubActivity.this);
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openTopics(false);

		// The topic grid and the result list share this listener and are told apart by the parent
		// view. A topic tap stores its position as text along with its label; for example,
		// position 1 gives "1" and the second label.
		if (parent.equals(searchTopicsList)) {
			String topicName = (String) searchTopicsList.getAdapter().getItem(position);
			setOther(String.valueOf(position), topicName);
		} else {
			// A result row opens that club's details, using the club id from the adapter's model.
			AutoClubListModel data = (AutoClubListModel) searchResultContentsList.getAdapter().getItem(position);
			if (Judge.IsEffectiveCollection(data)) {
				Logic.StartToAutoClubDetails(this, data.GetClubId());
			}
		}
	}

	/**
	 * Used by both filter setters to ask the pull-to-refresh widget to refresh from the top of the
	 * list.
	 */
	private void Refresh() {
		searchResultContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without network the widget's refresh state is ended at once and a toast is shown.
		// Otherwise the page is reset to 1 and the first page is requested.
		if (!NetUtil.isCheckNet(mSelf)) {
			searchResultContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			pageIndex = 1;
			getAutoClubInfo();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page advances before the request, so setResult appends rather than replaces.
		pageIndex++;
		getAutoClubInfo();
	}

	private boolean isForCar() {
		return Type == 0;
	}

	private void setResult(List<AutoClubListModel> list) {
		// An empty first page shows the empty-result view. An empty later page leaves that view as
		// it is, so rows already loaded stay visible.
		if (Judge.IsEffectiveCollection(list)) {
			noResult.setVisibility(View.GONE);
		} else if (isFirstPage()) {
			noResult.setVisibility(View.VISIBLE);
		}

		if (isFirstPage()) {
			aclaAdapter.setList(list);
		} else {
			aclaAdapter.AddList(list);
		}
		// For example, 10 clubs enable pull-up for the next page, and 7 disable it.
		if (CURRENT_PAGESIZE > list.size()) {
			searchResultContents.setPullLoadEnable(false);
		} else {
			searchResultContents.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	private void getAutoClubInfo() {
		AllClubsPageParamModel acModel = new AllClubsPageParamModel();
		acModel.setCity_id(cityID);
		// The same otherID fills both the subject and the sub-brand fields, and the type string
		// marks which mode it comes from.
		acModel.setType(isForCar() ? "subbrand" : "subject");
		acModel.setSubject_id(otherID);
		acModel.setSub_brand_id(otherID);
		acModel.setPage_size(CURRENT_PAGESIZE);
		acModel.setPage_index(pageIndex);
		acModel.setmApi(1608);
		acModel.setmContext(this);
		// A Handler built with no arguments uses the calling thread's looper, so the callback runs
		// on the thread that made the request. It reads msg.obj as a list of club models and ends
		// the refresh state after updating the adapter.
		acModel.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				List<AutoClubListModel> list = (List<AutoClubListModel>) msg.obj;
				setResult(list);
				searchResultContents.onRefreshComplete();
			};
		});
		WebInterface webinterface = new WebInterface();
		webinterface.WebAPI(acModel);
	}

	private static String getJsonObject(String json, String fenxi) {

		JSONObject object = null;
		try {
			object = new JSONObject(json);
			object = object.getJSONObject(fenxi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
