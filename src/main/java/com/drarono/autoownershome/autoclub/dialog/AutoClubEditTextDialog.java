/*
 * Shows a bottom-anchored dialog with one text field, a character counter and a send icon. The
 * constructor inflates the layout, sizes the field from the given width, and wires a watcher that
 * updates the counter and the send state. It then fills in any starting text. The caller registers
 * a SendClickListener, reads the text with GetContent after the click, and can reset it with
 * ClearContent.
 */
package com.drarono.autoownershome.autoclub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;

public class AutoClubEditTextDialog extends Dialog{
    private Context mContext;
    private ImageView Send;
    private TextView textLeft;
    private TextView textRight;
    private EditText Edit;
    private int textLimit;
    private String defaultContent;
    private String otherContent;
    /**
     * w is the width the text field is fitted into, and textlimit is the longest trimmed length
     * that still allows sending. defaultcontent is text that never counts as sendable, and
     * othercontent is the text to pre-fill.
     */
    public AutoClubEditTextDialog(Context context, int w, int textlimit, String defaultcontent, String othercontent) {
        super(context, R.style.select_club_dialog);
        View mView = LayoutInflater.from(context).inflate(R.layout.ac_edit_text_dialog, null);
        setContentView(mView);
        mContext = context;
        textLimit = textlimit;
        defaultContent = defaultcontent;
        otherContent = othercontent;
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(mView, w);
        initData();
    }
    private void initView(View v, int w) {
        Send = (ImageView) v.findViewById(R.id.ac_edit_text_dialog_send_iv);
        Send.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                sendListener.OnSendClick();
            }
        });
        textLeft = (TextView) v.findViewById(R.id.ac_edit_text_dialog_limit_left_tv);
        textRight = (TextView) v.findViewById(R.id.ac_edit_text_dialog_limit_right_tv);
        int spacing = Size.Dip2Px(mContext, Value.GetDimenDp(R.dimen.ac_edit_text_dialog_margin)); 
        int h = Size.Dip2Px(mContext, Value.GetDimenDp(R.dimen.ac_edit_text_dialog_h));
        Edit = (EditText) v.findViewById(R.id.ac_edit_text_dialog_et);
        // The field takes the full width minus one margin on each side; for example w = 720 and
        // spacing = 30 gives a width of 660 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w - spacing * 2, h);
        lp.setMargins(spacing, spacing, spacing, 0);
        Edit.setLayoutParams(lp);
        Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses trimmed text, so leading and trailing spaces never count toward
                // the limit. With a limit of 100, a 101-character text turns the counter red and
                // disables send.
                int size = s.toString().trim().length();
                boolean canSend = (textLimit >= size) ? true : false;
                String col = canSend ? Value.GetColorString(R.color.aoh_gray3) : Value.GetColorString(R.color.ac_red);
                textLeft.setTextColor(Color.parseColor(col));
                textLeft.setText(String.valueOf(size));
                String text = s.toString().trim();
                // Send is enabled only when the trimmed text differs from defaultContent, passes
                // the helper check and fits within the limit.
                if (!defaultContent.equals(text) && Judge.IsEffectiveCollection(text) && canSend) {
                    openSend(true);
                } else {
                    openSend(false);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Tool.ShowInputDelay(mContext, Edit);
    }
    private void initData() {
        textLeft.setText("0");
        textRight.setText("/" + textLimit);
        // Send starts disabled. Setting otherContent below fires the watcher, which recomputes the
        // counter and send state for that text, and the cursor is then moved to the end of the
        // text.
        openSend(false);
        if (Judge.IsEffectiveCollection(otherContent)) {
            Edit.setText(otherContent);
            Edit.setSelection(otherContent.length());
        }
        Edit.setFocusable(true);
        Edit.requestFocus();
    }
    private SendClickListener sendListener;
    public void setSendClickListener(SendClickListener l) {
        sendListener = l;
    }
    public interface SendClickListener{
        public abstract void OnSendClick();
    }
    private void openSend(boolean send) {
        if (send) {
            Send.setEnabled(true);
        } else {
            Send.setEnabled(false);
        }
    }
    public String GetContent() {
        return Edit.getText().toString();
    }
    public void ClearContent() {
        Edit.setText("");
    }
}
