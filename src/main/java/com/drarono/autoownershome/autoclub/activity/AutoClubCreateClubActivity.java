/*
 * Hosts a four-step club-creation wizard in a single container. ChangeFragment creates each step
 * fragment on its first visit, caches it in an array indexed by the step constants, and swaps it
 * in with replace. Step fragments can drive the activity through the public ChangeFragment,
 * SetTitle and SetBackClick. The back key is forwarded to the current step, so each step decides
 * what back does. initDate runs before initView, so the first step is requested before the title
 * view is looked up.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.fragment.AutoClubCreateClubStep1Fragment;
import com.drarono.autoownershome.autoclub.fragment.AutoClubCreateClubStep2Fragment;
import com.drarono.autoownershome.autoclub.fragment.AutoClubCreateClubStep3Fragment;
import com.drarono.autoownershome.autoclub.fragment.AutoClubCreateClubStep4Fragment;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * 创建车友会
 * 
 */
public class AutoClubCreateClubActivity extends BaseFragmentActivity {

	/**
	 * 选择车友会类型页
	 */
	public final static int CREATE_STEP_SELECT_TYPE = 0;

	/**
	 * 选择车友会话题页
	 */
	public final static int CREATE_STEP_SELECT_TOPIC = 1;

	/**
	 * 填写车友会信息页
	 */
	public final static int CREATE_STEP_ADD_CLUB_INFO = 2;

	/**
	 * 填写创始人信息页
	 */
	public final static int CREATE_STEP_ADD_USER_INFO = 3;

	/**
	 * 创建页的步骤数
	 */
	private final int CREATE_STEP_MAX = 4;

	/** Fragment容器 */
	private Fragment[] Fragments;

	/** 容器显示状态 */
	private int currentView;

	/** 名称栏 */
	private TextView titleName;

	/** 返回区 */
	private View.OnClickListener backClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_create_club);
		initDate();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// The array length matches the four step constants 0 to 3; any other index passed to
		// ChangeFragment throws ArrayIndexOutOfBoundsException. Because the runtime array type is
		// BaseFragment[], storing anything else would throw ArrayStoreException, which keeps the
		// later casts valid.
		Fragments = new BaseFragment[CREATE_STEP_MAX];
		currentView = CREATE_STEP_SELECT_TYPE;
		ChangeFragment(currentView);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		initTitle();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		titleName = (TextView) findViewById(R.id.title_name);
	}

	/**
	 * 切换页面
	 * 
	 * @param index
	 */
	public void ChangeFragment(int index) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// currentView is updated first so onKeyDown routes back presses to the step just shown.
		currentView = index;
		// 如果对应的Fragment不存在,将创建该实例并添加入Fragment容器
		if (!Judge.IsEffectiveCollection(Fragments[currentView])) {
			switch (index) {
			case CREATE_STEP_SELECT_TYPE:
				Fragments[CREATE_STEP_SELECT_TYPE] = new AutoClubCreateClubStep1Fragment();
				break;
			case CREATE_STEP_SELECT_TOPIC:
				Fragments[CREATE_STEP_SELECT_TOPIC] = new AutoClubCreateClubStep2Fragment();
				break;
			case CREATE_STEP_ADD_CLUB_INFO:
				Fragments[CREATE_STEP_ADD_CLUB_INFO] = new AutoClubCreateClubStep3Fragment();
				break;
			case CREATE_STEP_ADD_USER_INFO:
				Fragments[CREATE_STEP_ADD_USER_INFO] = new AutoClubCreateClubStep4Fragment();
				break;
			}
		}
		BaseFragment fragment = (BaseFragment) Fragments[currentView];

		// replace removes whatever step was in the container. A revisited step reuses its cached
		// instance, so its fields survive while its view is rebuilt.
		fragmentTransaction.replace(R.id.ac_create_club_ll, fragment);
		// commitAllowingStateLoss lets the switch go through even after the activity state is
		// saved, at the cost of the change not being restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public void SetTitle(String title) {
		titleName.setText(title);
	}

	/**
	 * 设置返回事件
	 * 
	 * @param bc
	 *            返回事件
	 */
	public void SetBackClick(View.OnClickListener bc) {
		// Each call stores the new listener and attaches it to the title back image, replacing the
		// previous one.
		backClick = bc;
		((ImageView) findViewById(R.id.title_back))
				.setOnClickListener(backClick);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The step fragment receives 0 and null rather than the real key. Its return value
			// alone decides whether the activity consumes the back press. Other keys fall through
			// to the default handling.
			return ((BaseFragment) Fragments[currentView]).onKeyDown(0, null);
		}
		return super.onKeyDown(keyCode, event);
	}

}
