package com.drarono.autoownershome.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The project's own pull-to-refresh base: a refreshable view (built in the constructor, from the
 * XML attributes when inflated) with a header and a footer LoadingLayout. Pulling down at the top
 * (or up at the end, as the Mode allows) past a threshold and letting go calls the listener;
 * onRefreshComplete hides the header and footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** How far, in dp, the user must pull before letting go refreshes. */
	private static final int RELEASE_DISTANCE_DP = 60;

	public static enum Mode {
		DISABLED,
		PULL_FROM_START,
		PULL_FROM_END,
		BOTH;

		/** Older name of PULL_FROM_START. */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	private Mode mMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private int mTouchSlop;
	private float mReleaseDistance;
	private float mInitialY;
	private boolean mIsBeingDragged;
	private boolean mPullFromStart;
	private boolean mReleaseToRefresh;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RELEASE_DISTANCE_DP,
				getResources().getDisplayMetrics());
		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addRefreshableView(context, mRefreshableView, mHeaderLayout, mFooterLayout);
	}

	/**
	 * Puts the header, the refreshable view and the footer into this layout, one under the other.
	 */
	protected void addRefreshableView(Context context, T refreshableView, LoadingLayout header, LoadingLayout footer) {
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
	}

	/**
	 * Starts a refresh from code, as a pull from the start; doScroll (scroll to show the header)
	 * makes no difference here.
	 */
	public final void setRefreshing(boolean doScroll) {
		startRefresh(true);
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	private void startRefresh(boolean fromStart) {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		(fromStart ? mHeaderLayout : mFooterLayout).refreshing();
		if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private boolean pullsFromStart() {
		return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
	}

	private boolean pullsFromEnd() {
		return mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDrag(event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			return (pullsFromStart() && isReadyForPullStart()) || (pullsFromEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDrag(event.getY());
			}
			if (mIsBeingDragged) {
				mReleaseToRefresh = Math.abs(event.getY() - mInitialY) >= mReleaseDistance;
				LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
				if (mReleaseToRefresh) {
					layout.releaseToRefresh();
				} else {
					layout.pullToRefresh();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsBeingDragged) {
				return false;
			}
			mIsBeingDragged = false;
			if (mReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefresh(mPullFromStart);
			} else {
				onRefreshComplete();
			}
			mReleaseToRefresh = false;
			return true;
		}
		return false;
	}

	/** Starts following a pull once the finger has moved past the touch slop towards a ready end. */
	private void startDrag(float y) {
		float dy = y - mInitialY;
		if (dy > mTouchSlop && pullsFromStart() && isReadyForPullStart()) {
			mIsBeingDragged = true;
			mPullFromStart = true;
		} else if (dy < -mTouchSlop && pullsFromEnd() && isReadyForPullEnd()) {
			mIsBeingDragged = true;
			mPullFromStart = false;
		}
	}
}
