package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side-by-side specifications of up to three cars in groups: each row a parameter's title and each
 * car's value (every value list runs in step with the parameter list; a null list is an empty
 * slot). With the flag set, rows whose values differ between the cars are highlighted.
 */
public class SectionCarParamAdapter extends AbsSectionListAdapter<CarParam> implements AbsListView.OnScrollListener {

	public static class ViewHolder {
		public TextView header;
		public View textLayout;
		public TextView title;
		public TextView value1;
		public TextView value2;
		public TextView value3;
	}

	private static final int HIGHLIGHT_COLOR = Color.parseColor("#fff1c4");

	private List<String> mValues1;
	private List<String> mValues2;
	private List<String> mValues3;
	private boolean mFlag;

	public SectionCarParamAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	public void addHeaderList(ArrayList<CarParam> headers) {
		setList(headers);
	}

	public void addValues1List(ArrayList<String> values) {
		mValues1 = values;
	}

	public void addValues2List(ArrayList<String> values) {
		mValues2 = values;
	}

	public void addValues3List(ArrayList<String> values) {
		mValues3 = values;
	}

	/**
	 * True highlights the rows whose values differ.
	 */
	public void setFlag(boolean flag) {
		mFlag = flag;
	}

	/** The compare list has no header rows ahead of the parameters. */
	@Override
	protected int getHeaderCount() {
		return 0;
	}

	private static String valueAt(List<String> values, int position) {
		return values != null && position < values.size() ? values.get(position) : null;
	}

	/** Slot 3's header shows unless the screen is upright (CarCompareResultActivity.initLandView); its column follows. */
	private boolean thirdShown() {
		return mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * True when at least two of the filled, shown slots give different values at this position.
	 */
	private boolean valuesDiffer(int position) {
		String first = null;
		for (List<String> values : new List[] { mValues1, mValues2, thirdShown() ? mValues3 : null }) {
			if (values == null) {
				continue;
			}
			String value = valueAt(values, position);
			value = value == null ? "" : value.trim();
			if (first == null) {
				first = value;
			} else if (!TextUtils.equals(first, value)) {
				return true;
			}
		}
		return false;
	}

	private static void showValue(TextView view, List<String> values, int position) {
		if (values == null) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
			String value = valueAt(values, position);
			view.setText(value == null ? "" : value);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_section_carparam, parent, false);
			holder = new ViewHolder();
			holder.header = (TextView) convertView.findViewById(R.id.header_text);
			holder.textLayout = convertView.findViewById(R.id.section_carparam_row);
			holder.title = (TextView) convertView.findViewById(R.id.section_carparam_title);
			holder.value1 = (TextView) convertView.findViewById(R.id.section_carparam_value1);
			holder.value2 = (TextView) convertView.findViewById(R.id.section_carparam_value2);
			holder.value3 = (TextView) convertView.findViewById(R.id.section_carparam_value3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarParam param = getItem(position);
		if (isPinnerPosition(position)) {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(param.getGroupName());
		} else {
			holder.header.setVisibility(View.GONE);
		}
		holder.title.setText(param.getTitle());
		showValue(holder.value1, mValues1, position);
		showValue(holder.value2, mValues2, position);
		showValue(holder.value3, mValues3, position);
		if (!thirdShown()) holder.value3.setVisibility(View.GONE);
		APPTheme.sectionCarParamAdapter(holder);
		if (mFlag && valuesDiffer(position)) {
			holder.textLayout.setBackgroundColor(HIGHLIGHT_COLOR);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
