/*
 * Shows a bottom-anchored, screen-wide dialog with two configurable choices and a cancel entry.
 * The constructor inflates choise_dialog, stretches the window to the display width from
 * AutoOwnersHomeApplication, and points all three TextViews at this dialog's onClick. onClick
 * turns the tapped view into a Choise and hands it to the registered listener. setChoiseOneTxt and
 * setChoiseTwoTxt set the labels of the two choices, while the cancel label comes from the layout.
 * Picking an option does not close the dialog unless the listener does so.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class ChoiseDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until setOnChooseClickListener is called, and taps made before then produce no
     * callback.
     */
    private OnChooseOnClickListener mChooseOnClickListener;
    private TextView txt_choise_one, txt_choise_two, txt_cancel;

    public void setOnChooseClickListener(

            OnChooseOnClickListener mChooseoncClickListener) {
        this.mChooseOnClickListener = mChooseoncClickListener;
    }

    /**
     * 点击事件回调函数
     */
    public interface OnChooseOnClickListener {
        public void onChooseOnClick(Choise choise);
    }

    /**
     * 选择
     */
    public static enum Choise {
        CHOISE_ONE, CHOISE_TWO, CANCEL
    }

    public ChoiseDialog(Context context) {
        super(context, R.style.ShareDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.choise_dialog, null);
        this.setContentView(view);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        // The back key and touches outside the window close the dialog without going through
        // onClick, so the listener never receives CANCEL in those cases.
        this.setCanceledOnTouchOutside(true);

        txt_choise_one = (TextView) findViewById(R.id.txt_choise_one);
        txt_choise_one.setOnClickListener(this);

        txt_choise_two = (TextView) findViewById(R.id.txt_choise_two);
        txt_choise_two.setOnClickListener(this);

        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);

    }


    public void setChoiseOneTxt(String text) {
        txt_choise_one.setText(text);
    }

    public void setChoiseTwoTxt(String text) {
        txt_choise_two.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Each of the three known TextViews maps to exactly one Choise value, and any other view
        // is ignored.
        if (null != mChooseOnClickListener) {
            if (v.equals(txt_choise_one)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CHOISE_ONE);
            } else if (v.equals(txt_choise_two)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CHOISE_TWO);
            } else if (v.equals(txt_cancel)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CANCEL);
            }
        }
    }


}
