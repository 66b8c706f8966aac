/*
 * Shows a load-failure panel inflated from the obd_loadfail layout, with a title that callers can
 * set and a reload button that passes its clicks to a reloadBack listener.
 */
package com.drarono.autoownershome.obd.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;

public class ODBLoadFail extends LinearLayout {

    private Context mContext;

    public ODBLoadFail(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ODBLoadFail(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private reloadBack mBack;
    private TextView title;
    private TextView reload;

    private void init() {
        View view = View.inflate(mContext, R.layout.obd_loadfail, null);
        title = (TextView) view.findViewById(R.id.title);
        reload = (TextView) view.findViewById(R.id.reload);
        // A click before setReloadBack is called, or after it is given null, does nothing.
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBack != null) {
                    mBack.reload();
                }
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; they are set here because the layout was
        // inflated without a parent, so its root attributes were not applied.
        LinearLayout.LayoutParams params = new LayoutParams(-1, -2);
        view.setLayoutParams(params);
        addView(view);
    }

    /**
     * Both constructors run init, which binds title, before this can be called.
     */
    public void setTitle(String s) {
        title.setText(s);
    }

    public void setReloadBack(reloadBack back) {
        mBack = back;
    }

    public interface reloadBack {
        public void reload();
    }
}
