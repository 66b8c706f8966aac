/*
 * Makes a ListView measure the full height of all its rows instead of limiting itself to a
 * scrollable viewport.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HouseKeeperListView extends ListView{

    public HouseKeeperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseKeeperListView( Context context ) {
        super(context);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// Integer.MAX_VALUE >> 2 fits in the measure spec's size bits, and AT_MOST with that size
    	// lets the list report the summed height of every row.
    	int endpanSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
    			MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, endpanSpec);
    }

}
