/*
 * WebView that compares its vertical scroll offset at finger down and finger up, and on every
 * ACTION_UP reports the result to an optional OnScrollChangedListener. The event then goes on to
 * WebView's own handling unchanged.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.drarono.autoownershome.tool.Logger;

public class MyWebView extends WebView {
	
	public static final String TAG="MyWebView";
	public static final int STATE_SCROLL_UP=1;
	public static final int STATE_TOP_TO_DOWN=2;
    /**
     * Last reported state; it starts at 0 and is not cleared between gestures.
     */
    int scrollState=0;
    int oldScrollY=-1;
    int newScrollY=-1;
	
	public interface OnScrollChangedListener {
        void onMyScrollChanged(WebView view,int state);
    }  
	
	private OnScrollChangedListener onScrollChangedListener;
	
	public MyWebView(Context context) {
		super(context);
	}
	
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setOnScrollChangedListener(
            OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }
	
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	 Logger.v(TAG, "touchState= "+event.getAction());
    	 if(event.getAction()==MotionEvent.ACTION_DOWN){
    		 oldScrollY=getScrollY();
    	 }
    	 if(event.getAction()==MotionEvent.ACTION_UP){
    		 newScrollY = getScrollY();
    		 Logger.v(TAG, "oldScrollY= "+oldScrollY);
    		 Logger.v(TAG, "newScrollY= "+newScrollY);
    		 // A larger offset on release gives STATE_SCROLL_UP, and a smaller one that lands
    		 // exactly at 0 gives STATE_TOP_TO_DOWN. If neither holds, e.g. 300 falling to 120,
    		 // the previous state is sent again.
    		 if(newScrollY>oldScrollY){
    			 scrollState=STATE_SCROLL_UP;
    		 }
    		 if(newScrollY<oldScrollY&&newScrollY==0){
    			 scrollState=STATE_TOP_TO_DOWN;
    		 }
    		 if(onScrollChangedListener !=null){
    			 onScrollChangedListener.onMyScrollChanged(this, scrollState);
    		 }
		 }
    	 return super.onTouchEvent(event);
    }
}
