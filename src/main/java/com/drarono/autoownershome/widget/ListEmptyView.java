/*
 * Placeholder view for empty lists: it inflates the list_empty_view layout into itself, shows
 * either the caller's message or the nodata string, and recolors its background and text when
 * updateUIByTheme is called with a Theme.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.ToolBox;

public class ListEmptyView extends RelativeLayout{
	private TextView mEmptyTextView;
	
	private String mEmptyString=null;
	
	public ListEmptyView(Context context)
	{
		super(context);

		initView();
	}

	public ListEmptyView(Context context, int emptyRes)
	{
		super(context);

            // The message must be stored before initView runs, because initView reads mEmptyString
            // only once to choose the text.
            mEmptyString=context.getString(emptyRes);

		initView();
	}
	
	public ListEmptyView(Context context, String emptyStr)
	{
		super(context);

            mEmptyString=emptyStr;

		initView();
	}
	
	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.list_empty_view, this);

		mEmptyTextView = (TextView) findViewById(R.id.empty_text);

		// A null or empty message falls back to R.string.nodata, and so does the one-argument
		// constructor, which leaves mEmptyString null.
		if (!TextUtils.isEmpty(mEmptyString))
			mEmptyTextView.setText(mEmptyString);
		else
			mEmptyTextView.setText(R.string.nodata);
	}
	
	
	/**
	 * 主题管理
	 * @param theme
	 */
	public void updateUIByTheme(Theme theme)
	{
		this.setBackgroundResource(theme.common_bg);
		mEmptyTextView.setTextColor(ToolBox.getColor(theme.txt_message_textcolor));
	}
}
