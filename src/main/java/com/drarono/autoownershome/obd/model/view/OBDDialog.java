/*
 * Shows a confirm or cancel dialog. The constructor takes the message and both button labels, and
 * onCreate applies them to the inflated layout. Both buttons share one listener class, which
 * switches on the tapped view id and forwards to the ClickListenerInterface registered with
 * setClicklistener.
 */
package com.drarono.autoownershome.obd.model.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class OBDDialog extends Dialog {
	private String mText;
	private String confirmButtonText;
	private String cacelButtonText;
	private Context context;
	private ClickListenerInterface clickListenerInterface;

	public OBDDialog(Context context, String mText, String confirmButtonText, String cacelButtonText) {
		super(context, R.style.obddialog);
		this.context = context;
		this.mText = mText;
		this.confirmButtonText = confirmButtonText;
		this.cacelButtonText = cacelButtonText;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.init();
	}
	
	private void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.obd_dialog, null);
		setContentView(view);
		TextView tvText = (TextView) view.findViewById(R.id.obd_dialog_text);
		TextView tvConfirm = (TextView) view.findViewById(R.id.obd_dialog_ok);
		TextView tvCancel = (TextView) view.findViewById(R.id.obd_dialog_cancel);
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel.setOnClickListener(new clickListener());
		tvText.setText(mText);
		tvConfirm.setText(confirmButtonText);
		tvCancel.setText(cacelButtonText);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
		// The cast truncates, so a 1080-pixel screen gives a window width of 864.
		lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
		dialogWindow.setAttributes(lp);
	}
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// setClicklistener must have been called before a button is tapped, since the stored
			// interface is called directly. Nothing here dismisses the dialog, so closing is left
			// to the callbacks.
			int id = v.getId();
			switch (id) {
			case R.id.obd_dialog_ok:
				clickListenerInterface.doConfirm();
				break;
			case R.id.obd_dialog_cancel:
				clickListenerInterface.doCancel();
				break;
			}
		}
	};
	public interface ClickListenerInterface {

		public void doConfirm();

		public void doCancel();
	}
}
