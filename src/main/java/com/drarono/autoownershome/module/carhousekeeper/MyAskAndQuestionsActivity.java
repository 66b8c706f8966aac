/*
 * Shows the user's questions and answers as two pages of a ViewPager, with two buttons acting as
 * tabs. A button click and a page swipe both update mIndex and recolor the buttons through
 * changeButtonBg, so the highlighted button follows the shown page. onCreate must run initView
 * before initData and setEventListener, since both use the views it finds.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyAskViewPagerAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.widget.TitleView;

public class MyAskAndQuestionsActivity extends BaseFragmentActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * 选中的按钮
	 */
	public 	int mIndex;
	public  static 	final int YONGCHE = 1;
	public  static 	final int VIDEO = 2;
	/**
	 * Index 0 is the questions button and 1 is the answers button, matching the page indexes.
	 */
	private Button 	btn[] = new Button[2];
	private ViewPager 	mViewPager;
	private TitleView mTitleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		setEventListener();
	}

	public void initView() {
		setContentView(R.layout.view_my_ask_and_questions);
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
		mTitleView.setCenterTitieText("我的问答");
		mViewPager = (ViewPager) findViewById(R.id.vp_answer_question);
		btn[0] = (Button)findViewById(R.id.my_quesion);
		btn[1] = (Button)findViewById(R.id.my_answer);
	}

	public void initData() {
		mIndex = 0;
		MyAskViewPagerAdapter adapter = new MyAskViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		changeButtonBg(mIndex);
	}
	
	/**
	 * 改变按钮
	 * @param num
	 */
	public void changeButtonBg(int num){
		// Highlights only the button whose index equals num; a value outside 0 and 1 leaves both
		// with the default background.
		for(int i=0;i<2;i++){
			if(i == num)
				btn[i].setBackgroundResource(R.drawable.search_result_pressed);
			else 
				btn[i].setBackgroundResource(R.drawable.search_result_default);
		}
	}

	public void initNetData() {

	}

	public void setEventListener() {
		btn[0].setOnClickListener(this);
		btn[1].setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		mIndex = index;
		changeButtonBg(mIndex);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the two buttons keep the current mIndex. When the page actually changes,
		// onPageSelected also fires and recolors again; the direct call covers a tap on the page
		// already shown.
		switch(v.getId()){
		case R.id.my_quesion:
			mIndex = 0;
			break;
		case R.id.my_answer:
			mIndex = 1;
			break;
		}
		mViewPager.setCurrentItem(mIndex, true);
		changeButtonBg(mIndex);
	}
}
