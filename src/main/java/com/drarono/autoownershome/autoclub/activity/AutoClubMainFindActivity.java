/*
 * Shows a pull-to-refresh list of recommended auto clubs for the city id kept in preferences, with
 * title and image buttons that open search, official clubs, the club finder and club creation. A
 * pull down resets pageIndex to 1 and a pull up advances it, and both go through
 * getRecommendClubList, which sends an IdPagesParamModel whose handler is mHandler. mHandler
 * either hands the returned page to refreshClubList or, on the error code, rolls pageIndex back,
 * and in both cases ends the refresh animation. refreshClubList decides whether the next pull up
 * is allowed, so paging only opens after a full page arrives.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.autoclub.tools.WebInterFace;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

/**
 * 找：车友会找
 */
public class AutoClubMainFindActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListViewNew recommendClubContents;
	private ListView recommendClubList;
	private AutoClubListAdapter aclAdapter;

	/**
	 * Page number sent with each request. It starts at 0, is set to 1 on every pull down, and
	 * counts as the first page only when it equals 1.
	 */
	private int pageIndex;
	/**
	 * Items asked for per page. A reply shorter than this marks the last page in refreshClubList.
	 */
	private final int CURRENT_PAGESIZE = 10;
	private final int SPACING = 10;

	private ImageView Tip;

	private final double FIND_BUTTON_W_H_PROPORTION = 0.21;
	/** 网络访问抛出的错误 */
	private final int API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_CLUBS_ERROR = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_find);
		initView();
		initData();
	}

	private void initView() {
		initTitle();

		ImageView find_car = (ImageView) findViewById(R.id.ac_main_find_car_iv);
		find_car.setOnClickListener(this);
		ImageView find_topic = (ImageView) findViewById(R.id.ac_main_find_topic_iv);
		find_topic.setOnClickListener(this);
		ImageView find_official = (ImageView) findViewById(R.id.ac_main_find_official_iv);
		find_official.setOnClickListener(this);

		recommendClubContents = (PullToRefreshListViewNew) findViewById(R.id.ac_main_find_list_vm);
		recommendClubContents.setOnRefreshListener(this);
		// Pull-up loading starts off, so pageIndex cannot be advanced before a first page has
		// loaded. refreshClubList turns it on once a full page has arrived.
		recommendClubContents.setPullLoadEnable(false);

		recommendClubList = recommendClubContents.getRefreshableView();
		recommendClubList.setOnItemClickListener(this);
		recommendClubList.setFastScrollEnabled(false);

		// The adapter is created once and kept. Later pages are replaced or appended inside it,
		// and the list never gets a new adapter.
		aclAdapter = new AutoClubListAdapter(this, recommendClubList,
				ToolBox.getLayoutInflater(), true);
		recommendClubList.setAdapter(aclAdapter);
	}

	private void initTitle() {
		ImageView title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);

		RelativeLayout title = (RelativeLayout) findViewById(R.id.title_center_find_rl);
		title.setOnClickListener(this);

		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getResources().getString(
				R.string.ac_main_find_club_square_title));

		TextView right = (TextView) findViewById(R.id.title_right_create_club_tv);
		right.setText(R.string.ac_main_find_club_title_right);
		right.setTextColor(getResources().getColor(R.color.ac_blue1));
		right.setTextSize(0,
				getResources().getDimensionPixelSize(R.dimen.title_right_size));
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
	}

	private void initData() {
		// Without a network only a toast is shown and no request is made, so the list stays empty
		// until the user pulls down.
		if (!NetUtil.isCheckNet(mSelf)) {
			showText("网络不给力呦,亲~");
		} else {
			recommendClubContents.autoRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_find_official_iv:
			Intent intent2 = new Intent(this, AutoClubOfficialClubActivity.class);
			startActivity(intent2);
			break;
		case R.id.ac_main_find_car_iv:
			Logic.StartToSearch(this, 0);
			break;
		case R.id.ac_main_find_topic_iv:
			Logic.StartToSearch(this, 1);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right_create_club_tv:
			TouristCheckLogic.touristCheck(this, 3001, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// 登录校验通过后查询能否创建车友会
					if (Judge.IsEffectiveCollection(msg)) {
						WebInterFace.GetCanCreateClub(AutoClubMainFindActivity.this);
					}
				}
			});
			break;
		case R.id.title_center_find_rl:
			Intent intent = new Intent(this, AutoClubFindClubActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AutoClubListModel item = (AutoClubListModel) recommendClubList
				.getAdapter().getItem(position);
		// Items rejected by Judge.IsEffectiveCollection open nothing.
		if (Judge.IsEffectiveCollection(item)) {
			Logic.StartToAutoClubDetails(this, item.GetClubId());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh animation must be ended here, because no request is sent and mHandler will
		// never complete it.
		if (!NetUtil.isCheckNet(mSelf)) {
			recommendClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
			return;
		}

		// 下拉,刷新数据
		pageIndex = 1;
		getRecommendClubList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			recommendClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
			return;
		}

		// 上拉分页
		pageIndex++;
		// pageIndex is advanced before the request. If the request fails, mHandler moves it back,
		// so the next pull asks for the same page.
		getRecommendClubList();
	}

	/**
	 * 刷新俱乐部列表
	 * 
	 * @param list
	 */
	private void refreshClubList(List<AutoClubListModel> list) {
		// Page 1 replaces the adapter contents and later pages append. Example: with a page size
		// of 10, a reply of 10 items enables pull up; if page 3 then returns 4 items, they are
		// appended and pull up is disabled, which ends paging.
		if (isFirstPage()) {
			aclAdapter.setList(list);
		} else {
			aclAdapter.AddList(list);
		}
		if (CURRENT_PAGESIZE > list.size()) {
			recommendClubContents.setPullLoadEnable(false);
		} else {
			recommendClubContents.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 请求俱乐部列表成功
			case 1609:
				// A null or wrongly typed msg.obj throws here or inside refreshClubList. The catch
				// keeps the handler going, so onRefreshComplete below still runs.
				try {
					@SuppressWarnings("unchecked")
					List<AutoClubListModel> list = (List<AutoClubListModel>) msg.obj;
					refreshClubList(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
				recommendClubContents.onRefreshComplete();
				break;
			// 请求俱乐部列表失败
			case API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_CLUBS_ERROR:
				Tool.Toast(mSelf, "网络不给力呦，亲~", true);
				// Only pages after the first are rolled back. A failed first page leaves pageIndex
				// at 1.
				if (!isFirstPage()) {
					pageIndex--;
				}
				recommendClubContents.onRefreshComplete();
				break;
			default:
				break;
			}
		}

	};

	/** 获取车友会推荐列表 */
	private void getRecommendClubList() {
		if (!NetUtil.isCheckNet(mSelf)) {
			Tool.Toast(this, "网络不给力呦,亲~", true);
			return;
		}
		IdPagesParamModel m = new IdPagesParamModel();
		// The city id stored in preferences is sent as the request id, so the results follow the
		// saved city.
		String loc = PreferenceTool.get("city_id");
		m.setId(loc);
		m.setPage_index(pageIndex);
		m.setPage_size(CURRENT_PAGESIZE);
		m.setmContext(mSelf);
		m.setmHandler(mHandler);
		// This API number is the same value mHandler matches for a successful reply, and
		// setErrorDeal supplies the code it matches for failure.
		m.setmApi(1609);
		m.setErrorDeal(API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_CLUBS_ERROR);
		WebInterface wi = new WebInterface();
		wi.WebAPI(m);

	}
}
