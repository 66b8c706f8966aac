/*
 * Lists the sign entries of one club, whose id comes from the "ddclubid" extra (-1 when absent),
 * ten at a time in a pull-to-refresh list. initData starts an automatic refresh when the network
 * is up, and tapping the title calls Refresh. A pull-down resets to page 1 and a pull-up advances
 * the page; both call getReplyList, which sends api 1004 with apiHandler as the callback.
 * apiHandler passes the page to refreshList and then ends the refresh state.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubSignAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubSignModel;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class AutoClubSignActivity extends BaseFragmentActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private final int CURRENT_PAGESIZE = 10;

	private ListView signContentsList;
	private int pageIndex;
	private int currentClubID;
	private PullToRefreshListViewNew signContents;
	private AutoClubSignAdapter acsaAdapter;
	/**
	 * Handles only messages whose what equals 1004, the same number passed as the api id in
	 * getReplyList; all other messages are ignored.
	 */
	private Handler apiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1004: {
				List<AutoClubSignModel> list = (List<AutoClubSignModel>) msg.obj;
				refreshList(list);
				signContents.onRefreshComplete();
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_sign);

		currentClubID = getIntent().getIntExtra("ddclubid", -1);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		this.initTitle();

		signContents = (PullToRefreshListViewNew) this.findViewById(R.id.ac_sign_content_vm);
		signContents.setOnRefreshListener(this);
		// Pull-up starts disabled; refreshList enables it after a full page.
		signContents.setPullLoadEnable(false);
		signContentsList = signContents.getRefreshableView();
		signContentsList.setFastScrollEnabled(false);
		acsaAdapter = new AutoClubSignAdapter(ToolBox.getLayoutInflater());
		signContentsList.setAdapter(acsaAdapter);
	}

	private void initTitle() {
		TextView title = (TextView) this.findViewById(R.id.title_name);
		title.setText(R.string.ac_sign_title);
		// Tapping the title reloads the list from the top via Refresh.
		title.setOnClickListener(this);

		ImageView backButton = (ImageView) this.findViewById(R.id.title_back);
		backButton.setOnClickListener(this);
	}

	private void initData() {
		// Without network only a toast is shown, and the list stays empty until a pull-down.
		if (!NetUtil.isCheckNet(mSelf)) {
			Toast.makeText(this, "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
		} else {
			signContents.autoRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_name:
			Refresh();
			break;
		default:
			break;
		}
	}

	public void Refresh() {
		signContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			signContents.onRefreshComplete();
			Toast.makeText(this, "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
		} else {
			pageIndex = 1;
			getReplyList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		getReplyList();
	}

	private void refreshList(List<AutoClubSignModel> list) {
		// On page 1 the adapter's year state is cleared with ReSetYear before the list is
		// replaced; later pages are appended.
		if (isFirstPage()) {
			acsaAdapter.ReSetYear();
			acsaAdapter.setList(list);
		} else {
			acsaAdapter.AddList(list);
		}
		// A page shorter than 10 stops further pull-up loading. For example, 4 entries disable it
		// and 10 enable it.
		if (CURRENT_PAGESIZE > list.size()) {
			signContents.setPullLoadEnable(false);
		} else if (CURRENT_PAGESIZE > list.size()) {
			signContents.setPullLoadEnable(false);
		} else {
			signContents.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	private void getReplyList() {
		IdPagesParamModel pmodel = new IdPagesParamModel();
		pmodel.setmContext(this);
		pmodel.setmHandler(apiHandler);
		pmodel.setmApi(1004);
		// The club id is sent as text, so a missing extra becomes "-1".
		pmodel.setId(String.valueOf(currentClubID));
		pmodel.setPage_index(pageIndex);
		pmodel.setPage_size(CURRENT_PAGESIZE);

		WebInterface webinterface = new WebInterface();
		webinterface.WebAPI(pmodel);
	}
}
