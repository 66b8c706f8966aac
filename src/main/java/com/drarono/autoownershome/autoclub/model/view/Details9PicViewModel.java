/*
 * Grid of post images that picks its column count from the image count and grows to show every row
 * instead of scrolling. SetImageList wraps each URL in a model carrying the column count. It then
 * sets the grid columns and passes the count and the list to the adapter. onMeasure passes the
 * measured width to the adapter on each measure pass.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.drarono.autoownershome.autoclub.adapter.Details9PicAdapter;
import com.drarono.autoownershome.autoclub.model.data.Details9PicModel;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

public class Details9PicViewModel extends GridView
{
    private List<Details9PicModel> d9M;
    private Details9PicAdapter d9Adapter;
    private Context mContext;

    /**
     * This constructor creates the adapter through initView, as the AttributeSet constructor
     * does.
     */
    public Details9PicViewModel(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }

    public Details9PicViewModel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView()
    {
        d9Adapter = new Details9PicAdapter(mContext, ToolBox.getLayoutInflater());
        this.setAdapter(d9Adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Let the grid take the full height of all rows instead of scrolling
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits, so
        // AT_MOST with it lets the grid measure every row at full height.
        super.onMeasure(widthMeasureSpec, measureSpec);
        d9Adapter.SetW(MeasureSpec.getSize(widthMeasureSpec));
    }

    private int getColNum(int imgNum)
    {
        int ColNum = 3;
        // One, two or four images use two columns, giving a 1x1, 1x2 or 2x2 layout; three, or five
        // and more, use three columns.
        if ((1 == imgNum) || (2 == imgNum) || (4 == imgNum))
        {
            ColNum = 2;
        }
        return ColNum;
    }

    public void SetImageList(List<String> list)
    {
        // An empty list leaves the previous images and column count in place.
        if (list.size() > 0)
        {
            int cn = getColNum(list.size());
            d9M = new ArrayList<Details9PicModel>();
            Details9PicModel dm;
            for (String s : list)
            {
                dm = new Details9PicModel();
                dm.SetImgUrl(s);
                dm.SetColNum(cn);
                d9M.add(dm);
            }
            this.setNumColumns(cn);
            d9Adapter.SetCol(cn);
            d9Adapter.setList(d9M);
        }
    }
}
