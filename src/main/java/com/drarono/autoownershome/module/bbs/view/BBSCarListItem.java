/*
 * Wraps one inflated list-row layout in a RelativeLayout, so callers can set the row's single text
 * label and switch its background to match a theme; the row content is built once in the
 * constructor.
 */
package com.drarono.autoownershome.module.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.theme.Theme;

public class BBSCarListItem extends RelativeLayout {

	private View mMyView;
	private Context mContext;

	public BBSCarListItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		initView();
		initData();

	}

	/**
	 * 
	 * 初始化UI
	 * **/
	private void initView() {
		// With a null root the inflater attaches nothing and returns the layout's own root view,
		// which addView then adds as a child of this view.
		mMyView = LayoutInflater.from(mContext).inflate(R.layout.view_bbs_list_item, null, true);
		addView(mMyView);
	}

	/**
	 * 
	 * 初始化数据
	 * **/
	private void initData() {

	}

	public void setText(int resid) {
		((TextView) mMyView.findViewById(R.id.bbs_item_textview)).setText(resid);
	}

	public void setText(String string) {
		((TextView) mMyView.findViewById(R.id.bbs_item_textview)).setText(string);
	}

	public void setMode(Theme theme) {
		// The background comes from the theme's list-item drawable, so a theme change needs a
		// fresh call here.
		mMyView.setBackgroundResource(theme.news_item_bg);
	}

}
