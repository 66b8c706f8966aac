/*
 * A ListView pull-to-refresh variant whose header shows no pull, release or refreshing text, while
 * the footer takes its labels from the app's string resources. It adds helpers to start a refresh
 * from code, switch pull-up loading on or off, show the last refresh time and apply a theme
 * background. Every constructor ends in init, so the labels are set however the view is created.
 */
package com.drarono.autoownershome.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.TimeUtil;

public class PullToRefreshListViewNew extends PullToRefreshListView {

    public PullToRefreshListViewNew(Context context) {
        super(context);
        init();
    }

    public PullToRefreshListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshListViewNew(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        init();
    }

    public PullToRefreshListViewNew(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * The proxy returned here is not used; the header and footer layouts are configured directly
     * below.
     */
    private void init() {
        getLoadingLayoutProxy();
        LoadingLayout header = getHeaderLayout();
        header.setPullLabel("");
        header.setReleaseLabel("");
        header.setRefreshingLabel("");

        LoadingLayout footer = getFooterLayout();
        footer.setPullLabel(getContext().getString(R.string.xlistview_footer_hint_normal));
        footer.setReleaseLabel(getContext().getString(R.string.xlistview_footer_hint_normal));
        footer.setRefreshingLabel(getContext().getString(R.string.xlistview_header_hint_loading));
    }


    /**
     * The refresh starts 100 ms later from the view's message queue, not during this call.
     */
    public void autoRefresh() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing();
            }
        }, 100);
    }

    public void setPullLoadEnable(boolean enable) {
        // BOTH adds the footer pull that loads more items; false keeps only pull-down refresh from
        // the start.
        if (enable) {
            setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void setRefreshTime(long millis) {
        getHeaderLayout().setLastUpdatedLabel(TimeUtil.getFormattedLastRefreshTime(millis));
    }

    public void setRefreshTime(String stringMillis) {
        getHeaderLayout().setLastUpdatedLabel(TimeUtil.getFormattedLastRefreshTime(stringMillis));
    }

    /**
     * Only the inner ListView's background changes; the header and footer keep theirs.
     */
    public void updateUIByTheme(Theme theme) {
        getRefreshableView().setBackgroundResource(theme.common_bg);
    }
}
