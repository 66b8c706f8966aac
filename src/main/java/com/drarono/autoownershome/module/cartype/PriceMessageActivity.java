/*
 * Shows a fixed text resource under a title bar whose back button finishes the activity. When the
 * theme changes, updateUIByTheme recolours the title background, the back button and the message
 * text.
 */
package com.drarono.autoownershome.module.cartype;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.ToolBox;

/**
 * 报价说明: what the dealer quotes on DealerActivity are, opened from its price image.
 */
public class PriceMessageActivity extends BaseFragmentActivity {
    private TitleView mTitleView;
    private TextView mMessageTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_price_message);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText(getString(R.string.price_message_title));
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The message is a string resource, so the page has nothing to load.
        mMessageTxt = (TextView) findViewById(R.id.price_message_txt);
        mMessageTxt.setText(R.string.price_message);
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // mCurrentTheme guards against restyling twice for the same theme, and the base call runs
        // in both cases.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mTitleView.setTitleViewBackground(theme.common_title_bg);
            mTitleView.setLeftImgBtnBackground(theme.common_title_back);
            mMessageTxt.setTextColor(ToolBox.getColor(theme.news_item_content));
        }
        super.updateUIByTheme(theme);
    }
}
