/*
 * Shows the signed-in user's clubs in a pull-to-refresh list, and opens a club's details when a
 * row is tapped. onCreate builds the views and, when the network check passes, starts the widget's
 * refresh. The pull-down callback sets pageIndex to 1 and calls getMyAutoClubList, which sends
 * request 1003 through WebInterface with an inline Handler. That handler passes the returned list
 * to refreshClubList and then completes the refresh indicator. For message 13579, the value given
 * to setErrorDeal, it only completes the indicator. pageIndex is the shared state that decides
 * whether a response replaces or extends the adapter's list.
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
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class AutoClubMyClubsActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private final int CURRENT_PAGESIZE = 10;
	/**
	 * Page counter shared by the refresh callbacks and refreshClubList; a value of 1 means the
	 * next response replaces the list instead of being appended to it.
	 */
	private int pageIndex;
	private PullToRefreshListViewNew myClubContents;
	private ListView myClubList;
	private AutoClubListAdapter aclAdapter;
	private View myClubNull;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_people_list);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		myClubContents = (PullToRefreshListViewNew) this
				.findViewById(R.id.ac_people_list_vm);
		myClubContents.setOnRefreshListener(this);
		// Pull-up loading starts disabled, and refreshClubList turns it off again after every
		// response.
		myClubContents.setPullLoadEnable(false);
		myClubList = myClubContents.getRefreshableView();
		myClubList.setOnItemClickListener(this);
		myClubList.setFastScrollEnabled(false);
		aclAdapter = new AutoClubListAdapter(ToolBox.getLayoutInflater());
		myClubList.setAdapter(aclAdapter);
		myClubNull = findViewById(R.id.ac_people_null_vm);
		TextView nullTip = (TextView) findViewById(R.id.message_result0_tv);
		nullTip.setText(getResources().getString(
				R.string.ac_main_my_autoclub_noac));
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.ac_my_clubs_title);
		title.setOnClickListener(this);
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
	}

	private void initData() {
		if (!NetUtil.isCheckNet(mSelf)) {
			showText("网络不给力呦,亲~");
		} else {
			// Loading starts through the widget rather than by calling getMyAutoClubList directly;
			// without a network connection only the toast is shown and the list stays empty.
			myClubContents.autoRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_name:
			// Tapping the title reloads the list from the first entry.
			Refresh();
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void Refresh() {
		myClubContents.setRefreshingFromStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AutoClubListModel acplModel = (AutoClubListModel) myClubList
				.getAdapter().getItem(position);
		// Only a row item accepted by Judge.IsEffectiveCollection opens the details screen, using
		// that item's club id.
		if (Judge.IsEffectiveCollection(acplModel)) {
			Logic.StartToAutoClubDetails(AutoClubMyClubsActivity.this,
					acplModel.GetClubId());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			// Closes the indicator because no request is made on this path, so nothing else would
			// end the refreshing state.
			myClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			// Setting the page back to 1 makes refreshClubList replace the adapter contents
			// instead of appending to them.
			pageIndex = 1;
			getMyAutoClubList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		getMyAutoClubList();
	}

	private void refreshClubList(List<AutoClubListModel> clubList) {
		// A first page replaces the adapter data and decides whether the empty-state view is
		// shown; later pages are appended and leave that view as it was.
		if (isFirstPage()) {
			aclAdapter.setList(clubList);
			if (!Judge.IsEffectiveCollection(clubList)) {
				myClubNull.setVisibility(View.VISIBLE);
			} else {
				myClubNull.setVisibility(View.GONE);
			}
		} else {
			aclAdapter.AddList(clubList);
		}
		myClubContents.setPullLoadEnable(false);
	}

	private boolean isFirstPage() {
		return 1 == pageIndex ? true : false;
	}

	private void showText(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	private void getMyAutoClubList() {
		// When TouristCheckLogic.IsLogin is false, no request is built or sent.
		if (TouristCheckLogic.IsLogin()) {
			IdOnlyParamModel model = new IdOnlyParamModel();
			model.setmContext(this);
			model.setmApi(1003);
			model.setSelf(true);
			model.setmHandler(new Handler() {
				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 1003:
						// Unchecked cast: message 1003 is assumed to carry a list of
						// AutoClubListModel in msg.obj.
						List<AutoClubListModel> clubList = (List<AutoClubListModel>) msg.obj;
						refreshClubList(clubList);
						myClubContents.onRefreshComplete();
						break;
					// 13579 matches the value passed to setErrorDeal below, so this path only
					// closes the refresh indicator and leaves the current list untouched.
					case 13579:
						myClubContents.onRefreshComplete();
						break;
					}
				}
			});
			model.setErrorDeal(13579);
			new WebInterface().WebAPI(model);
		}
	}
}
