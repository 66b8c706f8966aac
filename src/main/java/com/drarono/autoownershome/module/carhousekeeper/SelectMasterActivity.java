/*
 * Shows the car brand list in a list with pinned section headers, a letter index bar and a
 * floating letter overlay. onCreate builds the views, then asks SelectMasterController for the
 * two-column brand list with this activity as the callback. onPostExecute fills the list, and
 * onException falls back to the brands stored locally. Touching a letter scrolls the list and
 * shows that letter in the overlay, and mHandler hides it 1.5 s later. Tapping a brand opens
 * series selection, and onDestroy removes the overlay from the window.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MasterAdapter;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.controller.SelectMasterController;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.model.TwoColumnMaster;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView;
import com.drarono.template.base.controller.UpdateViewCallback;

import java.util.ArrayList;

/**
 * 选择品牌界面
 */
public class SelectMasterActivity extends BaseActivity implements UpdateViewCallback<ArrayList<TwoColumnMaster>>,
		MasterAdapter.OnMasterClickListener, LetterListView.OnTouchingLetterChangedListener {
	/**
	 * 选择品牌的控制器
	 */
	private SelectMasterController mSelectCarController;

	/**
	 * 品牌列表，顶部显示指示字母
	 */
	private PinnedHeaderListView mListView;

	/**
	 * 显示品牌列表加载进度
	 */
	private ProgressBar mProgressBar;

	/**
	 * Hidden until setData2View receives a non-empty list, so a letter can only be touched once
	 * mMasterAdapter exists.
	 */
	private LetterListView mLetterListView;
	/**
	 * Created on the first letter touch and then reused, so removeCallbacks can cancel the hide
	 * that is already pending.
	 */
	private OverlayRunnable overlayRunnable;
	/**
	 * Attached straight to the window through mWindowManager, not to the layout, so it floats over
	 * the list.
	 */
	private TextView mOverlay;

	/**
	 * Assigned in initOverlay just before addView; a non-null value is what onDestroy and
	 * onTouchingLetterChanged check.
	 */
	private WindowManager mWindowManager;

	private MasterAdapter mMasterAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_master);
		initView();
		// The controller must exist before the request, and its results come back through this
		// activity's UpdateViewCallback methods.
		mSelectCarController = new SelectMasterController(this);
		mSelectCarController.getTwoColumnMasters(this);
		setTitle("选择品牌");
	}

	private void initView() {
		mListView = (PinnedHeaderListView) findViewById(R.id.select_master_lv);
		mProgressBar = (ProgressBar) findViewById(R.id.select_master_loading_pb);
		mLetterListView = (LetterListView) findViewById(R.id.letter_list);
		mLetterListView.setVisibility(View.GONE);
		initOverlay();
	}

	private void initOverlay() {
		try {
			mOverlay = (TextView) getLayoutInflater().inflate(R.layout.component_overlay, null);
			mOverlay.setVisibility(View.INVISIBLE);
			// NOT_TOUCHABLE and NOT_FOCUSABLE let touches pass through the overlay to the list and
			// letter bar, and TRANSLUCENT allows a transparent background.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_APPLICATION,
								WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
									| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
			mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			mWindowManager.addView(mOverlay, lp);
		} catch (Exception e) {
			// If creating or attaching the overlay fails, the trace is printed and the screen
			// continues without an overlay.
			e.printStackTrace();
		}
	}

	@Override
	public void onPreExecute() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancelled() {
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onException(Exception e) {
		mProgressBar.setVisibility(View.GONE);
		// If loading fails, the brands stored locally are shown instead, so the list can still
		// fill.
		ArrayList<TwoColumnMaster> list = mSelectCarController.getLocalTwoColumnMasters();
		setData2View(list);
	}

	@Override
	public void onPostExecute(ArrayList<TwoColumnMaster> result) {
		mProgressBar.setVisibility(View.GONE);
		setData2View(result);
	}

	private void setData2View(ArrayList<TwoColumnMaster> list) {
		// A null or empty list leaves the list without an adapter and the letter bar hidden.
		if (!ListUtils.isEmpty(list)) {
			mMasterAdapter = new MasterAdapter(getLayoutInflater(), list, this);
			mListView.setAdapter(mMasterAdapter);
			mListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.component_header, mListView, false));
			// The letter bar gets its letters from the adapter's sections, so every letter maps to
			// a section of the list.
			mLetterListView.fillPrefixes(mMasterAdapter.getSections());
			mLetterListView.setVisibility(View.VISIBLE);
			mLetterListView.setOnTouchingLetterChangedListener(this);
		}
	}

	@Override
	public void onMasterClicked(Master master) {
		// Passes this screen's own request code, so the series screen returns its result here.
		SelectSerialActivity.launchFrom(this, master.getMasterId(), master.getName(), getRequestCode());
	}

	private class OverlayRunnable implements Runnable {
		@Override
		public void run() {
			if (mOverlay != null)
				mOverlay.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTouchingLetterChanged(String index) {
		if (overlayRunnable == null) {
			overlayRunnable = new OverlayRunnable();
		}
		if (mWindowManager == null) {
			initOverlay();
		}
		// -1 means no section matches the letter. The list then stays where it is, but the overlay
		// still shows the letter.
		int position = mMasterAdapter.getPositionForIndex(index);
		if (position != -1) {
			mListView.setSelection(position);
			mListView.configureHeaderView(position);
		}
		mOverlay.setText(index);
		mOverlay.setVisibility(View.VISIBLE);
		
		// Cancelling the pending hide first restarts the 1500 ms timer, so the overlay disappears
		// 1.5 s after the last letter change.
		mHandler.removeCallbacks(overlayRunnable);
		mHandler.postDelayed(overlayRunnable, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay is removed only if initOverlay got as far as fetching the WindowManager.
		if (mWindowManager != null)
			mWindowManager.removeView(mOverlay);
	}
}
