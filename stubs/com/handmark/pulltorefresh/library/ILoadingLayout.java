// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library): the labels of a
// header or footer loading layout, or of several at once (getLoadingLayoutProxy).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);
}
