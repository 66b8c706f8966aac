/*
 * Builds a four-slot filter title bar in which each slot has a container, a text and an arrow
 * image. Each of the three kinds is kept in its own array, indexed by the slot's Type value. A tap
 * on a slot marks that slot's three views selected and the others unselected, then passes the view
 * and its Type tag to onChangeListener. setTitleTxt shows slots and sets their labels, and
 * changeViewTxt replaces one slot's text, falling back to a default label for one reserved string.
 * setMode applies a Theme's text color, arrow and selector backgrounds to the slots.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.SelectCarPrefrence;
import com.drarono.autoownershome.tool.ToolBox;

public class TitleChoiceView extends LinearLayout implements OnClickListener {
	private View mView;
	private View[] mViewTitle;
	private TextView[] mTextTxt;
	private TextView mTitleTxt;
	private TextView mTitleTxt1;
	private TextView mTitleTxt2;
	private TextView mTitleTxt3;
	private View mTitleView;
	private View mTitleView1;
	private View mTitleView2;
	private View mTitleView3;
	private ImageView mImageView;
	private ImageView[] mImageViews;
	private ImageView mImageView1;
	private ImageView mImageView2;
	private ImageView mImageView3;

	private String TAG = "TitleChoiceView";
	private onChangeListener mChangeListener;
	
	public TitleChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public void setOnChangeListener(onChangeListener l){
		this.mChangeListener = l;
	}
	
	/**
	 * 事件监听者
	 *
	 */
	public interface onChangeListener{
		void onClick(View mView,Type type);
	}
	
	private void initView(Context context){
		mView = ToolBox.getLayoutInflater().inflate(R.layout.comm_title_tab_view, null);
		addView(mView);
		// The arrays are sized by TYPE_TALL's value, and each slot is stored at its own Type's
		// value; the loops below use indexes 0 to 3.
		mTextTxt = new TextView[Type.TYPE_TALL.getValue()];
		mViewTitle = new View[Type.TYPE_TALL.getValue()];
		mImageViews = new ImageView[Type.TYPE_TALL.getValue()];
		mTitleView = findViewById(R.id.view_select_title);
		// The Type tag is what onClick casts back and reports, so each clickable slot needs one.
		mTitleView.setTag(Type.TYPE);
		mViewTitle[Type.TYPE.getValue()] = mTitleView;
		mTitleView.setOnClickListener(this);
		
		mTitleView1 = findViewById(R.id.view_select_title1);
		mTitleView1.setTag(Type.TYPE_ONE);
		mViewTitle[Type.TYPE_ONE.getValue()] = mTitleView1;
		mTitleView1.setOnClickListener(this);
		
		mTitleView2 = findViewById(R.id.view_select_title2);
		mTitleView2.setTag(Type.TYPE_TWO);
		mViewTitle[Type.TYPE_TWO.getValue()] = mTitleView2;
		mTitleView2.setOnClickListener(this);
		
		mTitleView3 = findViewById(R.id.view_select_title3);
		mTitleView3.setTag(Type.TYPE_THREE);
		mViewTitle[Type.TYPE_THREE.getValue()] = mTitleView3;
		mTitleView3.setOnClickListener(this);
		
		
		
		mTitleTxt = (TextView)findViewById(R.id.select_title);
		mTextTxt[Type.TYPE.getValue()] = mTitleTxt;

		mTitleTxt1 = (TextView)findViewById(R.id.select_title1);
		mTextTxt[Type.TYPE_ONE.getValue()] =mTitleTxt1;
		
		mTitleTxt2 = (TextView)findViewById(R.id.select_title2);
		mTextTxt[Type.TYPE_TWO.getValue()] =mTitleTxt2;
		
		mTitleTxt3 = (TextView)findViewById(R.id.select_title3);
		mTextTxt[Type.TYPE_THREE.getValue()] =mTitleTxt3;
		
		mImageView = (ImageView)findViewById(R.id.arrow);
		mImageViews[Type.TYPE.getValue()] = mImageView;
		
		mImageView1 = (ImageView)findViewById(R.id.arrow1);
		mImageViews[Type.TYPE_ONE.getValue()] = mImageView1;
		
		mImageView2 = (ImageView)findViewById(R.id.arrow2);
		mImageViews[Type.TYPE_TWO.getValue()] = mImageView2;
		
		mImageView3 = (ImageView)findViewById(R.id.arrow3);
		mImageViews[Type.TYPE_THREE.getValue()] =mImageView3;
	
	}
	/**
	 * 设置标题名字
	 * @param resId
	 */
	public void setTitleTxt(int[] resId){
		int lengeh = resId.length;
		for (int i = 0; i < lengeh; i++) {
			// Only the first resId.length slots are made visible, and resId may not be longer than
			// the slot arrays.
			mViewTitle[i].setVisibility(View.VISIBLE);
			mTextTxt[i].setText(ToolBox.getString(resId[i]));
		}
	}
	
	/**
	 * 更改颜色选择框
	 */
	public void set(int i){
		// Clears the selected state of slot i's container only; its text and arrow keep their
		// state.
		mViewTitle[i].setSelected(false);
	}
	
	@Override
	public void onClick(View v) {
		// Without a listener a tap changes no selection state either.
		if(mChangeListener != null){
			for (int i = 0; i < 4; i++) {
				// For example, tapping mTitleView2 selects index 2 in all three arrays and
				// deselects indexes 0, 1 and 3.
				mViewTitle[i].setSelected(v.equals(mViewTitle[i]));
				mImageViews[i].setSelected(v.equals(mViewTitle[i]));
				mTextTxt[i].setSelected(v.equals(mViewTitle[i]));
			}
			mChangeListener.onClick(v,(Type)v.getTag());
		}
	}

	/**
	 * 改变控件的Text值
	 */
	public void changeViewTxt(Type state,String str){
		// If str equals the select_height_price_txt resource, the slot shows its default label
		// from getString(state) instead of str.
		if(TextUtils.equals(str, getContext().getString(R.string.select_height_price_txt))){
			mTextTxt[state.getValue()].setText(getString(state));
		}else{
			mTextTxt[state.getValue()].setText(str);
		}
	}

	@SuppressWarnings("unused")
	private void initData(){
		if(!TextUtils.isEmpty(SelectCarPrefrence.getQuickPrice())){
			mTextTxt[Type.TYPE.getValue()].setText(SelectCarPrefrence.getQuickPrice());
		}
		if(!TextUtils.isEmpty(SelectCarPrefrence.getQuickLevel())){
			mTextTxt[Type.TYPE_ONE.getValue()].setText(SelectCarPrefrence.getQuickLevel());
		}
		if(!TextUtils.isEmpty(SelectCarPrefrence.getQuickCountry())){
			mTextTxt[Type.TYPE_TWO.getValue()].setText(SelectCarPrefrence.getQuickCountry());
		}
		if(!TextUtils.isEmpty(SelectCarPrefrence.getQuickSale())){
			mTextTxt[Type.TYPE_THREE.getValue()].setText(SelectCarPrefrence.getQuickSale());
		}
	}
	/**
	 * Maps each of the four slot Types to its default label; any other Type gives null.
	 */
	private String getString(Type state) {
		String selectStr = null;
		switch (state) {
		case TYPE:
			selectStr = getContext().getString(R.string.select_height_price);
			break;
		case TYPE_ONE:
			selectStr = getContext().getString(R.string.select_height_level);
			break;
		case TYPE_TWO:
			selectStr = getContext().getString(R.string.select_height_country);
			break;
		case TYPE_THREE:
			selectStr = getContext().getString(R.string.select_quick_sale_txt);
			break;
		default:
			break;
		}
		return selectStr;

	}
	
	/**
	 * The three loops cover slots 0 to 3, so every slot gets the theme's text color, arrow
	 * background and selector background.
	 */
	public void setMode(Theme theme){
		
		for(int i=0;i<4;i++){
			mTextTxt[i].setTextColor(ToolBox.getColor(theme.price_txt_color));
		}

		for(int i=0;i<4;i++){
			mImageViews[i].setBackgroundResource(theme.quick_arrow);
		}
		for(int i=0;i<4;i++){
			mViewTitle[i].setBackgroundResource(theme.quick_selector);
		}
		
	}
}
