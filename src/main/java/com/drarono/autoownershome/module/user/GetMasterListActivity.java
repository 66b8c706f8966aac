/*
 * Requests the brand list with WebInterface call 3012, and mListHandler receives the result. The
 * handler stores the list and marks a brand as selected when its id appears in the
 * select_car_id_list extra passed in. It then hands the list to MasterListAdapter. The Done button
 * calls saveSelected, which rebuilds the comma string from the selected flags, saves it together
 * with a marker preference, and returns RESULT_OK.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MasterListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.MasterList;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.List;

/**
 * 问答中选择关注的品牌：品牌列表（WebAPI 3012）可多选，完成后把选中的品牌按
 * “名称,id,名称,id,”存到 select_master_id_list，并记入当前用户的主人列表，返回问答页
 */
public class GetMasterListActivity extends BaseFragmentActivity {

	private TitleView mTitleView;
	private ListView mListView;
	private MasterListAdapter mAdapter;
	/**
	 * Stays null until the 3012 response arrives; saveSelected checks for that and then saves an
	 * empty string.
	 */
	private List<MasterList> mMasterList;
	/** 进入时已选的品牌，格式同 select_master_id_list */
	private String mSelectCarList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_get_master_list);
		mSelectCarList = getIntent().getStringExtra("select_car_id_list");
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE3);
		mTitleView.setCenterTitieText(R.string.carcalculator_select_models);
		mTitleView.setRightTxtBtnText(R.string.master_list_done);
		mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSelected();
			}
		});
		mListView = (ListView) findViewById(R.id.master_list_lv);
		mAdapter = new MasterListAdapter(this);
		mListView.setAdapter(mAdapter);
		getMasterList();
	}

	private void getMasterList() {
		BaseParamModel m = new BaseParamModel();
		m.setmContext(this);
		m.setmApi(3012);
		// The handler is a field initialiser, so it already exists when onCreate makes this call.
		m.setmHandler(mListHandler);
		new WebInterface().WebAPI(m);
	}

	private Handler mListHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Any other message, or an empty result, is ignored and the list stays blank.
			if (msg.what == 3012 && Judge.IsEffectiveCollection(msg.obj)) {
				mMasterList = (List<MasterList>) msg.obj;
				for (MasterList master : mMasterList) {
					// The leading comma makes each id match only as a whole field. Example:
					// "A,33,B,15," becomes ",A,33,B,15,", so id 15 finds ",15," but id 5 finds no
					// ",5,".
					master.setIsSelected(Judge.IsEffectiveCollection(mSelectCarList)
							&& ("," + mSelectCarList).contains("," + master.getMasterId() + ","));
				}
				mAdapter.setList(mMasterList);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private void saveSelected() {
		StringBuilder carList = new StringBuilder();
		if (mMasterList != null) {
			for (MasterList master : mMasterList) {
				if (master.getIsSelected()) {
					// Each selected brand adds its name and then its id, each followed by a comma;
					// for example, two picks give "A,33,B,15,". The trailing comma is what the id
					// match above relies on.
					carList.append(master.getName()).append(",").append(master.getMasterId()).append(",");
				}
			}
		}
		// With nothing selected the string is empty, and it is still saved over the earlier
		// choice.
		Judge.GetUserMasterList(carList.toString());
		PreferenceTool.put("select_master_id_list", carList.toString());
		// Stores the constant under its own name; the commit below writes both values together.
		PreferenceTool.put(Logic.FROM_GETMASTERLIST_A, Logic.FROM_GETMASTERLIST_A);
		PreferenceTool.commit();
		setResult(RESULT_OK, new Intent());
		finish();
	}
}
