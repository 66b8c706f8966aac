/*
 * Second step of a club-creation flow. It shows the nine topic names in a grid and highlights the
 * one the user taps. It then stores that topic's 1-based index under the preference key
 * "ac_create_club_step_2" and asks the hosting activity to show fragment 2. The back button and
 * any key press show fragment 0 instead. A saved choice is highlighted again when the view is
 * first built.
 */
package com.drarono.autoownershome.autoclub.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubCreateClubActivity;
import com.drarono.autoownershome.autoclub.adapter.AutoClubCreateClubTopicsAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class AutoClubCreateClubStep2Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final String TITLE = "选择主题类别";
	/**
	 * 当前类别
	 */
	private int currentType;
	/**
	 * 主题项开始序号
	 */
	public static final int TOPIC_BEGIN_INDEX = 1;
	/**
	 * 主题项名称
	 */
	public static final String TOPIC[] = { "自驾游", "玩摄影", "拍美女", "赏模型", "秀宠物", "品美食", "爱宝贝", "走户外", "画汽车" };
	/**
	 * 主题项最大个数
	 */
	private final int TOPIC_MAX_NUM = 9;
	/**
	 * Indexed by the ERROR_ codes: ERROR_NULL (0) maps to an empty tip and ERROR_CLUB_TYPE (1) to
	 * the type prompt.
	 */
	private final String[] ERROR_TIPS = { "", "请选择主题车友会类型" };
	private final int ERROR_NULL = 0;
	/**
	 * 车友会类型错误
	 */
	private final int ERROR_CLUB_TYPE = 1;
	private AutoClubCreateClubTopicsAdapter accctAdapter;
	/**
	 * 主体项列表
	 */
	private NoScrollGridView topicsList;
	private View mView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and set up only once, then reused. It is detached from any old
		// parent below because a view can only have one parent.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.ac_create_club_step_2, null);
			initData();
			initView();
			backData();
		}
		ViewGroup vp=(ViewGroup)mView.getParent();
		if(Judge.IsEffectiveCollection(vp)){
		vp.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((AutoClubCreateClubActivity) mActivity).SetTitle(TITLE);
		((AutoClubCreateClubActivity) mActivity).SetBackClick(this);
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	private void initData() {
	}

	private void initView() {
		topicsList = (NoScrollGridView) mView.findViewById(R.id.ac_create_club_step_2_list_vm);
		topicsList.setOnItemClickListener(this);
		List<String> list = new ArrayList<String>();
		for (String child : TOPIC) {
			list.add(child);
		}
		accctAdapter = new AutoClubCreateClubTopicsAdapter(ToolBox.getLayoutInflater());
		topicsList.setAdapter(accctAdapter);
		accctAdapter.setList(list);
	}
	private void backData(){
		// A value of -1 means no earlier choice was stored.
		int data=PreferenceTool.get("ac_create_club_step_2",-1);
		if(-1!=data){
		// setClubType walks the grid's current child views, which do not exist until the grid is
		// laid out. The highlight is therefore applied after a 100 ms delay rather than here.
		mHandler.postDelayed(ReloadThread, 100);
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: {
			Back();
		}
			break;
		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
				// Grid positions are 0-based but stored types are 1-based. For example, tapping
				// the third cell (position 2) gives type 3, which Commit accepts.
				setClubType(position + 1);
				int temp = Commit();
				if (ERROR_NULL == temp) {
			createData();
		} else {
			Tool.Toast(mActivity, ERROR_TIPS[temp], true);
		}
			}
	private void setClubType(int position){
		currentType=position;
		// Only the grid's current child views are restyled. The child at index currentType - 1
		// gets the filled background and white text, and every other child gets the white
		// background and gray text.
		for(int i=0;i<topicsList.getChildCount();i++){
			String color="";
			AutoClubCreateClubTopicsAdapter.TopicsHolder holder = (AutoClubCreateClubTopicsAdapter.TopicsHolder) topicsList.getChildAt(i)
					.getTag();
			if (Judge.IsEffectiveCollection(holder) && i == Integer.parseInt(String.valueOf(currentType - 1))) {
				holder.Back
						.setBackgroundResource(R.drawable.ac_create_club_topic_back);
				color=	Value.GetColorString(R.color.white);
			} else {
				holder.Back
				.setBackgroundResource(R.drawable.ac_create_club_topic_back_white);
				color=	Value.GetColorString(R.color.gray);
			}
			holder.Topic.setTextColor(Color.parseColor(color));
		}
	}
	/**
	 * 验证提交
	 */
	private int Commit() {
		int temp = 0;
		// Accepts types 1 to 9 inclusive, since TOPIC_BEGIN_INDEX + TOPIC_MAX_NUM is 10. Any other
		// value returns ERROR_CLUB_TYPE.
		if (currentType < TOPIC_BEGIN_INDEX
				|| currentType >= TOPIC_BEGIN_INDEX + TOPIC_MAX_NUM) {
			temp = ERROR_CLUB_TYPE;
		}
		return temp;
	}
	/**
	 * 数据保存下一步
	 */
	private void createData() {
		// This is the value backData reads to restore the highlight when the view is built again.
		PreferenceTool.put("ac_create_club_step_2",currentType);
		PreferenceTool.commit();
		((AutoClubCreateClubActivity) mActivity).ChangeFragment(2);
	}
	/**
	 * 按钮返回
	 */
	private void Back() {
		((AutoClubCreateClubActivity) mActivity)
				.ChangeFragment(0);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed and routed back to the previous step.
		Back();
		return true;
	}
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	Runnable ReloadThread=new Runnable(){
		@Override
		public void run() {
			setClubType(PreferenceTool.get("ac_create_club_step_2",-1));
		}
	};
}
