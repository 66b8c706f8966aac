/*
 * Shows one page of up to 100 Welfare items in a pull-to-refresh list under a fixed title, and
 * opens a tapped item's detail page in a web view. getActionList sends the request with apiHandler
 * as its callback. The reply arrives as a message whose what is 5002, and the handler then stores
 * the list and builds the adapter. The back arrow finishes the activity.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubActionAdapter;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.Welfare;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;

public class AutoClubActionActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView back;
	private TextView name;
	private PullToRefreshListViewNew refreshlist;
	private ListView lv;
	private ArrayList<Welfare> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_action);
		initView();
	}
	private void initView() {
		getActionList();
		back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
		name = (TextView) findViewById(R.id.title_name);
		name.setText("活动");
		refreshlist = (PullToRefreshListViewNew) findViewById(R.id.ac_main_contents_vm);
		lv = refreshlist.getRefreshableView();
		lv.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有下拉头,位置需减一
		String url="http://welfare.example/Front/Welfare/Detail?welfare_id="+list.get(position-1).getWelfareID();
		// The tapped row's name is passed as the title of the web view page.
		Logic.StartToWebView(AutoClubActionActivity.this, url, list.get(position-1).getName(), null);
	}
	/**
	 * The handler is created on the main thread, so handleMessage runs there and may touch views.
	 * Case 5002 matches the api code set in getActionList.
	 */
	@SuppressLint("HandlerLeak")
	private Handler apiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5002: {
				// Each reply replaces the whole list, and a new adapter is built for it, so
				// onItemClick always indexes the data currently shown.
				list = (ArrayList<Welfare>) msg.obj;
				lv.setAdapter(new AutoClubActionAdapter(list, AutoClubActionActivity.this));
				break;
			}

			default:
				break;
			}
		}
	};

	/**
	 * The model carries the context, handler and api code so WebInterface can post the result back
	 * to apiHandler. Page 1 with size 100 caps the list at 100 items, and nothing requests further
	 * pages.
	 */
	private void getActionList() {
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmContext(AutoClubActionActivity.this);
		m.setmHandler(apiHandler);
		m.setmApi(5002);
		m.setId("n");
		m.setPage_index(1);
		m.setPage_size(100);
		new WebInterface().WebAPI(m);
	}
}
