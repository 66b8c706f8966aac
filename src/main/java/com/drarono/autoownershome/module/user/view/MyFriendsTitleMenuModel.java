/*
 * A title-bar tab pairing a label with a count text, both in one layout inflated into this view at
 * construction. SetChecked switches the pair together between a focused and an unfocused look,
 * while the two text setters only change content.
 */
package com.drarono.autoownershome.module.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Value;

public class MyFriendsTitleMenuModel extends RelativeLayout {
	private View myView;
	private Context myContext;

	public MyFriendsTitleMenuModel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.myContext = context;
		initView();
	}

	private void initView() {
		myView = LayoutInflater.from(myContext).inflate(R.layout.my_friend_title_menu, null, true);

		addView(myView);
	}

	public void SetText(int resid) {
		((TextView) myView.findViewById(R.id.my_friend_title_menu_text_tv)).setText(resid);
	}
	
	public void SetCountText(String s) {
		((TextView) myView.findViewById(R.id.my_friend_count_text_tv)).setText(s);
	}

	/**
	 * Label and count are enabled or disabled together, so any state-based styling on them stays
	 * in step; only the label's size changes, between the focus and unfocus second-title
	 * dimensions, and the underline is shown or removed with GONE.
	 */
	public void SetChecked(boolean ischeck) {
		if (ischeck) {
			((TextView) myView.findViewById(R.id.my_friend_title_menu_text_tv)).setEnabled(true);
			((TextView) myView.findViewById(R.id.my_friend_count_text_tv)).setEnabled(true);
			((TextView) myView.findViewById(R.id.my_friend_title_menu_text_tv)).setTextSize(Value.GetDimenSp(R.dimen.second_title_focus_text_size));

			myView.findViewById(R.id.my_friend_title_menu_text_underline_v).setVisibility(View.VISIBLE);
		}
		else {
			((TextView) myView.findViewById(R.id.my_friend_title_menu_text_tv)).setEnabled(false);
			((TextView) myView.findViewById(R.id.my_friend_count_text_tv)).setEnabled(false);
			((TextView) myView.findViewById(R.id.my_friend_title_menu_text_tv)).setTextSize(Value.GetDimenSp(R.dimen.second_title_unfocus_text_size));

			myView.findViewById(R.id.my_friend_title_menu_text_underline_v).setVisibility(View.GONE);
		}

	}
}
