// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): a
// vertical layout that holds a header, the refreshable view (built in the constructor, also when
// inflated from XML) and a footer. Pulling down at the top (or up at the end) past a threshold and
// letting go starts a refresh and calls the listener; setRefreshing*() start one from code.
// onRefreshComplete() hides the header/footer again. No scrolling animation is drawn.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** How far, in dp, the user must pull before letting go refreshes. */
	private static final int RELEASE_DISTANCE_DP = 60;

	public static enum Mode {
		/** No pulling; a refresh can still be started from code. */
		DISABLED,
		PULL_FROM_START,
		PULL_FROM_END,
		BOTH
	}

	public static enum State {
		RESET,
		PULL_TO_REFRESH,
		RELEASE_TO_REFRESH,
		/** A refresh the user started by pulling. */
		REFRESHING,
		/** A refresh started from code through setRefreshing*(). */
		MANUAL_REFRESHING
	}

	/** The look of the pull animation. The stand-in draws none, so there is nothing to choose. */
	public static enum AnimationStyle {
	}

	public static enum Orientation {
		VERTICAL
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(final PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	private Mode mMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private boolean mScrollingWhileRefreshingEnabled = false;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private int mTouchSlop;
	private float mReleaseDistance;
	private float mInitialY;
	private boolean mIsBeingDragged;
	private boolean mPullFromStart;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, mode);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RELEASE_DISTANCE_DP,
				getResources().getDisplayMetrics());

		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);

		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(wrapRefreshableView(context, mRefreshableView), -1,
				new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The view put between header and footer; subclasses may put the refreshable view in a frame. */
	View wrapRefreshableView(Context context, T refreshableView) {
		return refreshableView;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public abstract Orientation getPullToRefreshScrollDirection();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected final LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	protected final LoadingLayout getFooterLayout() {
		return mFooterLayout;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** Labels set on the result go to the header (start), the footer (end) or both. */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final LoadingLayout start = includeStart ? mHeaderLayout : null;
		final LoadingLayout end = includeEnd ? mFooterLayout : null;
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				if (start != null) start.setLastUpdatedLabel(label);
				if (end != null) end.setLastUpdatedLabel(label);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				if (start != null) start.setPullLabel(pullLabel);
				if (end != null) end.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				if (start != null) start.setRefreshingLabel(refreshingLabel);
				if (end != null) end.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				if (start != null) start.setReleaseLabel(releaseLabel);
				if (end != null) end.setReleaseLabel(releaseLabel);
			}
		};
	}

	public final State getState() {
		return mState;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** Starts a refresh from code, as a pull from the start (from the end in PULL_FROM_END mode). */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	/** doScroll chooses whether the view scrolls to show the header; the stand-in never scrolls. */
	public final void setRefreshing(boolean doScroll) {
		startRefresh(State.MANUAL_REFRESHING, mMode != Mode.PULL_FROM_END);
	}

	/** Starts a refresh from code as a pull from the start, whatever the mode. */
	public final void setRefreshingFromStart() {
		startRefresh(State.MANUAL_REFRESHING, true);
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET, true);
		}
	}

	private void startRefresh(State state, boolean fromStart) {
		if (isRefreshing()) {
			return;
		}
		setState(state, fromStart);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void setState(State state, boolean fromStart) {
		mState = state;
		LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
		switch (state) {
		case RESET:
			mHeaderLayout.reset();
			mFooterLayout.reset();
			break;
		case PULL_TO_REFRESH:
			layout.pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			layout.releaseToRefresh();
			break;
		default:
			layout.refreshing();
			break;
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
		if (isRefreshing()) {
			// Touches go nowhere while refreshing unless scrolling is allowed then.
			return !mScrollingWhileRefreshingEnabled;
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
		if (isRefreshing()) {
			return !mScrollingWhileRefreshingEnabled;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child takes the touch (an empty list shows its empty view): the
			// pull is followed from here if it can start.
			mInitialY = event.getY();
			mIsBeingDragged = false;
			return (pullsFromStart() && isReadyForPullStart()) || (pullsFromEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDrag(event.getY());
			}
			if (mIsBeingDragged) {
				float distance = Math.abs(event.getY() - mInitialY);
				setState(distance >= mReleaseDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, mPullFromStart);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsBeingDragged) {
				return false;
			}
			mIsBeingDragged = false;
			if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefresh(State.REFRESHING, mPullFromStart);
			} else {
				setState(State.RESET, mPullFromStart);
			}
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
