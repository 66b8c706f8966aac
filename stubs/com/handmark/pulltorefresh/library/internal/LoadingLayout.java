// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.internal.LoadingLayout):
// the header or footer shown while the user pulls and while a refresh runs. It shows the label for
// its state and the last-updated line; it draws no animation.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private static final int HIDDEN = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private final TextView mLabel;
	private final TextView mLastUpdated;

	private CharSequence mPullLabel = "Pull to refresh";
	private CharSequence mReleaseLabel = "Release to refresh";
	private CharSequence mRefreshingLabel = "Loading...";
	private int mShowing = HIDDEN;

	public LoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		setPadding(pad, pad, pad, pad);
		mLabel = new TextView(context);
		mLabel.setGravity(Gravity.CENTER);
		addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mLastUpdated = new TextView(context);
		mLastUpdated.setGravity(Gravity.CENTER);
		mLastUpdated.setVisibility(View.GONE);
		addView(mLastUpdated, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		show(HIDDEN);
	}

	/** The user is pulling, not yet far enough to refresh. */
	public void pullToRefresh() {
		show(PULL);
	}

	/** The user has pulled far enough: letting go refreshes. */
	public void releaseToRefresh() {
		show(RELEASE);
	}

	public void refreshing() {
		show(REFRESHING);
	}

	public void reset() {
		show(HIDDEN);
	}

	private void show(int showing) {
		mShowing = showing;
		mLabel.setText(showing == RELEASE ? mReleaseLabel : showing == REFRESHING ? mRefreshingLabel : mPullLabel);
		setVisibility(showing == HIDDEN ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdated.setText(label);
		mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		show(mShowing);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		show(mShowing);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		show(mShowing);
	}
}
