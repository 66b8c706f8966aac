/*
 * A compound view that inflates one layout holding an image and a text label, adds it as its
 * single child, and lets callers restyle those two children. Each setter finds its child by id
 * from the inflated view on every call, so the setters work in any order but only after the
 * constructor has run.
 */
package com.drarono.autoownershome.bbs.model.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class BBSMainButton extends LinearLayout {
    private Context mContext;
    private View mMyView;

    public BBSMainButton(final Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // initView reads mContext, so the context must be stored first.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With a null root the attach flag has no effect: inflate returns the new view unattached,
        // and the root's XML layout params are not applied, so addView must add it.
        mMyView = inflater.inflate(R.layout.view_bbs_main_button, null, true);
        addView(mMyView);
    }

    public void SetImage(int Resource) {
        ImageView img = (ImageView) mMyView.findViewById(R.id.bbs_main_button_img);
        img.setBackgroundResource(Resource);
    }

    public void SetText(int Resource) {
        TextView txt = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
        txt.setText(Resource);
    }

    public void SetTextSize(float size) {
        TextView txt = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
        txt.setTextSize(size);
    }

    public void SetTextColor(int Resource) {
        TextView txt = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
        // The int goes to setTextColor as a packed ARGB color, not through resource lookup.
        txt.setTextColor(Resource);
    }
    public void SetTextColorM(String Resource) {
        TextView txt = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        txt.setTextColor(Color.parseColor(Resource));
    }

    public void SetSpacing(int spacing) {
        // Replaces the label's params entirely, so any size, gravity or weight from the layout is
        // lost; only a left margin remains.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(spacing, 0, 0, 0);
        TextView txt = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
        txt.setLayoutParams(lp);
    }

    public void SetBold() {
        TextView txt = (TextView) mMyView.findViewById(R.id.bbs_main_button_txt);
        TextPaint tp = txt.getPaint();
        tp.setFakeBoldText(true);
    }

}
