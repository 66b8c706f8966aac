// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshWebView):
// pull-to-refresh around a WebView built in the constructor (from the XML attributes when inflated).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView = new WebView(context, attrs);
		// The outer view keeps the id given in XML.
		webView.setId(View.NO_ID);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	@SuppressWarnings("deprecation")
	protected boolean isReadyForPullEnd() {
		WebView webView = getRefreshableView();
		float contentHeight = webView.getContentHeight() * webView.getScale();
		return webView.getScrollY() >= (int) Math.floor(contentHeight) - webView.getHeight();
	}
}
