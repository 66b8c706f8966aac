/*
 * Shows the user's apply numbers in a pull-to-refresh list loaded through the shared
 * ApplyNumberNewController and lets the user add or delete entries. Every reload goes through
 * requestApplyNumber, which takes the ApplyNumberHolder rows from key 2 of the result map and
 * rebinds the adapter. It runs on creation, on pull-down, after a successful delete and when the
 * add screen returns RESULT_CODE. Tapping a type-0 row opens AddApplyNumberActivity for that row's
 * city, while long-pressing a type-1 row offers to delete its ApplyNumber. The add button opens
 * the same screen with the city read from the stored location.
 */
package com.drarono.autoownershome.buytool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.base.controller.UpdateViewCallback;
import com.drarono.autoownershome.buytool.adapter.ApplyNumberViewAdapter;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.controller.ApplyNumberNewController;
import com.drarono.autoownershome.model.ApplyNumber;
import com.drarono.autoownershome.model.ApplyNumberHolder;
import com.drarono.autoownershome.tool.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 摇号列表展示
 */
public class ApplyNumberActivity extends BaseActivity implements
				View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener {
	public static final int REQUESTCODE_ADD_APPLY_NUMBER = 1;
	public static final String TAG="ApplyNumberNewActivity";
	/**
	 * Used both as the key for the stored located city and as the intent extra key that
	 * AddApplyNumberActivity reads.
	 */
	public static final String CITY_ID="cityid";
	private PullToRefreshListView mApplyNumberListView;
	private ListView lv;
	private TextView mApplyNumberTitle;
	private ImageView mApplyNumberBackImg;
	private Button mAddNumber;
	private ApplyNumberNewController mApplyNumberController;
	private ApplyNumberViewAdapter apdate;
	private String locationCity;
	private String locationCityName;
	/**
	 * Latest rows from the controller; it is null until the first query returns.
	 */
	private ArrayList<ApplyNumberHolder> results;
	private TextView mAddMsg;
	private TitleView mTitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		requestApplyNumber(2);
	}

	private void initData()
	{
		// Both default to an empty string when no location was stored; an empty city id leaves the
		// add screen's spinner on its default row.
		locationCity=sp.getString(CITY_ID, "");
		locationCityName=sp.getString("cityname", "");
		mApplyNumberController = ApplyNumberNewController.getInstance();
	}
	private void initView()
	{
		setTitle(R.layout.view_apply);
		mApplyNumberTitle = (TextView) findViewById(R.id.title_name);
		mApplyNumberTitle.setText(R.string.apply_number);
		mApplyNumberBackImg = (ImageView) findViewById(R.id.title_back);
		mApplyNumberBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mApplyNumberListView = (PullToRefreshListView) findViewById(R.id.apply_number_items);
		mApplyNumberListView.setOnRefreshListener(this);
		lv=mApplyNumberListView.getRefreshableView();
		lv.setOnItemLongClickListener(this);
		lv.setOnItemClickListener(this);
		mAddNumber=(Button) findViewById(R.id.add_apply_number);
		mAddNumber.setOnClickListener(this);
		mAddMsg=(TextView)findViewById(R.id.list_empty);
		apdate = new ApplyNumberViewAdapter(this);
		// results is still null here, so the list starts empty until requestApplyNumber delivers
		// rows.
		apdate.setList(results);
		lv.setAdapter(apdate);
	}
	/**
	 * 控件加载读取数据
	 * @param refreshType
	 */
	public void requestApplyNumber(final Integer refreshType) {
		// refreshType is passed to the controller unchanged; every caller in this class uses 2.
		mApplyNumberController.queryApplyNumber(new UpdateViewCallback<HashMap<Integer, Object>>() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute(HashMap<Integer, Object> result) {
				if (result != null) {
					// If result is null, results keeps the rows from the previous load, and those
					// are shown again.
					results= (ArrayList<ApplyNumberHolder>) result.get(2);
				}
				mApplyNumberController.updateLastRefreshTime();
				apdate.setList(results);
			    // The adapter is set on the refresh view again, and onRefreshComplete stops the
			    // pull indicator whether or not new rows arrived.
			    mApplyNumberListView.setAdapter(apdate);
				mApplyNumberListView.onRefreshComplete();
			}

			@Override
			public void onException(final Exception ie) {
				// The indicator is stopped on failure as well, so the list does not stay in its
				// refreshing state; the old rows stay on screen.
				mApplyNumberListView.onRefreshComplete();
				Tool.Toast(ApplyNumberActivity.this,
						ApplyNumberActivity.this.getResources().getString(
								R.string.dataexception), true);
			}

			@Override
			public void onCancelled() {
			}
		}, refreshType);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a return from the add screen with RESULT_CODE triggers a reload. A back press there
		// never sets that code, so nothing changes.
		if(requestCode==REQUESTCODE_ADD_APPLY_NUMBER&&resultCode==AddApplyNumberActivity.RESULT_CODE)
		{
			requestApplyNumber(2);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_apply_number:
			routeToAddNumber(locationCity, locationCityName);
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * 进入添加摇号界面
	 * @param location
	 * @param cityName 
	 */
	private void routeToAddNumber(String location,String cityName)
	{
		HashMap<String,String>purchase=new HashMap<String, String>();
		purchase.put("city", cityName);
		MobclickAgent.onEvent(this, "Tool_YaoHao_AddNewButton_Clicked", purchase);
		/**
		 * 数据初始化
		 */
		Intent toAdd=new Intent(this,AddApplyNumberActivity.class);
		// The extra key matches the one AddApplyNumberActivity reads to preselect its spinner
		// city.
		toAdd.putExtra(CITY_ID,location);
		startActivityForResult(toAdd,REQUESTCODE_ADD_APPLY_NUMBER);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> list, View view, int position,
			long id) {
		// Rows with id -1 are not backed by an adapter item, such as header rows of the list, so
		// they are skipped.
		if(id!=-1L)
		{
		ApplyNumberHolder holder=(ApplyNumberHolder)list.getAdapter().getItem(position);
			if(holder.type==1)
			{
			removeApplyNumber(holder.info).show();
			}
		}
		  // Returns false, so the long press is not reported as consumed.
		  return false;
	}
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) 
	{
		if(id!=-1L)
		{
		ApplyNumberHolder holder=(ApplyNumberHolder)list.getAdapter().getItem(position);
			if(holder.type==0)
			{
				// A type-0 row opens the add screen with that row's city instead of the located
				// one.
				String cityId=holder.city.CityID;
				String cityName=holder.city.CityName;
				routeToAddNumber(cityId,cityName);
			}
		}
		
	}
	
	/**
	 * 删除编号
	 * @param apply
	 * @return
	 */
	public AlertDialog removeApplyNumber(final ApplyNumber apply) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog has a single entry, so item 0 is the only case. The caller must call show()
		// on the returned dialog.
		builder.setItems(new String[] { "删除" }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					mApplyNumberController.deleteApplyNumber(new UpdateViewCallback<Void>() {

						@Override
						public void onPreExecute() {
							
						}

						@Override
						public void onPostExecute(Void result) {
							// The list reloads only after a successful delete; a failed delete is
							// ignored and the list stays as it is.
							requestApplyNumber(2);
						}

						@Override
						public void onException(Exception ie) {
							
						}

						@Override
						public void onCancelled() {
							
						}
					}, apply);
					break;
				}
			}
		});
		return builder.create();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without network, the refresh indicator is stopped at once and a toast is shown, and no
		// query is made.
		if (!NetUtil.isCheckNet(this)) {
			mApplyNumberListView.onRefreshComplete();
			Tool.Toast(this, "网络不给力呦,亲~", true);
		} else {
			requestApplyNumber(2);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
}
