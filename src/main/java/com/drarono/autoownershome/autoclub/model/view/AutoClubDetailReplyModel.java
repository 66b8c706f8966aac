/*
 * Multi-line text view that renders one reply line as a clickable name prefix followed by
 * clickable content. SetMosaicText builds two spannable strings. Clicking the name opens the
 * personal home for the given id. Clicking the content first runs a tourist check and, if the
 * returned message passes the check, opens a reply dialog prefilled with a reply prefix built from
 * the name. The link movement method set at the end is what lets the spans receive taps.
 */
package com.drarono.autoownershome.autoclub.model.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.autoclub.tools.Value;

public class AutoClubDetailReplyModel extends TextView
{
    private final int TEXT_PADDING_UP_DOWN = 5;
    private final int TEXT_PADDING_RIGHT = 10;

    public AutoClubDetailReplyModel(Context context)
    {
        super(context);
        initView();
    }

    private void initView()
    {
        this.setSingleLine(false);
        this.setTextSize(Value.GetDimenSp(R.dimen.ac_details_model_bottom_size));
        this.setTextColor(Color.parseColor(Value.GetColorString(R.color.aoh_gray2)));
        // Padding values are raw pixels, not converted from dp: 5 above and below, 10 on the
        // right.
        this.setPadding(0, TEXT_PADDING_UP_DOWN, TEXT_PADDING_RIGHT, TEXT_PADDING_UP_DOWN);
    }

    public void SetMosaicText(final String name, String content, final Context context, final int id, final AutoClubDetailsModel detailsModel,
            final TextView textView)
    {
        SpannableString ss = new SpannableString(name + ": ");
        // The span ends at name.length() + 1, so it covers the name and the colon but not the
        // trailing space; for the name "Li" it covers "Li:" out of "Li: ".
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(0xFF207CE4);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget)
            {
                Logic.StartToPersonalHome(context, String.valueOf(id));
            }
        }, 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString subs = new SpannableString(content);

        subs.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setColor(0xFF000000);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget)
            {
                TouristCheckLogic.touristCheck(context, 3008, new Handler() {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        super.handleMessage(msg);
                        if (Judge.IsEffectiveCollection(msg))
                        {
                            // The context is cast to Activity, so this view must be created with
                            // an Activity context or the click throws ClassCastException.
                            Logic.OpenReplyDialog((Activity) context, detailsModel, textView, id, "回复@" + name + ":");
                        }
                    }
                });

            }
        }, 0, subs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText followed by append keeps both span sets in one text.
        this.setText(ss);
        this.append(subs);
        // Without this movement method the spans are still drawn but do not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
