/*
 * Shows the signed-in user's fans as a paged pull-to-refresh list. Pulling down resets pageIndex
 * to 1, pulling up increments it, and both then call GetFansList, which sends request 402 for that
 * page with a page size of 10. The response handler parses MyAttentionListModel items and passes
 * them to refreshfansList, which replaces the adapter rows on page 1 and appends them otherwise,
 * then turns pull-up loading on only when a full page arrived. An empty or failed first page hides
 * the list and shows the zero-result layout with a "no fans" message.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyAutoClubFansListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyFansListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.db.model.MyAttentionListModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansListActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Also the fallback value for From when the intent carries no usable "from" extra.
	 */
	public static final String THIS = "MyFansListActivity";

	/**
	 * Page size sent to the server; a reply shorter than this is treated as the last page.
	 */
	private final int CURRENT_PAGESIZE = 10;

	private PullToRefreshListViewNew myClubContents;
	private ListView myClubList;

	private MyAutoClubFansListAdapter mfansAdaper;

	/**
	 * Origin tag handed to the adapter, taken from the "from" extra or defaulted to THIS in
	 * onCreate.
	 */
	private String From;

	private TextView ResultContext;
	private RelativeLayout mZeroResultLayout;

	/**
	 * 1-based page number shared by the refresh callbacks and the response handler: 1 means
	 * replace the rows, anything higher means append.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_people_list);

		From = getIntent().getStringExtra("from");
		if(!Judge.IsEffectiveCollection(From)){
			From = THIS;
		}

		// initView must run first because initData refreshes myClubContents, which initView
		// assigns.
		initView();
		initData();
	}

	private void initView() {
		initTitle();

		myClubContents = (PullToRefreshListViewNew) findViewById(R.id.ac_people_list_vm);
		myClubContents.setOnRefreshListener(this);
		// Pull-up loading starts disabled and is enabled only after refreshfansList sees a full
		// page.
		myClubContents.setPullLoadEnable(false);
		myClubList = myClubContents.getRefreshableView();
		myClubList.setFastScrollEnabled(false);

		mfansAdaper = new MyAutoClubFansListAdapter(this, ToolBox.getLayoutInflater(), From);
		myClubList.setAdapter(mfansAdaper);

		mZeroResultLayout = (RelativeLayout) findViewById(R.id.ac_people_null_vm);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.ac_main_my_autoclub_noac);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.myautoclub_fans_txt);
		title.setOnClickListener(this);

		ImageView btnleft = (ImageView) findViewById(R.id.title_back);
		btnleft.setOnClickListener(this);

	}

	private void initData() {
		// With no network only a toast appears and no request is sent, so the list stays empty.
		if (!NetUtil.isCheckNet(mSelf)) {
			showText("网络不给力呦,亲~");
		} else {
			myClubContents.autoRefresh();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) { // 标题栏
		case R.id.title_name:
			Refresh();
			break;
		case R.id.title_back:
			finish();
		default:
			break;
		}

	}

	public void Refresh() {
		myClubContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// onRefreshComplete stops the pull-down indicator even though no request goes out.
		if (!NetUtil.isCheckNet(mSelf)) {
			myClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			pageIndex = 1;
			GetFansList();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; onFailure decrements it again, so a failed page is asked
		// for with the same number next time.
		pageIndex++;
		GetFansList();

	}

	private void refreshfansList(List<MyAttentionListModel> list){
		if (isFirstPage()) {
			mfansAdaper.setList(list);
		} else {
			mfansAdaper.AddList(list);
		}

		// Example: a 7-item page gives 10 > 7 and disables pull-up; exactly 10 items keeps it on,
		// so the next pull may return an empty list, which onSuccess answers by disabling it.
		if (CURRENT_PAGESIZE > list.size()) {
			myClubContents.setPullLoadEnable(false);
		} else {
			myClubContents.setPullLoadEnable(true);
		}

	}

	private boolean isFirstPage() {
		return (1 == pageIndex) ? true : false;
	}

	private void showText(String text) {
		Toast.makeText(MyFansListActivity.this, text, Toast.LENGTH_SHORT).show();
	}

	private void GetFansList(){

		// When this check fails no request is sent and this method does not complete the refresh
		// indicator.
		if (TouristCheckLogic.IsLogin()) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

			// The stored value is sent as auth_ticket, and "" is sent when nothing is stored.
			String uid_value = PreferenceTool.get("uid_value_ac", "");

			params.put("auth_ticket", uid_value);

			params.put("page_index", String.valueOf(pageIndex));
			params.put("page_size", String.valueOf(CURRENT_PAGESIZE));

			params.put("self", String.valueOf(true));

			AutoClubApi.GetAutoClub(402, params, false, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable error, String content) {
					// A first-page failure is shown as "no fans"; a later-page failure only rolls
					// pageIndex back.
					if (isFirstPage()) {
						myClubContents.setVisibility(View.GONE);
						ResultContext.setText("你还没有任何粉丝哦~");
						mZeroResultLayout.setVisibility(View.VISIBLE);
					} else {
						pageIndex--;
					}
					super.onFailure(error, content);
					myClubContents.onRefreshComplete();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					// The list is made visible before parsing; an empty first page hides it again
					// below.
					myClubContents.setVisibility(View.VISIBLE);
					mZeroResultLayout.setVisibility(View.GONE);
					super.onSuccess(statusCode, content);

					try {
						List<MyAttentionListModel> list = (List<MyAttentionListModel>) AutoClubApi.ParserJson(content, new MyFansListParser());
						if (Judge.IsEffectiveCollection(list)) {
							refreshfansList(list);
						} else {
							if (pageIndex == 1) {
								myClubContents.setVisibility(View.GONE);
								ResultContext.setText("你还没有任何粉丝哦~");
								mZeroResultLayout.setVisibility(View.VISIBLE);
							} else {
								myClubContents.setPullLoadEnable(false);
							}
						}

					} catch (Exception e) {
						// Parse errors are printed and swallowed, so onRefreshComplete below still
						// runs.
						e.printStackTrace();
					}
					myClubContents.onRefreshComplete();
				}
			});

		}

	}

}
