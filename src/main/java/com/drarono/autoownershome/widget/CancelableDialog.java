/*
 * Shows a small fixed-size loading dialog with a message line and a close button that cancels the
 * dialog. The close button calls cancel(), which runs the OnCancelListener passed in, and the
 * window is sized to 250 by 70 dp through ToolBox.dip2px.
 */
package com.drarono.autoownershome.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.ToolBox;

public class CancelableDialog extends Dialog {
	ImageButton img_close;
	TextView txt_title;

	public CancelableDialog(Context context,
			DialogInterface.OnCancelListener onCancelListener) {
		super(context, R.style.CustomProgressDialog);
		// The listener is registered before the view is built. Passing null, as the one-argument
		// constructor does, lets the dialog be cancelled with no callback.
		setOnCancelListener(onCancelListener);
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.common_loading_dialog, null);
		img_close = (ImageButton) v.findViewById(R.id.btn_close);
		txt_title = (TextView) v.findViewById(R.id.comm_dialog_msg);
		setContentView(v);
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		WindowManager.LayoutParams lps = getWindow().getAttributes();
		lps.width = ToolBox.dip2px(context, 250);
		lps.height = ToolBox.dip2px(context, 70);
		getWindow().setAttributes(lps);
	}

	public CancelableDialog(Context context) {
		this(context, null);
	}

	public void setText(String msg) {
		txt_title.setText(msg);
	}

	public void setCloseVisible(boolean visible) {
		if (img_close != null) {
			if (visible) {
				img_close.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the button's space, so the message does not
				// shift when the button is hidden.
				img_close.setVisibility(View.INVISIBLE);
			}
		}
	}
}
