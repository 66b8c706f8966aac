/*
 * A tab-style title item that inflates its own layout into itself when constructed, then restyles
 * it on demand: label text, a checked or unchecked look, and a new-message icon. Each setter looks
 * its child view up again in the inflated tree, so setters can be called in any order once the
 * constructor has run.
 */
package com.drarono.autoownershome.module.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Value;

public class MyBaseTitleMenuModel extends RelativeLayout {
	private View myView;
	private Context myContext;

	public MyBaseTitleMenuModel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.myContext = context;
		initView();
	}

	private void initView() {
		// With a null root the attach flag has no effect, so the tree comes back detached and is
		// added below; its root's layout_ attributes from XML are not applied.
		myView = LayoutInflater.from(myContext).inflate(R.layout.my_base_title_menu, null, true);

		addView(myView);
	}

	public void SetText(int resid) {
		((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setText(resid);
	}

	public void setText(String text) {
		((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setText(text);
	}

	/**
	 * Checked enables the label, uses the title text size and shows the underline; unchecked
	 * disables it, uses the second-title focus size and removes the underline with GONE so it
	 * takes no space.
	 */
	public void SetChecked(boolean ischeck) {
		if (ischeck) {
			((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setEnabled(true);
			((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setTextSize(Value.GetDimenSp(R.dimen.title_text_size));

			myView.findViewById(R.id.my_base_title_menu_text_underline_v).setVisibility(View.VISIBLE);
		}
		else {
			((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setEnabled(false);
			((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setTextSize(Value.GetDimenSp(R.dimen.second_title_focus_text_size));

			myView.findViewById(R.id.my_base_title_menu_text_underline_v).setVisibility(View.GONE);
		}

	}

	public void SetNewMessage(boolean hasmessage) {
		if (hasmessage) {
			((ImageView) myView.findViewById(R.id.ac_base_title_menu_message_iv)).setVisibility(View.VISIBLE);
		}
		else {
			((ImageView) myView.findViewById(R.id.ac_base_title_menu_message_iv)).setVisibility(View.GONE);
		}
	}
}
