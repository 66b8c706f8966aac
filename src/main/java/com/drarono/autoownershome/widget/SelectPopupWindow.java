/*
 * Activity shown as a near-full-screen, slightly transparent menu offering three actions plus a
 * close button. Any choice, a touch on the background or a back press first runs doReset, which
 * restores MainActivity's add button, fades the close button and finishes this activity. Each of
 * the three actions then runs TouristCheckLogic.touristCheck with a Handler. Only when
 * Judge.IsEffectiveCollection accepts the returned message does it open the target screen. The ask
 * entry stores its code in Index so the shared mHandler1 can route through LoginToEnter.
 */
package com.drarono.autoownershome.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.tool.util.DeviceInfoUtil;
import com.drarono.autoownershome.video.activity.VideoListActivity;

import java.util.HashMap;

public class SelectPopupWindow extends Activity implements View.OnClickListener{
	
	private Button btn_select_dynamic, btn_select_video,btn_select_ask,
	btn_cancel;
	private LinearLayout layout_video, layout_dynamic, layout_ask;
	/**
	 * Shared between onClick and LoginToEnter; only 6001 leads to a screen.
	 */
	private int Index;
	Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
				if (Judge.IsEffectiveCollection(msg)) {
				   LoginToEnter(); 
			}
		}
	};
	Animation fadeOutAnimation;
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow(); 
        WindowManager.LayoutParams windowparams = window.getAttributes();
        // The height is applied before setContentView and the width plus 0.9 alpha after it, each
        // through its own setAttributes call.
        windowparams.height = DeviceInfoUtil.getScreenHeight(SelectPopupWindow.this);
        window.setAttributes(windowparams);
		this.setContentView(R.layout.main_select_dialog);
		windowparams.width = DeviceInfoUtil.getScreenWidth(SelectPopupWindow.this);
		windowparams.alpha=0.9f; 
		window.setAttributes(windowparams);
		
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.add_fade_out);  
		fadeOutAnimation.setFillAfter(true);
		
		// 读取主题中窗口关闭时的动画资源
		TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });  
		// Resolves the theme's windowAnimationStyle, then reads its close enter and exit
		// animations from that style; any missing entry yields 0. Each TypedArray is recycled
		// before the next one is obtained.
		int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);  
		activityStyle.recycle();  

		activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });  
		activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);  
		activityCloseExitAnimation = activityStyle.getResourceId(1, 0);  
		activityStyle.recycle();  
		Animation anim1 = AnimationUtils.loadAnimation(this, R.anim.jump_down_in);  
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.jump_down_in2);  
		Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.jump_down_in3);
		AnimationUtils.loadAnimation(this, R.anim.btn_send);  
		AnimationUtils.loadAnimation(this, R.anim.btn_turn_around);
		AnimationUtils.loadAnimation(this, R.anim.btn_shake);
		btn_select_dynamic = (Button) findViewById(R.id.btn_select_dynamic);
		btn_select_video = (Button) findViewById(R.id.btn_select_video);
		btn_select_ask= (Button) findViewById(R.id.btn_select_ask);
		btn_cancel = (Button) findViewById(R.id.btn_pop_close);
		layout_video = (LinearLayout) findViewById(R.id.main_pop_ll_video);
		layout_dynamic = (LinearLayout) findViewById(R.id.main_pop_ll_dynamic);
		layout_ask = (LinearLayout) findViewById(R.id.main_pop_ll_ask);
		// Each of the three rows gets its own animation, so they can enter differently when the
		// menu opens.
		layout_dynamic.startAnimation(anim1);
		layout_video.startAnimation(anim2);
		layout_ask.startAnimation(anim3);
		btn_select_dynamic.setOnClickListener(this);
		btn_select_video.setOnClickListener(this);
		btn_select_ask.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not consumed by a button, e.g. on the background, close the menu.
		doReset();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first key event of a held back press closes the menu, and false is returned
			// for every key.
			if (event.getRepeatCount() == 0) {
				doReset();
			}
			return false;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_select_video:
			// The menu is finished before the check starts, so the check runs while this activity
			// is already closing.
			doReset();
			TouristCheckLogic.touristCheck(SelectPopupWindow.this, 3009, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (Judge.IsEffectiveCollection(msg)) {
					AutoOwnersHomeApplication.umengAnalytics(SelectPopupWindow.this, 2, new HashMap<String, Object>());
					Intent intent = new Intent(SelectPopupWindow.this, VideoListActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					}
				}
			});
			break;
		case R.id.btn_pop_close:
			doReset();
			break;
		case R.id.btn_select_dynamic:
			doReset();
			TouristCheckLogic.touristCheck(SelectPopupWindow.this, 3009, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (Judge.IsEffectiveCollection(msg)) {
					AutoOwnersHomeApplication.umengAnalytics(SelectPopupWindow.this, 2, new HashMap<String, Object>());
					// A passing check makes the same analytics call as the video entry and then
					// hands off to Logic.StartToAutoClubPost.
					Logic.StartToAutoClubPost(SelectPopupWindow.this, "from_ac_new", -1, null, null, false, -1);
					}
				}
			});
			break;
		case R.id.btn_select_ask:
			doReset();
			// Index must be set before the check, because mHandler1 reads it when the reply comes
			// back.
			Index = 6001;
			TouristCheckLogic.touristCheck(SelectPopupWindow.this, Index, mHandler1);
			break;
		}
	}

	private void doReset() {
		// The order is: reset the button, start the fade, then finish. finish is overridden below
		// to use fade transitions.
		MainActivity.resetAddBt();
		btn_cancel.startAnimation(fadeOutAnimation);
		finish();
	}
	
    @Override  
    public void finish() {  
        super.finish();  
        // Called after super.finish so that the fade pair replaces the default closing transition.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);  
    }  
	
	private void LoginToEnter() {
		// Any value other than 6001 does nothing.
		switch (Index) {
		case 6001:
			Intent intent = new Intent(this, QuestFragmentActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
