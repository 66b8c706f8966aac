/*
 * Builds a horizontally scrolling strip of text tabs from an array of titles. setTitleContents
 * stores the titles and calls initViews, which picks a tab width, adds an inner LinearLayout,
 * creates one tab per title through addTab and selects tab 0. A tap on a tab notifies
 * OnTabChangeListener, recolors the tabs and scrolls so the tapped tab sits about a third of the
 * way in. hideView and showView toggle a tab's visibility and share the bar width equally among
 * the visible tabs. setWholeTitlebarWidth and setTabWidthType only affect the first layout if
 * called before setTitleContents.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

/**
 * 以滑动为主的tab
 * 
 */
public class TitleTabsScrollView extends HorizontalScrollView {

	private LinearLayout lin_root;
	/** 最初显示title的个数 */
	private int mCount;
	/**
	 * Position for the next tab; it is only incremented, so each tab's tag equals its index in
	 * lin_root, mTextView and mLinearLayouts.
	 */
	private int mInsertIndex;
	private String[] mTitleContents;
	private LinearLayout.LayoutParams mLinparams;
	private LinearLayout.LayoutParams mTxtparams;
	private TextView[] mTextView;
	private LinearLayout[] mLinearLayouts;
	private int mCurrent;
	private OnTabChangeListener mTabChangeL;
	/**
	 * 未选中tab文字颜色
	 */
	public int mTxtunselectedColor;
	/**
	 * 未选中tab背景颜色
	 */
	public int mTxtbackgroundunselectedColor;
	/**
	 * 选中状态tab颜色
	 */
	public int mTxtselectedColor;
	/**
	 * 选中状态tab背景颜色
	 */
	public int mTxtbackgroundselectedColor;

	/**
	 * Indexes of hidden tabs; hideView keeps it free of duplicates.
	 */
	private ArrayList<Integer> hideList = new ArrayList<Integer>();

	private int mWholeTitlebarWidth;
	private int tab_width;

	public static final int DIVIDE_BY_SCREEN = 0;// 默认值，不多于6个时按屏幕宽度等分
	public static final int FIXED_WIDTH  = 1 ;// 每一个的宽度定为55dp

	private int mTabWidthType;
	private Context mContext;

	public TitleTabsScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public TitleTabsScrollView(Context context) {
		super(context);
		mContext = context;
	}

