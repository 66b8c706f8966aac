/*
 * Lists the official clubs page by page in a pull-to-refresh list, and opens a club's details when
 * a row is tapped. A pull-down sets pageIndex to 1 and a pull-up increments it. Both then call
 * getRecommendClubList, which sends request 1005 with the current page and CURRENT_PAGESIZE
 * through WebInterface, using mHandler as the callback. mHandler passes the result to
 * refreshClubList and then completes the refresh indicator. refreshClubList replaces or appends
 * the adapter's list depending on pageIndex, and leaves pull-up loading enabled only after a full
 * page.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class AutoClubOfficialClubActivity extends BaseFragmentActivity
		implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	/**
	 * Sent as the page size with every request, and also the threshold that refreshClubList uses
	 * to decide whether another page may exist.
	 */
	private final int CURRENT_PAGESIZE = 10;
	private int pageIndex;
	private PullToRefreshListViewNew recommendClubContents;
	private ListView recommendClubList;
	private AutoClubListAdapter aclAdapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_official);

		initView();
		initData();
	}

	/**
	 * Shared callback for every page request; only message 1005 is acted on, and any other message
	 * is ignored.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1005: // api获取推荐俱乐部
				// An exception while casting or applying the list is caught and printed, so the
				// refresh indicator below is still completed.
				try {
					List<AutoClubListModel> clubList = (List<AutoClubListModel>) msg.obj;

					refreshClubList(clubList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				recommendClubContents.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	private void getRecommendClubList() {
		if (!NetUtil.isCheckNet(mSelf)) {
			// Ends the refresh indicator and takes back the page number that a pull-up advanced,
			// so the same page is requested again on the next pull-up.
			if (pageIndex > 1) {
				pageIndex--;
			}
			recommendClubContents.onRefreshComplete();
			Tool.Toast(AutoClubOfficialClubActivity.this, "网络不给力呦,亲~", true);
		} else {
			IdPagesParamModel model = new IdPagesParamModel();
			model.setmContext(AutoClubOfficialClubActivity.this);
			model.setmHandler(mHandler);
			model.setmApi(1005);
			// pageIndex has already been reset or advanced by the refresh callback that led here.
			model.setPage_index(pageIndex);
			model.setPage_size(CURRENT_PAGESIZE);

			WebInterface interf = new WebInterface();
			interf.WebAPI(model);
		}
	}

	private void initView() {
		recommendClubContents = (PullToRefreshListViewNew) this
				.findViewById(R.id.ac_main_find_list_vm);
		recommendClubContents.setOnRefreshListener(this);
		recommendClubContents.setPullLoadEnable(false);
		recommendClubList = recommendClubContents.getRefreshableView();
		recommendClubList.setOnItemClickListener(this);
		recommendClubList.setFastScrollEnabled(false);
		aclAdapter = new AutoClubListAdapter(this, recommendClubList, ToolBox
				.getLayoutInflater(), true);
		recommendClubList.setAdapter(aclAdapter);

		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AutoClubOfficialClubActivity.this.finish();
			}
		});

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("官方车友会");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			recommendClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			// Resetting to 1 makes refreshClubList replace the adapter contents rather than append
			// to them.
			pageIndex = 1;
			getRecommendClubList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; if the network check in getRecommendClubList
		// fails, it is stepped back again.
		pageIndex++;
		getRecommendClubList();
	}

	private void initData() {
		if (!NetUtil.isCheckNet(mSelf)) {
			showText("网络不给力呦,亲~");
		} else {
			// Without a network connection the list stays empty and only the toast is shown.
			recommendClubContents.autoRefresh();
		}
	}

	private void refreshClubList(List<AutoClubListModel> clubList) {
		// Page 1 replaces the adapter data and later pages are appended; this screen manages no
		// empty-state view.
		if (isFirstPage()) {
			aclAdapter.setList(clubList);
		} else {
			aclAdapter.AddList(clubList);
		}

		// A short page ends paging. With CURRENT_PAGESIZE 10, a response of 7 clubs gives 10 > 7,
		// so pull-up loading is switched off. A response of exactly 10 keeps it on, and the next
		// pull-up asks for the following page.
		boolean hasMoreData = true;
		if (CURRENT_PAGESIZE > clubList.size()) {
			hasMoreData = false;
		}
		recommendClubContents.setPullLoadEnable(hasMoreData);
	}

	private boolean isFirstPage() {
		return 1 == pageIndex ? true : false;
	}

	private void showText(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AutoClubListModel acplModel = (AutoClubListModel) recommendClubList
				.getAdapter().getItem(position);
		// Only an item accepted by Judge.IsEffectiveCollection opens the club details, using its
		// club id.
		if (Judge.IsEffectiveCollection(acplModel)) {
			Logic.StartToAutoClubDetails(AutoClubOfficialClubActivity.this,
					acplModel.GetClubId());
		}
	}
}
