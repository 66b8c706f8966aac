/*
 * Shows a grid of tools: four fixed entries built in code, followed by entries parsed from a
 * cached JSON file, and opens the matching screen when a cell is tapped. onCreate first wires the
 * grid to its adapter in initView, then readToolsFromLocal rebuilds mList with the fixed entries
 * first and the cached ones after, and hands the list to the adapter. Click handling depends on
 * that order: positions 0 to 3 open fixed screens, and any position from 4 on is a cached entry
 * that clears its new-tool flag and opens its URL in a web screen.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CarToolsAdapter;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.buytool.activity.ApplyNumberActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.ToolItem;
import com.drarono.autoownershome.module.cartype.CarCompareActivity;
import com.drarono.autoownershome.module.cartype.CarToolsFragmentActivity;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.module.cartype.SelectCarTabFragmentActivity;
import com.drarono.autoownershome.tool.AnimCommon;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

/**
 * 展示用户常用的工具
 */
public class ToolsActivity extends WipeableBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * 缓存文件,供工具箱页面,从缓存中取出做判断
	 */
	public final static String TOOL_FILE_NAME = "tool_file_name";
	/**
	 * 新工具标记的key前缀
	 */
	public final static String TOOL_NEW_FLAG = "tool_new_tool";

	private TitleView mTitleView;
	private CarToolsAdapter mCarToolsAdapter;
	private ArrayList<ToolItem> mList;
	private GridView mGridView;
	/**
	 * Titles of the fixed tools; index i pairs with mImgs[i], and initData reads both arrays for i
	 * = 0..3, so each needs at least four entries.
	 */
	private String mStrs[] = { "车型对比", "购车计算", "选车", "摇号查询" };
	private int[] mImgs = { R.drawable.icon_model_compare, R.drawable.icon_car_calculator,
			R.drawable.icon_car_calculator, R.drawable.icon_car_calculator };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tools);
		initView();
		// Must run after initView, because it fills mList and calls mCarToolsAdapter, both of
		// which are created there.
		readToolsFromLocal(null);
	}

	private void initView() {
		mList = new ArrayList<ToolItem>();
		mCarToolsAdapter = new CarToolsAdapter();
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("工具箱");
		mGridView = (GridView) findViewById(R.id.gridView);
		mGridView.setAdapter(mCarToolsAdapter);
		mGridView.setOnItemClickListener(this);
	}

	/**
	 * @Function 获取工具条目
	 */
	private void initData() {

		// Adds the four fixed entries in array order, so grid position 0 is the compare tool and
		// position 3 is the plate-lottery query; onItemClick relies on exactly this order.
		for (int i = 0; i < 4; i++) {
			ToolItem toolItem = new ToolItem();
			toolItem.setmDrawaleId(mImgs[i]);
			toolItem.setTitle(mStrs[i]);
			toolItem.setmFrom(1);
			mList.add(toolItem);
		}
	}

	/**
	 * @Function 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes the same mList that was given to the adapter, so it matches the tapped
		// cell.
		if (!CollectionsWrapper.isEmpty(mList)) {
			ToolItem item = mList.get(position);
			if (item != null) {
				if (position == 0) {
					// 车型比较
					MobclickAgent.onEvent(this, "my-carpk-click");
					startActivity(new Intent(this, CarCompareActivity.class));
				} else if (position == 1) {
					// 购车计算
					MobclickAgent.onEvent(this, "my-calculator-click");
					Intent it = new Intent(this, CarToolsFragmentActivity.class);
					it.putExtra("cartools", 0);
					it.putExtra("carcaulator_index", 0);
					this.startActivity(it);
				} else if (position == 2) {
					// 选车
					MobclickAgent.onEvent(this, "my-selectcar-click");
					Intent it = new Intent(this, SelectCarTabFragmentActivity.class);
					this.startActivity(it);
				} else if (position == 3) {
					// 摇号查询
					MobclickAgent.onEvent(this, "my-applynumber-click");
					// Stores "0" under a key built from the prefix and the position, e.g.
					// "tool_new_tool_3" for this entry.
					PreferenceTool.put(TOOL_NEW_FLAG + "_" + position, "0");
					Intent it = new Intent(this, ApplyNumberActivity.class);
					AnimCommon.set(R.anim.push_left_in, R.anim.push_left_out);
					this.startActivity(it);
				} else if (position >= 4) {
					MobclickAgent.onEvent(this, "my-mycool-tamai-click");
					PreferenceTool.put(TOOL_NEW_FLAG + "_" + position, "0");
					PreferenceTool.commit();
					// Passes the same list to the adapter again so the grid is refreshed after the
					// flag change.
					mCarToolsAdapter.setList(mList);
					MobileNetActivity.launchFrom(this, item.getUrl());
				}
			}
		}
	}

	/**
	 * @Function 读取本地工具箱数据,读取之前先加入常用工具
	 */
	private void readToolsFromLocal(String toolIds) {
		ArrayList<ToolItem> tooList = null;
		// Clearing first keeps repeated calls from adding the fixed entries twice.
		mList.clear();
		// 获取常用工具
		initData();
		try {
			// Reading and parsing share one try block: a missing file or bad JSON only prints the
			// stack trace and leaves tooList null, so only the four fixed tools are shown.
			String jsonString = ToolBox.readFile(TOOL_FILE_NAME, AutoOwnersHomeApplication.getInstance());
			if (!TextUtils.isEmpty(jsonString)) {
				tooList = (ArrayList<ToolItem>) JSON.parseArray(jsonString, ToolItem.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cached items are appended after the fixed four, which is why their positions start at 4.
		if (!CollectionsWrapper.isEmpty(tooList)) {
			for (ToolItem item : tooList) {
				mList.add(item);
			}
		}

		mCarToolsAdapter.setList(mList);
	}

}
