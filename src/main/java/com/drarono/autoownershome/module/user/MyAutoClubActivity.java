/*
 * Shows a paged feed of friends' club posts for a signed-in user. Each refresh sends API request
 * 1701 through WebInterface with pageIndex and a page size of ten. The reply arrives as a Message
 * on mTopicDetailHandler, which either shows rows through refreshList or switches to the
 * empty-state layout. refreshList filters rows with Logic.GetEffectiveDetailList, then replaces
 * the DetailsAdapter rows for page 1 or appends them for later pages. Tapping a post opens its
 * dynamic detail, and a long press offers to copy its text.
 */
package com.drarono.autoownershome.module.user;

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
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class MyAutoClubActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private static final String TAG = UserCommunityFragmentActivity.class
			.getSimpleName();

	public static final int REUST_CODE = 1;
	public static final String THIS = "MyAutoClubActivity";

	private TextView mAutoClubDynamicTitle;
	private ImageView ReturnBtn;

	/**
	 * ListView
	 */
	private PullToRefreshListViewNew acDetailsContents;
	private ListView MainMyAcList;

	/**
	 * Adapter
	 */
	private DetailsAdapter myautoclubAdapter;
	/**
	 * Data
	 */
	private List<AutoClubDetailsModel> detailsList;

	public static final String LANCH_FROM = "MyAutoClubActivity";
	public static final String MYAUTOCLUB_INFO = "myacinfo";
	private int CountD;

	private RelativeLayout mZeroResultLayout;
	private TextView ResultContext;

	/**
	 * Page number counted from 1 and shared by the refresh callbacks, the request and the handler;
	 * it starts at 1 and pull-down resets it to 1.
	 */
	private int pageIndex = 1;
	private final int CURRENT_PAGESIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_fragment_my_autoclub);
		initView();
		// The first load starts as soon as the views exist, with no network check of its own.
		acDetailsContents.autoRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		mAutoClubDynamicTitle = (TextView) findViewById(R.id.title_name);
		mAutoClubDynamicTitle.setText(R.string.friend_dynamics);
		ReturnBtn = (ImageView) findViewById(R.id.title_back);
		ReturnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.ac_main_my_autoclubtopic_noac);

		acDetailsContents = (PullToRefreshListViewNew) findViewById(R.id.main_my_ac_list_lv);
		acDetailsContents.setOnRefreshListener(this);
		MainMyAcList = acDetailsContents
				.getRefreshableView();
		MainMyAcList.setFastScrollEnabled(false);
		MainMyAcList.setOnItemClickListener(this);
		MainMyAcList.setOnItemLongClickListener(this);

		myautoclubAdapter = new DetailsAdapter(this,
				ToolBox.getLayoutInflater(), true, false);
		MainMyAcList.setAdapter(myautoclubAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_right_close_tv:
			Intent intent = new Intent(this, MyAutoClubListActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		// Only clicks that come from this activity's own list are handled.
		if (parent.equals(MainMyAcList)) {
			AutoClubDetailsModel sb = (AutoClubDetailsModel) MainMyAcList
					.getAdapter().getItem(position);
			// Rows that fail Judge.IsEffectiveCollection open nothing; otherwise the detail opens
			// with the row's club and topic ids, plus -1 and two nulls for the remaining
			// arguments.
			if (Judge.IsEffectiveCollection(sb)) {
				Logic.StartToAutoClubDynamicDetail(this,
						MyAutoClubActivity.THIS, sb.GetCId(), sb.GetTId(), -1,
						null, null);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
			long arg3) {
		TextView Content = ((TextView) view
				.findViewById(R.id.details_model_content_tv));
		// Copying is offered only when the row has a details content text view. That long press
		// is consumed, so the item click does not also fire.
		if (Judge.IsEffectiveCollection(Content)) {
			Logic.CopyDialog(this, Content);
			return true;
		}
		return false;
	}

	/**
	 * Messages here use the long toast duration.
	 */
	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 请求网络
	 */
	private void getFriendsDynamics() {
		// A signed-out user sends no request.
		if (Judge.IsLogin()) {
			IdPagesParamModel m = new IdPagesParamModel();
			m.setmContext(this);
			m.setmHandler(mTopicDetailHandler);
			m.setPage_index(pageIndex);
			m.setPage_size(CURRENT_PAGESIZE);
			// This code matches the handler's case 1701, which receives the reply.
			m.setmApi(1701);
			new WebInterface().WebAPI(m);
		}
	}

	Handler mTopicDetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1701:
				try {
					// A reply whose object fails this check changes nothing on screen, though the
					// refresh indicator is still completed below.
					if (Judge.IsEffectiveCollection(msg.obj)) {
						@SuppressWarnings("unchecked")
						List<AutoClubDetailsModel> convertList = ((List<AutoClubDetailsModel>) msg.obj);
						if (Judge.IsEffectiveCollection(convertList)) {
							acDetailsContents.setVisibility(View.VISIBLE);
							mZeroResultLayout.setVisibility(View.GONE);
							ResultContext.setVisibility(View.GONE);
							refreshList(convertList);
						} else if (isFirstPage()) {
							acDetailsContents.setVisibility(View.GONE);
							mZeroResultLayout.setVisibility(View.VISIBLE);
							ResultContext.setVisibility(View.VISIBLE);
						} else {
							acDetailsContents.setPullLoadEnable(false);
						}
					}
				} catch (Exception e) {
					// Failures while casting or showing rows are only printed.
					e.printStackTrace();
				}
				acDetailsContents.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 是否为第一页
	 */
	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	/**
	 * 刷新列表数据
	 */
	private void refreshList(List<AutoClubDetailsModel> list) {
		// Paging uses the size of the unfiltered list. If ten rows come back and the filter
		// removes three, seven are shown, but pull-up stays enabled because the server sent a full
		// page.
		List<AutoClubDetailsModel> clist = Logic.GetEffectiveDetailList(list,
				false);
		acDetailsContents.setVisibility(View.VISIBLE);
		mZeroResultLayout.setVisibility(View.GONE);
		// Page 1 replaces existing rows, so a pull-down does not duplicate them.
		if (isFirstPage()) {
			myautoclubAdapter.setList(clist);
		} else {
			myautoclubAdapter.AddList(clist);
		}
		if (CURRENT_PAGESIZE > list.size()) {
			acDetailsContents.setPullLoadEnable(false);
		} else {
			acDetailsContents.setPullLoadEnable(true);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			acDetailsContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			pageIndex = 1;
			getFriendsDynamics();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// There is no network check or rollback here, so pageIndex stays advanced whatever the
		// reply.
		pageIndex++;
		getFriendsDynamics();
	}
}
