/*
 * A vertical pull-to-refresh container whose refreshable view is a plain RelativeLayout. Pulling
 * from the end is never allowed. Pulling from the start is allowed only when the first ListView
 * found inside the layout is scrolled to its top. That ListView is looked up on the first
 * readiness check and cached from then on.
 */
package com.drarono.autoownershome.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.tool.TimeUtil;

@Deprecated
public class PullToRefreshCommonView extends PullToRefreshBase<RelativeLayout> {

	private boolean mIsReadyForPull = false;
    private ListView mListView;  

	public PullToRefreshCommonView(Context context) {
		super(context);
		init();
	}

	
	public PullToRefreshCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshCommonView(Context context, Mode mode) {
		super(context, mode);
		init();
	}

	public PullToRefreshCommonView(Context context, Mode mode,
			AnimationStyle animStyle) {
		super(context, mode, animStyle);
		init();
	}

	private void init() {
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}
 

	@Override
	protected RelativeLayout createRefreshableView(Context context,
			AttributeSet attrs) {
		return new RelativeLayout(context, attrs);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}

	/**
	 * Depth-first search in child order: returns the view itself if it is a ListView, otherwise
	 * the first match among its descendants, or null.
	 */
	private static ListView findListView(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findListView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	protected boolean isReadyForPullStart() { 

		boolean isReady = false; 
		// When no ListView exists yet, nothing is cached, so the search runs again on the next
		// check.
		if (mListView == null) {
			mListView = findListView(getRefreshableView());
			if (mListView == null) {
				return false;
			}
		}
		if (mListView.getFirstVisiblePosition() == 0) {  
			 View child = mListView.getChildAt(0);  
			 // An empty list has no child 0, so it is never ready. Example: with the list at top 0
			 // in its parent, a first row at top -12 is partly scrolled off and blocks the pull,
			 // while a first row at top 0 allows it.
			 if (child != null && child.getTop() >= mListView.getTop()) {  
				 isReady = true;  
			 }  
		 } 
		 return isReady; 
	}
	
	public void setRefreshTime(long millis){
		getHeaderLayout().setLastUpdatedLabel(TimeUtil.getFormattedLastRefreshTime(millis));
	}
	
	
}
