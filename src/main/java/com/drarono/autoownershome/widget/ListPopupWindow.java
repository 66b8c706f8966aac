/*
 * Drop-down popup holding one ListView of PopupListInfo rows fed by a PopupWindowAdapter. The
 * constructor builds the content view, sizes it and wires item clicks. Callers then chain
 * setOnlvItemClickListener and setListData, may mark a row with setItemHighlight, and call
 * showPopupWindow on an anchor view, which toggles the popup. Picking a row forwards the click and
 * then closes the popup.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PopupWindowAdapter;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.model.PopupListInfo;

import java.util.ArrayList;

public class ListPopupWindow extends PopupWindow {
	private View popupWindowview;
	private OnlvItemClickListener lvItemClickListener = null;
	private PopupWindowAdapter popupWindowAdapter;
	private ArrayList<PopupListInfo> pListInfos;
	private ListView lv_group;
	private Context mContext;

	public ListPopupWindow(Context context, int bg, int W) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupWindowview = inflater.inflate(R.layout.comm_poupwindow_bg, null);
		lv_group = (ListView) popupWindowview.findViewById(R.id.lvGroup);
		if (pListInfos == null)
			pListInfos = new ArrayList<PopupListInfo>();
		// The adapter starts on an empty list, so the popup can be shown before any data is set.
		popupWindowAdapter = new PopupWindowAdapter(mContext, pListInfos);
		lv_group.setAdapter(popupWindowAdapter);

		// 设置弹出窗体的View
		this.setContentView(popupWindowview);
		// 设置弹出窗体的宽
		this.setWidth(Size.Dip2Px(context, W));
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());

		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is optional; the popup closes after every item click whether or not
				// one is set.
				if (lvItemClickListener != null)
					lvItemClickListener.onItemClick(parent, view, position, id);
				dismiss();
			}
		});
	}

	public ListPopupWindow setOnlvItemClickListener(OnlvItemClickListener l) {
		lvItemClickListener = l;
		return this;
	}

	public ListPopupWindow setListData(ArrayList<PopupListInfo> pList) {
		// A null list is ignored and the current rows stay; otherwise the field and the adapter
		// both switch to the new list.
		if (pList != null) {
			pListInfos = pList;
			if (popupWindowAdapter != null)
				popupWindowAdapter.updateListView(pListInfos);
		}
		return this;
	}

	public PopupWindowAdapter getPopupWindowAdapter() {
		return popupWindowAdapter;
	}


	public void setItemHighlight(int index) {
		if (popupWindowAdapter != null) {
			popupWindowAdapter.clearHL();
			popupWindowAdapter.setHL(index);
		}
	}

	public void showPopupWindow(View parent) {
		// Calling this while the popup is showing closes it instead, so the same tap on the anchor
		// opens and closes it.
		if (!this.isShowing())
			this.showAsDropDown(parent);
		else
			this.dismiss();
	}

	public interface OnlvItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
