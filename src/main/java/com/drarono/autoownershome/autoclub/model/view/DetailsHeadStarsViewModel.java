/*
 * Five-star rating row. The constructor inflates a layout, collects its five star image views into
 * an array, and adds the layout as a child. SetStars then highlights the first n stars and draws
 * the rest as unselected.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;

public class DetailsHeadStarsViewModel extends LinearLayout
{
    private final int STARS_NUM = 5;
    private ImageView[] Stars;
    private Context myContext;
    private View myView;

    public DetailsHeadStarsViewModel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        myContext = context;
        initView();
    }

    private void initView()
    {
        myView = LayoutInflater.from(myContext).inflate(R.layout.ac_details_head_stars, null, true);
        initStars(myView);
        this.addView(myView);
    }

    private void initStars(View v)
    {
        Stars = new ImageView[STARS_NUM];
        Stars[0] = (ImageView) v.findViewById(R.id.star0_iv);
        Stars[1] = (ImageView) v.findViewById(R.id.star1_iv);
        Stars[2] = (ImageView) v.findViewById(R.id.star2_iv);
        Stars[3] = (ImageView) v.findViewById(R.id.star3_iv);
        Stars[4] = (ImageView) v.findViewById(R.id.star4_iv);
    }

    public void SetStars(int n)
    {
        // An n of 0 or less leaves every star unselected, and an n of 5 or more fills all five.
        // For n = 3, stars 0 to 2 are highlighted and stars 3 and 4 are not.
        for (int i = 0; i < STARS_NUM; i++)
        {
            if (i < n)
            {
                Stars[i].setBackgroundResource(R.drawable.ic_shou_hl);
            }
            else
            {
                Stars[i].setBackgroundResource(R.drawable.ic_shou_nor);
            }
        }
    }
}
