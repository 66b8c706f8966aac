/*
 * Base activity that wires in swipe-right-to-close, night mode, theme updates, cancelable tasks
 * and chat notifications for the activities built on it. onCreate builds the gesture detector and
 * the notification manager, and starts push only when the "toggle_push" preference is on.
 * dispatchTouchEvent feeds touches to the detector. onResume and onPause register with the
 * application's theme manager and add or remove the night overlay. Tasks added through addTask are
 * all cancelled in onDestroy.
 */
package com.drarono.autoownershome.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.umeng.message.PushAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.chat.ChatWithFriends;
import com.drarono.autoownershome.chat.CommonUtils;
import com.drarono.autoownershome.gesture.OnWipeToRightListener;
import com.drarono.autoownershome.gesture.WipeRightGestureListener;
import com.drarono.autoownershome.interfaces.Cancelable;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.ThemeHelper;
import com.drarono.autoownershome.theme.Themeable;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		OnWipeToRightListener, TaskManager, Themeable {
	private static final String TAG = BaseFragmentActivity.class
			.getSimpleName();
	protected GestureDetector detector;
	private boolean isWipeable = true;
	private List<Cancelable> tasks;
	private View mNightView;
	/**
	 * Static, and set in every onCreate, so it holds the most recently created instance of any
	 * subclass.
	 */
	protected static Context mSelf;
	protected NotificationManager notificationManager;
	
	protected Theme mCurrentTheme = Theme.DAY_MODE;
	protected Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelf = this;
		detector = new GestureDetector(this, new WipeRightGestureListener(this));
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		if(PreferenceTool.get("toggle_push", true)){
			//注册推送服务，每次调用register方法都会回调该接口
			PushAgent.getInstance(this).onAppStart();
		}
		
	}
	 

	@Override
	public void onWipeToRight() {
		finish();
	}

	@Override
	public void onWipeToLeft() {
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 判断手势
		if (!isWipeable
				|| !(detector != null && detector.onTouchEvent(ev) && ev
						.getAction() == MotionEvent.ACTION_UP)) {
			return super.dispatchTouchEvent(ev);
		}
		return true;
	}

	protected void onResume() {
		super.onResume();
		// Registers with the application's current theme, so the screen follows theme changes only
		// between onResume and onPause.
		getApplicationContext().getThemeManager().register(this, getCurrentTheme());
		// The overlay was removed in onPause, so each resume adds it again from the preference,
		// without the enter animation.
		if(PreferenceTool.get("night_mode", false)){
			changeToNightMode(false);
		}else{
			cancelNightMode();
		}
	}

	@Override
	protected void onPause() {
		getApplicationContext().getThemeManager().unRegister(this);
		super.onPause();
		// Removing the overlay here pairs with onResume re-adding it, so the overlay window is not
		// left attached while the activity is paused.
		cancelNightMode();
	}

	/**
	 * 激活,转到夜间模式
	 * 
	 */
	protected void changeToNightMode(boolean enterAnimation) {

		// 判断当前是否有夜间模式的view
		if (mNightView == null || mNightView.getParent() == null) {

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();// 获取layout属性
			mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			mParams.format = PixelFormat.TRANSLUCENT;
			// 不可获得焦点、不可触摸,点击事件穿透到下层
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			if (enterAnimation) {
				mParams.windowAnimations = R.style.NightModeAnimation;
			} else {
				mParams.windowAnimations = R.style.NightModeAnimation_NoEnterAnimation;
			}
			mNightView = new View(this);
			// Alpha 0x80 over black gives a half-transparent dark layer over the whole window.
			mNightView.setBackgroundColor(0x80000000);
			// The touch flags above let every touch pass through the overlay to the activity.
			wm.addView(mNightView, mParams);
		}
	}

	/**
	 * 取消夜间模式,隐藏mNightView
	 * 
	 */
	protected void cancelNightMode() {
		if (mNightView != null) {
			if (mNightView.getParent() != null) {
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(mNightView);
			}
		}
	}

	@Override
	public void cancel() {
		if (tasks != null) {
			for (Cancelable task : tasks) {
				task.cancel();
			}
			// Dropping the list after cancelling means a later addTask starts a fresh list and
			// nothing is cancelled twice.
			tasks = null;
		}

	}

	@Override
	public void addTask(Cancelable task) {
		if (tasks == null) {
			tasks = new ArrayList<Cancelable>();
		}
		tasks.add(task);
	}

	@Override
	public void removeTask(Cancelable task) {
		if (tasks != null) {
			tasks.remove(task);
		}
	}

	@Override
	protected void onDestroy() {
		// Tasks are cancelled before the superclass tears down the activity, so their callbacks
		// stop before views go away.
		cancel();
		super.onDestroy();
	}

	protected void disableWipe() {
		isWipeable = false;
	}

	/**
	 * Hands an intent this activity received on to a fragment it hosts (BaseFragment.onNewIntent
	 * is protected, so it is reached from this package).
	 */
	protected void onNewIntent(BaseFragment fragment, Intent intent) {
		fragment.onNewIntent(intent);
	}

	@Override
	public AutoOwnersHomeApplication getApplicationContext() {
		return AutoOwnersHomeApplication.getInstance();
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		ThemeHelper.resetTitleColor(this,theme);
	}
	
	public Theme getCurrentTheme(){
		return AutoOwnersHomeApplication.getInstance().getCurrentTheme();
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param ft
	 */
	protected void hideFragment(FragmentTransaction ft, Fragment[] mFragments) {
		// Null slots are skipped. The hides take effect only when the caller commits ft.
		for (int i = 0, length = mFragments.length; i < length; i++) {
			if (mFragments[i] != null)
				ft.hide(mFragments[i]);
		}
	}
	
	private static final int notifiId = 11;
	
	protected void notifyNewMessage(EMMessage message) {
		// A notification is built only while the app runs in the foreground.
		if (EasyUtils.isAppRunningForeground(this)) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this).setSmallIcon(
					getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);
			String ticker = CommonUtils.getMessageDigest(message, this);
			 String st = getResources().getString(R.string.expression);
             if(message.getType() == EMMessage.Type.TXT){
             	// Bracketed two- or three-character tokens are replaced, so "[ab] hi" becomes the
             	// expression string followed by " hi".
             	ticker = ticker.replaceAll("\\[.{2,3}\\]", st);
             }
			mBuilder.setTicker(message.getFrom() + ": " + ticker);
			Intent intent = new Intent(this, ChatWithFriends.class);
			// 描述点击行为
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 绑定Intent，点击时开启特定的Activity
			PendingIntent pendingIntent = PendingIntent.getActivity(this,
					notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
			mBuilder.setContentIntent(pendingIntent);
			Notification notification = mBuilder.build();
			notificationManager.notify(notifiId, notification);
			notificationManager.cancel(notifiId);
		}
	}
}
