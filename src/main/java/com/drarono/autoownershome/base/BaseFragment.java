package com.drarono.autoownershome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.interfaces.Cancelable;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.Themeable;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment, the fragment twin of BaseFragmentActivity: cancels its registered tasks on
 * destroy, is themed while resumed, and takes the key, new-intent and touch events its activity
 * hands on.
 */
public abstract class BaseFragment extends Fragment implements TaskManager, Themeable {

	/** The host activity, set in onAttach, so a subclass's onCreate can use it. */
	protected FragmentActivity mActivity;
	protected Context mContext;

	protected Theme mCurrentTheme = Theme.DAY_MODE;

	private List<Cancelable> tasks;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (FragmentActivity) activity;
		mContext = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		getApplicationContext().getThemeManager().register(this, getApplicationContext().getCurrentTheme());
	}

	@Override
	public void onPause() {
		getApplicationContext().getThemeManager().unRegister(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Pending tasks are cancelled before the fragment is torn down.
		cancel();
		super.onDestroy();
	}

	/**
	 * Looks the id up in the fragment's view, so it works from onActivityCreated on.
	 */
	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	/**
	 * Handed on by the activity; true when the fragment consumed the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Handed on by the activity when it receives a new intent.
	 */
	protected void onNewIntent(Intent intent) {
	}

	/**
	 * Handed on by the activity; true when the fragment consumed the event.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void cancel() {
		if (tasks != null) {
			for (Cancelable task : tasks) {
				task.cancel();
			}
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
	public void updateUIByTheme(Theme theme) {
	}

	public AutoOwnersHomeApplication getApplicationContext() {
		return AutoOwnersHomeApplication.getInstance();
	}

	protected AutoOwnersHomeApplication getApp() {
		return AutoOwnersHomeApplication.getInstance();
	}

	public FinalBitmap getBitmapManager() {
		return getApp().getBitmapManager();
	}

	/**
	 * 金额格式化，加分割符，逗号形式
	 *
	 * @return 例如：3,000
	 */
	public String formatDigital(double source) {
		return String.format("%1$,01d", (int) Math.round(source));
	}

	/**
	 * 隐藏Fragment
	 */
	protected void hideFragment(FragmentTransaction ft, Fragment[] mFragments) {
		for (int i = 0, length = mFragments.length; i < length; i++) {
			if (mFragments[i] != null)
				ft.hide(mFragments[i]);
		}
	}
}
