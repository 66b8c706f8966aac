/*
 * Shows a finished vehicle check report from the JSON passed in the "contentJson" intent extra.
 * onCreate builds the title bar, then parserChecked parses the JSON, fills two result lists
 * through their own adapters and stretches each list to its full height. Only after that does
 * onCreate read score for the circular gauge and store it under "score". A list that comes back
 * empty hides its section heading. The right title button opens the alarm history and the back
 * button closes the page.
 */
package com.drarono.autoownershome.obd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.obd.adapter.OBDCheckedAdapter;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel;
import com.drarono.autoownershome.obd.model.data.OBDCheckingModel2;
import com.drarono.autoownershome.obd.model.view.CircleBar;
import com.drarono.autoownershome.obd.parser.OBDCheckingParser;
import com.drarono.autoownershome.obd.tools.OBDLogic;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.register.activity.PublicPart;

import java.util.List;

public class OBDChecked extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView login_back;
	private TextView login_register_publiccenter;
	private TextView login_register_publicright;

	private CircleBar obd_checked;

	private TextView obd_checktitle1_img;
	private TextView obd_checktitle2_img;

	private ListView obd_checkresult_listview;
	private ListView obd_checkresult_listview3;

	private OBDCheckingModel model;
	private List<OBDCheckingModel2> list2;
	private List<OBDCheckingModel2> list3;
	private OBDCheckedAdapter adapter;
	private OBDCheckedAdapter adapter3;

	private String score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obd_check_result);

		login_back = (ImageView) findViewById(R.id.login_back);
		login_back.setBackgroundResource(R.drawable.titlebar_back_button_selector);
		login_back.setOnClickListener(this);

		login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
		login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
		login_register_publiccenter.setText("体检报告");
		login_register_publicright.setText("");
		login_register_publicright
				.setBackgroundResource(R.drawable.obd_alarm);
		login_register_publicright.setOnClickListener(this);

		obd_checkresult_listview = (ListView) findViewById(R.id.obd_checkresult_listview1);
		obd_checkresult_listview3 = (ListView) findViewById(R.id.obd_checkresult_listview3);

		obd_checked = (CircleBar) findViewById(R.id.obd_checked);

		
		String contentJson = getIntent().getStringExtra("contentJson");
		
		
		parserChecked(contentJson);

		String carNum = PreferenceTool.get("platnum","--");

		// score is set only inside parserChecked, so this read depends on the parse above having
		// produced a status 0 report.
		int fenshu = Integer.valueOf(score);

		// The gauge sweeps 270 units for a full score, and multiplying before dividing keeps
		// integer precision; for example, a score of 80 gives 80 * 270 / 100 = 216.
		obd_checked.setProgress(fenshu * 270 / 100, 1);
		obd_checked.setCenterText(fenshu);
		obd_checked.setType(1);
		obd_checked.setBottomText(carNum);
		obd_checked.startCustomAnimation();

		PreferenceTool.put("score",fenshu);
		PreferenceTool.commit();

		obd_checktitle1_img = (TextView) findViewById(R.id.obd_checktitle1_img);
		obd_checktitle2_img = (TextView) findViewById(R.id.obd_checktitle2_img);

		if (list2.size() == 0) {
			obd_checktitle1_img.setVisibility(View.GONE);
		}
		if (list3.size() == 0) {
			obd_checktitle2_img.setVisibility(View.GONE);
		}

	}

	private void parserChecked(String content) {

		try {
			model = (OBDCheckingModel) AutoClubApi.ParserJson(content,
					new OBDCheckingParser());

			// Only status 0 counts as a usable report. Any other status shows an error toast and
			// leaves the lists, adapters and score unset.
			if (model.getStatus() == 0) {

				score = model.getScore();
				list2 = model.getList2();
				list3 = model.getList3();

				adapter = new OBDCheckedAdapter(
						ToolBox.getLayoutInflater());
				adapter3 = new OBDCheckedAdapter(
						ToolBox.getLayoutInflater());

				obd_checkresult_listview.setAdapter(adapter);
				obd_checkresult_listview3.setAdapter(adapter3);

				// Each adapter gets its list before the height pass, so setListViewHeight measures
				// the real rows.
				adapter.setList(list2);
				adapter3.setList(list3);

				
				setListViewHeight(obd_checkresult_listview);
				setListViewHeight(obd_checkresult_listview3);

			} else {

				PublicPart.showUtils("获取数据异常",
						getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the list's height to the sum of every row's measured height plus the dividers between
	 * rows, so all rows show at once; for example, three 100 px rows with 2 px dividers give 300 +
	 * 2 * 2 = 304.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// Passing 0 for both specs measures the row as UNSPECIFIED, giving its natural size
			// with no parent constraint.
			listItem.measure(0,0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;

		case R.id.login_register_publicright:

			OBDLogic.obd_AlarmHistory(this);

			break;

		default:
			break;
		}
	}

}
