/*
 * Shows the provider's brand rows in a full-screen list and keeps that list current. onCreate
 * builds the ListView, and initData then does four things: it registers an observer on the brand
 * URI, queries all rows ordered by Initial, binds the cursor to a BrandCursorAdapter, and asks
 * BrandController to fetch brands from the network. The network callbacks are empty, so the list
 * changes only when the observer requeries the shared cursor after the URI reports a change.
 * onDestroy closes that cursor and unregisters the observer.
 */
package com.drarono.template;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.drarono.autoownershome.R;
import com.drarono.template.adpter.BrandCursorAdapter;
import com.drarono.template.base.controller.UpdateViewCallback;
import com.drarono.template.controller.BrandController;
import com.drarono.template.db.table.BrandItem;
import com.drarono.template.model.Brand;

import java.util.ArrayList;

public class MainActivity extends Activity {
	private Cursor mCursor;
	private BrandController mBrandController;
	private ListView mListView;
	private BrandCursorAdapter mBrandCursorAdapter;
	/**
	 * Built while the activity is constructed on the main thread, so the Handler delivers onChange
	 * there. Registration passes false for descendants, so only the exact brand URI triggers it.
	 */
	private ContentObserver mContentObserver = new ContentObserver(
			new Handler()) {
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (mCursor != null) {
				mCursor.requery();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBrandController = new BrandController(this, this);
		// initView must run first because initData sets the adapter on mListView.
		initView();
		initData();
	}

	private void initData() {
		this.getContentResolver().registerContentObserver(
				BrandItem.getContentUri(), false, mContentObserver);
		// Null projection and selection return every column of every row, sorted by the Initial
		// column.
		mCursor = getContentResolver().query(BrandItem.getContentUri(), null,
				null, null, "Initial");
		mBrandCursorAdapter = new BrandCursorAdapter(this, mCursor, true);
		mListView.setAdapter(mBrandCursorAdapter);
		getDataFromNet();
	}

	public void getDataFromNet() {
		mBrandController
				.getBrand(new UpdateViewCallback<ArrayList<Brand>>() {

					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExecute(ArrayList<Brand> result) {
					}

					@Override
					public void onException(Exception e) {
					}

					@Override
					public void onCancelled() {
					}
					
				});
	}

	protected void onDestroy() {
		super.onDestroy();
		// Closed here because this activity opened it itself in initData.
		if (mCursor != null) {
			mCursor.close();
		}
		this.getContentResolver().unregisterContentObserver(mContentObserver);
	}

	public void initView() {
		mListView = new ListView(this);
		setContentView(mListView);
	}

}
