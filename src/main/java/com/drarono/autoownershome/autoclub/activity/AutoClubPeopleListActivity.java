/*
 * Lists the members of one club, identified by the "ddclubid" intent extra, in a paged
 * pull-to-refresh list, and opens a member's personal home when a row is tapped. A pull-down sets
 * pageIndex to 1 and a pull-up increments it. Both call getPeopleList, which sends request 1301
 * with the club id, page and CURRENT_PAGESIZE through WebInterface. apiHandler passes the result
 * to refreshList and then completes the refresh indicator. refreshList uses pageIndex to replace
 * or append the adapter's data, and keeps pull-up loading enabled only after a full page.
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
import com.drarono.autoownershome.autoclub.adapter.AutoClubPeopleListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubPeopleListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class AutoClubPeopleListActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private final int CURRENT_PAGESIZE = 10;
	private int pageIndex;
	private int currentClubID;
	private PullToRefreshListViewNew peopleContents;
	private ListView peopleContentsList;
	private AutoClubPeopleListAdapter acplAdapter;
	private View peopleNull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_people_list);
		// Falls back to -1 when the extra is missing, and that value is still sent as the request
		// id by getPeopleList.
		currentClubID = getIntent().getIntExtra("ddclubid", -1);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		initTitle();

		peopleContents = (PullToRefreshListViewNew) this
				.findViewById(R.id.ac_people_list_vm);
		peopleContents.setOnRefreshListener(this);
		// Pull-up loading stays disabled until refreshList receives a full page.
		peopleContents.setPullLoadEnable(false);
		peopleContentsList = peopleContents.getRefreshableView();
		peopleContentsList.setFastScrollEnabled(false);
		peopleContentsList.setOnItemClickListener(this);
		acplAdapter = new AutoClubPeopleListAdapter(ToolBox
				.getLayoutInflater(), this, 0);
		peopleContentsList.setAdapter(acplAdapter);

		peopleNull = findViewById(R.id.ac_people_null_vm);
		TextView nullTip = (TextView) this
				.findViewById(R.id.message_result0_tv);
		nullTip.setText(R.string.ac_people_null_list);
	}

	/**
	 * initTitle 初始化头部
	 */
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.ac_people_list_title);
		title.setOnClickListener(this);
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
	}

	private void initData() {
		if (!NetUtil.isCheckNet(mSelf)) {
			Toast.makeText(this, "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
		} else {
			// Loading starts through the widget's refresh; with no network connection only the
			// toast is shown and the list stays empty.
			peopleContents.autoRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_name:
			// Tapping the title reloads the member list from the first entry.
			Refresh();
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AutoClubPeopleListModel acplModel = (AutoClubPeopleListModel) peopleContentsList
				.getAdapter().getItem(position);
		// Only an item accepted by Judge.IsEffectiveCollection opens a personal home, keyed by
		// that member's user id converted to text.
		if (Judge.IsEffectiveCollection(acplModel)) {
			Logic.StartToPersonalHome(AutoClubPeopleListActivity.this, String
					.valueOf(acplModel.GetUserId()));
		}
	}

	public void Refresh() {
		peopleContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			// No request is made here, so the indicator has to be closed on this path.
			peopleContents.onRefreshComplete();
			Toast.makeText(this, "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
		} else {
			pageIndex = 1;
			getPeopleList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advancing before the request makes refreshList append the response instead of replacing
		// the list.
		pageIndex++;
		getPeopleList();
	}

	@SuppressWarnings("unchecked")
	private Handler apiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1301:
				List<AutoClubPeopleListModel> peopleList = (List<AutoClubPeopleListModel>) msg.obj;
				refreshList(peopleList);
				peopleContents.onRefreshComplete();
				break;
			}
		};
	};

	private void refreshList(List<AutoClubPeopleListModel> peopleList) {
		// On page 1 the adapter data is replaced, and the empty-state view is shown when
		// Judge.IsEffectiveCollection rejects the list; later pages are appended and leave that
		// view unchanged.
		if (isFirstPage()) {
			acplAdapter.setList(peopleList);
			if (!Judge.IsEffectiveCollection(peopleList)) {
				peopleNull.setVisibility(View.VISIBLE);
			} else {
				peopleNull.setVisibility(View.GONE);
			}
		} else {
			acplAdapter.AddList(peopleList);
		}

		// With CURRENT_PAGESIZE 10, a page of 10 members keeps pull-up loading on, while a page of
		// 4 gives 10 > 4 and turns it off, ending paging.
		boolean hasMoreData = true;
		if (CURRENT_PAGESIZE > peopleList.size()) {
			hasMoreData = false;
		}
		peopleContents.setPullLoadEnable(hasMoreData);
	}

	private boolean isFirstPage() {
		return 1 == pageIndex ? true : false;
	}

	private void getPeopleList() {
		IdPagesParamModel model = new IdPagesParamModel();
		model.setmContext(this);
		model.setmHandler(apiHandler);
		// The club id is sent as text, so a missing extra goes out as "-1".
		model.setId(String.valueOf(currentClubID));
		model.setPage_index(pageIndex);
		model.setPage_size(CURRENT_PAGESIZE);
		model.setmApi(1301);
		WebInterface interf = new WebInterface();
		interf.WebAPI(model);
	}

}
