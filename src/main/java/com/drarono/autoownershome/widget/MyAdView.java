/*
 * Ad view that takes over a touch gesture from its children once the finger has moved past the
 * system touch slop from the down position. The down coordinates are kept in fields, and later
 * events measure against them. Squared distances are compared, so no square root is needed. Its
 * own onTouchEvent returns false on every path.
 */
package com.drarono.autoownershome.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bridenia.sdk.ad.open.AdSize;
import com.bridenia.sdk.ad.open.AdView;
import com.drarono.autoownershome.tool.Logger;

public class MyAdView extends AdView{

	private static final String TAG = "MyAdView";
	
	private float mInitialX;
	private float mInitialY;
	
	public MyAdView(Activity act, String siteId, AdSize size) {
		super(act, siteId, size);
	}
	public MyAdView(Activity act, String siteId, int animType, AdSize size) {
		super(act, siteId, animType, size);
	}
	public MyAdView(Activity act, String siteId, int animType) {
		super(act, siteId, animType);
	}
	public MyAdView(Activity act, String siteId) {
		super(act, siteId);
	}

	public MyAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAdView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result ;
		// The deltas are truncated to int and computed before the switch. On ACTION_DOWN they use
		// the previous gesture's origin and are discarded.
		int deltaX = (int) (event.getX() - mInitialX);
		int deltaY = (int) (event.getY() - mInitialY);
		
		switch(event.getAction()){ 
		    case MotionEvent.ACTION_DOWN: {
		    	mInitialX = event.getX();
		    	mInitialY = event.getY();
		    	result = false;
		    	break;
		    }
		    case MotionEvent.ACTION_MOVE: {
		    	// intercept once the move exceeds the touch slop
		    	result = Math.pow(deltaX, 2)+Math.pow(deltaY, 2)>Math.pow(ViewConfiguration.get(getContext()).getScaledTouchSlop(), 2);
		    	break;
		    }
		    case MotionEvent.ACTION_UP:{
		    	Logger.d(TAG, "deltaX="+deltaX+"   deltaY="+deltaY+"   slop="+ViewConfiguration.get(getContext()).getScaledTouchSlop());
		    	result = pointf5(deltaX, deltaY);
		    	break;
		    }
		    default:{
		    	result = false;
		    }
		}
		Logger.d(TAG, "onInterceptTouchEvent  action:" +  event.getAction() + "   "+result);
		return result;
	}
	
	/**
	 * Uses >= rather than the > of the move case, so a release at exactly the slop distance, such
	 * as (8, 0) with slop 8, is still intercepted.
	 */
	private boolean pointf5(int deltaX, int deltaY){

		if(Math.pow(deltaX, 2)+Math.pow(deltaY, 2)>=Math.pow(ViewConfiguration.get(getContext()).getScaledTouchSlop(), 2)){
		    return true;
		}
		
		return false;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		int deltaX = (int) (event.getX() - mInitialX);
		int deltaY = (int) (event.getY() - mInitialY);
		
		switch(event.getAction()){ 
		 
		    case MotionEvent.ACTION_MOVE: {
		    	if(Math.pow(deltaX, 2)+Math.pow(deltaY, 2)<Math.pow(ViewConfiguration.get(getContext()).getScaledTouchSlop(), 2)){
		    		result = false;
		    	}
		    	break;
		    }
  
		    default:{
		    	result = false;
		    }
		}
		Logger.d(TAG, "onTouchEvent  action:" +  event.getAction() + "   "+result);
		return result;
	}
}
