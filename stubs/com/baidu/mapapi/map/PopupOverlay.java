// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.PopupOverlay): a view shown over the map.
// With no map drawn, the view is shown at the top of the MapView, where taps reach the view's own
// listeners; the map reports no taps on the popup to the PopupClickListener.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	private final MapView mMapView;
	private View mShown;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		mMapView = mapView;
	}

	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mMapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		mShown = view;
	}

	public void hidePop() {
		if (mShown != null) {
			mMapView.removeView(mShown);
			mShown = null;
		}
	}
}
