/*
 * Shows four tab buttons and only relays taps to a listener. init inflates the layout, tags each
 * button with its Type and stores it in mBtns at that Type's value. A tap forwards the button and
 * its Type tag to onChangeListener. The view keeps no selected tab of its own, and taps are
 * ignored while no listener is set.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * 标签切换 <br>
 * 对应的布局文件：comm_title_view_tab.xml
 * 
 */
public class TitleTabView extends LinearLayout implements OnClickListener {
	private View mView;
	private Button mButton;
	private Button mButton1;
	private Button mButton2;
	private Button mButton3;
	private Button[] mBtns;
	private onChangeListener mChangeListener;

	public TitleTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 设置监听者
	 * 
	 * @param l
	 */
	public void setOnChangeListener(onChangeListener l) {
		this.mChangeListener = l;
	}

	private void init(Context context) {
		mView = ToolBox.getLayoutInflater().inflate(R.layout.comm_title_view_tab, null);
		addView(mView);
		// Each button is stored in mBtns at its Type's value, and that Type is its tag.
		mBtns = new Button[Type.TYPE_TALL.getValue()];
		mButton = (Button) mView.findViewById(R.id.brandReputation_button01);
		mButton.setTag(Type.TYPE);
		mBtns[Type.TYPE.getValue()] = mButton;
		mButton.setOnClickListener(this);
		mButton1 = (Button) mView.findViewById(R.id.brandReputation_button02);
		mButton1.setTag(Type.TYPE_ONE);
		mBtns[Type.TYPE_ONE.getValue()] = mButton1;
		mButton1.setOnClickListener(this);
		mButton2 = (Button) mView.findViewById(R.id.brandReputation_button03);
		mButton2.setTag(Type.TYPE_TWO);
		mBtns[Type.TYPE_TWO.getValue()] = mButton2;
		mButton2.setOnClickListener(this);
		mButton3 = (Button) mView.findViewById(R.id.brandReputation_button04);
		mButton3.setTag(Type.TYPE_THREE);
		mBtns[Type.TYPE_THREE.getValue()] = mButton3;
		mButton3.setOnClickListener(this);
	}

	public void setCount(int count, int[] resId) {

	}

	@Override
	public void onClick(View v) {
		if (mChangeListener != null) {
			// Only the four buttons set up in init use this handler, so the tag is always the Type
			// assigned there.
			mChangeListener.onClick(v, (Type) v.getTag());
		}
	}

	/**
	 * 事件监听者
	 * 
	 * 
	 */
	public interface onChangeListener {
		void onClick(View mView, Type type);
	}
}
