/*
 * Page indicator that shows up to four dots for the current group of screens in a scroll layout,
 * with left and right arrow images when earlier or later groups exist. bindScrollViewGroup must be
 * called after the scroll layout has its children, because it captures the child count once. It
 * then draws for the current screen and redraws on every screen change. Each redraw removes all
 * child views and rebuilds them.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;

public class PageControlView1 extends LinearLayout
{
    private Context context;
    private int count;

    /**
     * Takes the page count from the scroll layout and keeps the indicator in sync with the current screen.
     * 
     * @param scrollViewGroup
     */
    public void bindScrollViewGroup(ScrollLayout scrollViewGroup)
    {
        // The count is not refreshed later, so screens added after binding are not shown.
        this.count = scrollViewGroup.getChildCount();
        System.out.println("count=" + count);
        generatePageControl(scrollViewGroup.getCurrentScreenIndex());
        scrollViewGroup.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener()
        {

            @Override
            public void onScreenChange(int currentIndex)
            {
                generatePageControl(currentIndex);
            }
        });

    }

    /**
     * @param context
     */
    public PageControlView1(Context context)
    {
        super(context);
        init(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public PageControlView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
    }

    private void generatePageControl(int currentIndex)
    {
        this.removeAllViews();
        int pageNum = 4;// 页码数
        int pageNo = currentIndex + 1;
        int pageSum = count;
        // With one screen or none, the view stays empty.
        if (pageSum > 1)
        {
            // currentNum becomes the zero-based first screen of the group of four that contains
            // pageNo: pageNo 4 gives 0, pageNo 5 gives 4, and pageNo 8 gives 4.
            int currentNum = pageNo % pageNum == 0 ? pageNo / pageNum - 1 : pageNo / pageNum;
            currentNum = currentNum * pageNum;
            if (currentNum < 0)
                currentNum = 0;

            // The left arrow appears from the second group on.
            if (pageNo > pageNum)
            {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.zuo);
                addView(imageView);
            }
            for (int i = 0; i < pageNum; i++)
            {
                if (currentNum + i + 1 <= pageSum)
                {
                    if (pageSum >= 2)
                    {
                        ImageView imageView = new ImageView(context);
                        if (currentNum + i + 1 == pageNo)
                        {
                            imageView.setImageResource(R.drawable.dl_select_nor);
                        }
                        else
                        {
                            imageView.setImageResource(R.drawable.dl_unselect_nor);
                        }
                        addView(imageView);
                    }
                }
                else
                {
                    break;
                }
            }
            // With 6 screens on screen 2, currentNum is 0 and 6 > 4, so a right arrow follows the
            // four dots.
            if (pageSum > (currentNum + pageNum))
            {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.you);
                addView(imageView);
            }
        }
    }

}
