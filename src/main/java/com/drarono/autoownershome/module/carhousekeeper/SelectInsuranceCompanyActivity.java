/*
 * Lets the user pick an insurance company from a list parsed out of the bundled asset
 * "insurance_companies". The chosen name and telephone go back to the caller through setResult,
 * and the screen then finishes. CompanyAdapter and onItemClick both read mCompanyInfos directly,
 * so downLoadData must fill it before the adapter is attached. A one-time hint dialog appears on
 * the first visit, tracked by the preference key "select_ins_cmp_1sttime".
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.model.CompanyInfo;
import com.drarono.autoownershome.parser1.InsCompanyParser;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.io.IOException;
import java.util.ArrayList;

public class SelectInsuranceCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private InsCompanyParser companyInfosParser;
	private ArrayList<CompanyInfo> mCompanyInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_insurance_cmp);
		setTitle("选择保险公司");
		// Loads the list first because the adapter set below reads mCompanyInfos for its count and
		// rows.
		downLoadData();
		mListView = (ListView) findViewById(R.id.select_insurance_cmp_lv);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(new CompanyAdapter());

		if (firstTime()) {
			showNoticeDialog();
		}
	}

	@Override
	public void downLoadData() {

		try {
			// Reads the whole asset into a string and parses it into CompanyInfo objects. An
			// IOException is only logged.
			companyInfosParser = new InsCompanyParser(ToolBox.convertStreamToString(getResources().getAssets()
					.open("insurance_companies")));
			mCompanyInfos = companyInfosParser.paser2Object();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("选择车险所属的保险公司，以便汽车管家更好的为您服务^_^");
		builder.setPositiveButton("我知道了", null);
		// The flag is cleared when the dialog is shown rather than when it is dismissed, so the
		// hint appears once however it is closed.
		PreferenceTool.put("select_ins_cmp_1sttime", false);
		PreferenceTool.commit();
		builder.create();
		builder.show();
	}

	private boolean firstTime() {
		// An absent key defaults to true, so a fresh install counts as the first visit.
		return PreferenceTool.get("select_ins_cmp_1sttime", true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes mCompanyInfos directly, the same list the adapter draws from.
		// No header views are added in this class.
		CompanyInfo info = mCompanyInfos.get(position);
		Intent intent = new Intent();
		intent.putExtra("company_name", info.getName());
		intent.putExtra("company_tel", info.getTel());
		setResult(RESULT_OK, intent);
		finish();
	}

	private class CompanyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCompanyInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mCompanyInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder caches the two text views in the row's tag, so recycled rows skip
			// findViewById.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.adapter_ins_company, null, false);
				holder.name = (TextView) convertView.findViewById(R.id.company_name_tv);
				holder.tel = (TextView) convertView.findViewById(R.id.company_tel_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CompanyInfo item = mCompanyInfos.get(position);
			if (item != null) {
				holder.name.setText(item.getName());
				holder.tel.setText(item.getTel());
			}
			return convertView;
		}

	}

	/**
	 * Holds the name and telephone views of one company row.
	 */
	static class ViewHolder {
		TextView name, tel;
	}
}
