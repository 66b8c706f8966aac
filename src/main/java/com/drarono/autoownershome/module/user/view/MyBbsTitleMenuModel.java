/*
 * A title-bar tab that inflates its own layout and offers setters for the label, its enabled state
 * and an arrow icon. The label is found under an id also used by the base title item, but looked
 * up inside this class's own layout.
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

/**
 * 我的 - 论坛 标题栏
 */
public class MyBbsTitleMenuModel extends RelativeLayout {
	private View myView;
	private Context myContext;

	public MyBbsTitleMenuModel(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.myContext = context;
		initView();
	}

	private void initView() {
		myView = LayoutInflater.from(myContext).inflate(R.layout.my_bbs_title_menu, null, true);

		addView(myView);
	}

	public void SetText(int resid) {
		((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setText(resid);
	}

	public void setText(String text) {
		((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setText(text);
	}

	/**
	 * Only the enabled state changes here; unlike the base title item, text size and underline are
	 * left as they are.
	 */
	public void SetChecked(boolean ischeck) {
		if (ischeck) {
			((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setEnabled(true);
		}
		else {
			((TextView) myView.findViewById(R.id.my_base_title_menu_text_tv)).setEnabled(false);
		}

	}

	/**
	 * GONE rather than INVISIBLE, so a hidden arrow takes no space in the layout.
	 */
	public void SetArrowDisplay(boolean isdisplay){
		if(isdisplay){
			((ImageView) myView.findViewById(R.id.ac_base_title_menu_arrow_iv)).setVisibility(View.VISIBLE);
		}else{
			((ImageView) myView.findViewById(R.id.ac_base_title_menu_arrow_iv)).setVisibility(View.GONE);
		}
	}
}
