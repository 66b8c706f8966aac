/*
 * Bottom-anchored, screen-wide dialog built from the report_reason layout, listing five report
 * reasons and a cancel entry. Each tap is mapped to a ReasonSave constant and handed to the
 * OnChoseOnClickListener. getText turns a constant back into the label shown for it, so callers
 * receive an enum and can look up its text. The dialog does not close itself on a tap; that is
 * left to the listener.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class ReportReasonView extends Dialog implements View.OnClickListener{
	
	private NumberPicker mNumberPicker;
	private TextView rs1, rs2, rs3, rs4, rs5, ca;
	
	public void setOnChoseClickListener(OnChoseOnClickListener clickListener){
		mChoseOnClickListener = clickListener;
	}

	public ReportReasonView(Context context) {
		super(context, R.style.ShareDialog);
		View mDialogView = LayoutInflater.from(context).inflate(R.layout.report_reason, null);
		this.setContentView(mDialogView);
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is set to the full display width, and Gravity.BOTTOM then pins the window to the
		// screen's bottom edge.
		wl.width = AutoOwnersHomeApplication.getDisplayParams().widthPixels;
		window.setAttributes(wl);
		window.setGravity(Gravity.BOTTOM);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		
		rs1 = (TextView)findViewById(R.id.report_reason_1);
		rs1.setOnClickListener(this);
		rs2 = (TextView)findViewById(R.id.report_reason_2);
		rs2.setOnClickListener(this);
		rs3 = (TextView)findViewById(R.id.report_reason_3);
		rs3.setOnClickListener(this);
		rs4 = (TextView)findViewById(R.id.report_reason_4);
		rs4.setOnClickListener(this);
		rs5 = (TextView)findViewById(R.id.report_reason_5);
		rs5.setOnClickListener(this);
		ca = (TextView)findViewById(R.id.report_reason_cancel);
		ca.setOnClickListener(this);
		mNumberPicker = new NumberPicker(context);
	}
	
	public void setMaxValue(int maxValue)
	{
		// The minimum is reset to 1 here, so a call to setMinValue must come after setMaxValue to
		// take effect.
		mNumberPicker.setMinValue(1);
		mNumberPicker.setMaxValue(maxValue);
	}
	
	public void setMinValue(int minValue)
	{
		mNumberPicker.setMinValue(minValue);
	}
	
	private OnChoseOnClickListener mChoseOnClickListener;

	@Override
	public void onClick(View v) {
		// With no listener set, taps are ignored.
		if(mChoseOnClickListener == null) return;
		
		// Views are matched by identity against the six stored rows; any other view falls through
		// with no callback.
		if(v.equals(rs1)){
			mChoseOnClickListener.onChooseOnClick(ReasonSave.RS1);
		} else if(v.equals(rs2)){
			mChoseOnClickListener.onChooseOnClick(ReasonSave.RS2);
		} else if(v.equals(rs3)){
			mChoseOnClickListener.onChooseOnClick(ReasonSave.RS3);
		} else if(v.equals(rs4)){
			mChoseOnClickListener.onChooseOnClick(ReasonSave.RS4);
		} else if(v.equals(rs5)){
			mChoseOnClickListener.onChooseOnClick(ReasonSave.RS5);
		} else if(v.equals(ca)){
			mChoseOnClickListener.onChooseOnClick(ReasonSave.CA);
		} 
	}
	
	public String getText(ReasonSave save){
		String s = "";
		switch (save) {
		case RS1:
			s = rs1.getText().toString();
			break;
		case RS2:
			s = rs2.getText().toString();
			break;
		case RS3:
			s = rs3.getText().toString();
			break;
		case RS4:
			s = rs4.getText().toString();
			break;
		case RS5:
			s = rs5.getText().toString();
			break;
		// CA and any other value return an empty string, since the cancel entry carries no reason
		// text.
		default:
			break;
		}
		
		return s;
	}
	
	public enum ReasonSave{
		RS1, RS2, RS3, RS4, RS5, CA;
	}
	
	public interface OnChoseOnClickListener{
		public void onChooseOnClick(ReasonSave save); 
	}
}
