/*
 * Shows a bottom-anchored, full-width dialog with three configurable choices and a cancel entry.
 * The constructor inflates choise_dialog_three, sets the window width from the display metrics
 * that AutoOwnersHomeApplication holds, and registers this dialog as the click handler for all
 * four TextViews. onClick maps the tapped view to a Choise and forwards it to the listener set
 * through setOnChooseClickListener. The three setChoise…Txt methods relabel the options, while the
 * cancel text comes from the layout.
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

public class ChoiseDialogThree extends Dialog implements View.OnClickListener {
    private OnChooseOnClickListener mChooseOnClickListener;
    /**
     * These views are set once in the constructor, and onClick compares a tapped view against them
     * to pick a Choise.
     */
    private TextView txt_choise_one, txt_choise_two,txt_choise_three, txt_cancel;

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
        CHOISE_ONE, CHOISE_TWO,CHOISE_THREE, CANCEL
    }


    public ChoiseDialogThree(Context context) {
        super(context, R.style.ShareDialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.choise_dialog_three, null);
        this.setContentView(view);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Reading the attributes, changing the width and writing them back is what makes the
        // full-width size take effect.
        lp.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        // Cancelling through the back key or a touch outside the window skips onClick, so the
        // listener receives no CANCEL.
        this.setCanceledOnTouchOutside(true);

        txt_choise_one = (TextView) findViewById(R.id.txt_choise_one);
        txt_choise_one.setOnClickListener(this);

        txt_choise_two = (TextView) findViewById(R.id.txt_choise_two);
        txt_choise_two.setOnClickListener(this);

        txt_choise_three = (TextView) findViewById(R.id.txt_choise_three);
        txt_choise_three.setOnClickListener(this);

        txt_cancel = (TextView) findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
    }


    /**
     * Each setter only changes the visible label, and the Choise reported for that view stays the
     * same.
     */
    public void setChoiseOneTxt(String text) {
        txt_choise_one.setText(text);
    }

    public void setChoiseTwoTxt(String text) {
        txt_choise_two.setText(text);
    }

    public void setChoiseThreeTxt(String text) {
        txt_choise_three.setText(text);
    }
    @Override
    public void onClick(View v) {
        // Views are checked in display order, and a tap on an unknown view, or any tap before a
        // listener is set, produces no callback.
        if (null != mChooseOnClickListener) {
            if (v.equals(txt_choise_one)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CHOISE_ONE);
            } else if (v.equals(txt_choise_two)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CHOISE_TWO);
            }else if (v.equals(txt_choise_three)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CHOISE_THREE);
            } else if (v.equals(txt_cancel)) {
                mChooseOnClickListener.onChooseOnClick(Choise.CANCEL);
            }
        }
    }
}
