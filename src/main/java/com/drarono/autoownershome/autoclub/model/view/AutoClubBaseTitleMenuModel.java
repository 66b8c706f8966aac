/*
 * Custom top-level title menu item that inflates its own layout, adds it as a child, and offers
 * setters over the inflated text and icon views. The checked state is not kept in a field.
 * SetChecked stores it as the text view's enabled flag and isChecked reads that flag back, so
 * anything else that enables or disables the text also changes it. SetNewMessage and SetArrowDown
 * show or remove a message badge and a down-arrow image.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class AutoClubBaseTitleMenuModel extends RelativeLayout
{
    private View myView;
    private Context myContext;

    public AutoClubBaseTitleMenuModel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        myContext = context;
        initView();
    }

    private void initView()
    {
        // The root passed here is null, so the attach flag is ignored and the addView call below
        // is what places the layout in this item.
        myView = LayoutInflater.from(myContext).inflate(R.layout.ac_base_title_menu, null, true);
        this.addView(myView);
    }

    public void SetText(int resid)
    {
        TextView tv = (TextView) myView.findViewById(R.id.ac_base_title_menu_text_tv);
        tv.setText(resid);
    }

    public void SetChecked(boolean isChecked)
    {
        if (isChecked)
        {

            ((TextView) myView.findViewById(R.id.ac_base_title_menu_text_tv)).setEnabled(true);
        }
        else
        {
            ((TextView) myView.findViewById(R.id.ac_base_title_menu_text_tv)).setEnabled(false);
        }
    }

    public boolean isChecked()
    {
        return ((TextView) myView.findViewById(R.id.ac_base_title_menu_text_tv)).isEnabled();
    }

    public void SetNewMessage(boolean has)
    {
        if (has)
        {
            ((ImageView) myView.findViewById(R.id.ac_base_title_menu_message_iv)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((ImageView) myView.findViewById(R.id.ac_base_title_menu_message_iv)).setVisibility(View.GONE);
        }
    }

    public void SetArrowDown(boolean has)
    {
        if (has)
        {
            ((ImageView) myView.findViewById(R.id.ac_base_title_arrow_down_iv)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((ImageView) myView.findViewById(R.id.ac_base_title_arrow_down_iv)).setVisibility(View.GONE);
        }
    }
}
