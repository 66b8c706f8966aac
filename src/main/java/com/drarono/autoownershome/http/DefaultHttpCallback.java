package com.drarono.autoownershome.http;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToastUtil;

/**
 * @param <Result>
 */
public abstract class DefaultHttpCallback<Result> implements HttpCallBack<Result> {

    public DefaultHttpCallback() {
    }

    /**
     * Shows a toast telling whether the network is missing or the data was bad.
     * 
     * @param e
     *            http异常
     */
    @Override
    public void onException(Exception e) {
        // A null exception shows no message.
        if (e != null) {

            // Connectivity is checked when the error is reported, so the toast reflects the
            // network state at that moment.
            if (!NetUtil.isCheckNet(AutoOwnersHomeApplication.getInstance().getApplicationContext())) {

                ToastUtil.showMessageLong(AutoOwnersHomeApplication.getInstance(), R.string.no_net_work);
            } else {

                ToastUtil.showMessageLong(AutoOwnersHomeApplication.getInstance(), R.string.dataexception);
            }
        }
    }

}