	public TitleTabsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleTabsStyle);
		mTxtselectedColor = R.color.new_title_back_blue;
		mTxtunselectedColor = R.color.black;
		// These two drawables are the text backgrounds that changeTab applies to the selected and
		// unselected tabs.
		mTxtbackgroundselectedColor = R.drawable.bbs_selected_type2;
		mTxtbackgroundunselectedColor = R.drawable.bbs_unselected_type;

		// Reads the attribute at index 4 of TitleTabsStyle, defaulting to DIVIDE_BY_SCREEN; the
		// other constructors leave the field at 0, which is also DIVIDE_BY_SCREEN.
		mTabWidthType = a.getInt(4, DIVIDE_BY_SCREEN);

	}

	private void initViews() {
		setHorizontalScrollBarEnabled(true);
		
		// A width of 0 means setWholeTitlebarWidth was not called, so the screen width is used.
		if(mWholeTitlebarWidth == 0){
			mWholeTitlebarWidth = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
		}
		setBackgroundResource(R.color.bg_common_gray);// 背景颜色
		mCount = mTitleContents.length;
		mLinearLayouts = new LinearLayout[mCount];
		mTextView = new TextView[mCount];

		
		// For example, with a 1080 px bar where 16 dp comes to 48 px, four titles give (1080 - 48)
		// / 4 = 258 px each, while more than six titles or FIXED_WIDTH give 55 dp each.
		if(mCount>6||mTabWidthType==FIXED_WIDTH){
			tab_width 	= ToolBox.dip2px(mContext, 55);
			
		}else{
			// An empty title array divides by zero here.
			tab_width 	= (mWholeTitlebarWidth-ToolBox.dip2px(mContext, 16))/mCount;	
		}
		Logger.d("mylog", "tab_width is: " + tab_width);
		mLinparams = new LinearLayout.LayoutParams(tab_width, ToolBox.dip2px(mContext, 35));// 宽高设置

		mLinparams.gravity = Gravity.CENTER;// 对齐
		mTxtparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTxtparams.gravity = Gravity.BOTTOM;

		lin_root = new LinearLayout(mContext);// container内容设置
		lin_root.setPadding(8, 0, 8, 0);// 设置内部padding
		this.addView(lin_root, 0, mTxtparams);// 加在horizontalScrollView的最前面
		for (int i = 0; i < mCount; i++) {
			addTab(mTitleContents[i]);
		}
		changeTab(0);

	}

	public void addTab(String tabcontent) {
		LinearLayout lin = new LinearLayout(mContext);
		lin.setGravity(Gravity.CENTER);
		lin.setTag(mInsertIndex);
		TextView t = new TextView(mContext);
		t.setText(tabcontent);
		t.setGravity(Gravity.CENTER);
		// Inserting at mInsertIndex keeps the child index in lin_root equal to the tab's tag,
		// which hideView and showView rely on.
		lin_root.addView(lin, mInsertIndex, mLinparams);
		lin.addView(t, mTxtparams);// 加文字
		mTextView[mInsertIndex] = t;
		mLinearLayouts[mInsertIndex] = lin;
		mLinearLayouts[mInsertIndex].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is told of the new index before the tabs are recolored and
				// scrolled.
				mCurrent = (Integer) v.getTag();
				mTabChangeL.onTabChanged(mCurrent);
				changeTab(mCurrent);
				scrollToShow();
			}
		});
		mInsertIndex++;
	}

	private void scrollToShow() {
		// For example, tab 3 with 258 px tabs on a 1080 px bar scrolls to 774 - 360 = 414, and for
		// tab 0 the negative value is clamped to 0 by HorizontalScrollView.
		scrollTo(mCurrent * tab_width - mWholeTitlebarWidth / 3, 0);
	}

	/**
	 * 切换标签
	 * 
	 * @param index
	 */
	public void changeTab(int index) {
		// Only the TextViews change; the containers keep their look.
		for (int i = 0; i < mCount; i++) {
			if (i == index) {
				mTextView[i].setTextColor(Color.parseColor("#000000"));
				mTextView[i].setBackgroundResource(mTxtbackgroundselectedColor);
			} else {
				mTextView[i].setTextColor(Color.parseColor("#888888"));
				mTextView[i].setBackgroundResource(mTxtbackgroundunselectedColor);
			}
		}
	}

	/**
	 * 隐藏某个TextView
	 * 
	 * @param textViewID
	 */
	public void hideView(int textViewID) {
		// textViewID is the tab's index in lin_root, and hiding an already hidden tab returns
		// without any change.
		int hideSize = hideList.size();
		if (hideSize > 0) {
			for (int i = 0; i < hideSize; i++) {
				if (hideList.get(i) == textViewID) {
					return;
				}
			}
		}
		hideList.add(textViewID);
		lin_root.getChildAt(textViewID).setVisibility(View.GONE);// 隐藏
		refreshViewsWidth();
	}

	/**
	 * 显示某个TextView
	 * 
	 * @param textViewID
	 */
	public void showView(int textViewID) {
		// The Integer cast makes this remove the matching value instead of the element at that
		// position.
		hideList.remove((Integer) textViewID);
		lin_root.getChildAt(textViewID).setVisibility(View.VISIBLE);// 显示
		refreshViewsWidth();
	}

	public void setWholeTitlebarWidth(int width) {
		mWholeTitlebarWidth = width;
	}

	/**
	 * 更新width
	 */
	private void refreshViewsWidth() {

		// Shares the width among the visible tabs even when the fixed width was used first; for
		// example, five tabs with one hidden give (1080 - 48) / 4 = 258. Hiding every tab divides
		// by zero.
		tab_width 	= (mWholeTitlebarWidth-ToolBox.dip2px(mContext, 16))/(mCount-hideList.size());
		mLinparams = new LinearLayout.LayoutParams(tab_width, ToolBox.dip2px(mContext, 35));// 宽高设置

		mLinparams.gravity = Gravity.CENTER;// 对齐

		// Hidden tabs get the new params too, which keeps their width right once showView makes
		// them visible again.
		for (int i = 0; i < mCount; i++) {
			View view = lin_root.getChildAt(i);
			view.setLayoutParams(mLinparams);
		}
	}

	public void setTitleContents(String[] titleContents) {
		this.mTitleContents = titleContents;
		initViews();

	}

	/**
	 * 设置Title的宽度规则<br>
	 * DIVIDE_BY_SCREEN(默认值):等距规则 <br>
	 * FIXED_WIDTH:定长规则
	 * 
	 * @param tabWidthType
	 */
	public void setTabWidthType(int tabWidthType) {
		this.mTabWidthType = tabWidthType;
	}

	public void setTabChangeLinstener(OnTabChangeListener tabChangeL) {
		this.mTabChangeL = tabChangeL;
	}

	/** tab下标发生改变监听器 */
	public interface OnTabChangeListener {
		void onTabChanged(int currentIndex);
	}
}
