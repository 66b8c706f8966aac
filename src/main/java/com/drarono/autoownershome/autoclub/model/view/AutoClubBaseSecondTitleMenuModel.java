/*
 * Custom second-level title menu item: the constructor inflates a layout holding a text view and
 * an underline view, then adds it as the only child. SetText and SetChecked then change that
 * inflated content. SetChecked switches the text between enabled and disabled, picks a focused or
 * unfocused text size from dimension resources, and shows or removes the underline.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Value;

public class AutoClubBaseSecondTitleMenuModel extends RelativeLayout
{
    private View myView;
    private Context myContext;

    public AutoClubBaseSecondTitleMenuModel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        myContext = context;
        initView();
    }

    private void initView()
    {
        // The root passed here is null, so the attach flag has no effect and the layout only joins
        // this view through the addView call on the next line.
        myView = LayoutInflater.from(myContext).inflate(R.layout.ac_base_second_title_menu, null, true);
        this.addView(myView);
    }

    public void SetText(int resid)
    {
        TextView tv = (TextView) myView.findViewById(R.id.ac_base_second_title_menu_text_tv);
        tv.setText(resid);
    }

    public void SetChecked(boolean isChecked)
    {
        if (isChecked)
        {
            ((TextView) myView.findViewById(R.id.ac_base_second_title_menu_text_tv)).setEnabled(true);
            ((TextView) myView.findViewById(R.id.ac_base_second_title_menu_text_tv)).setTextSize(Value.GetDimenSp(R.dimen.second_title_focus_text_size));
            myView.findViewById(R.id.ac_base_second_title_menu_text_underline_v).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView) myView.findViewById(R.id.ac_base_second_title_menu_text_tv)).setEnabled(false);
            ((TextView) myView.findViewById(R.id.ac_base_second_title_menu_text_tv)).setTextSize(Value.GetDimenSp(R.dimen.second_title_unfocus_text_size));
            // GONE rather than INVISIBLE, so an unchecked item's underline takes up no space.
            myView.findViewById(R.id.ac_base_second_title_menu_text_underline_v).setVisibility(View.GONE);
        }
    }
}
