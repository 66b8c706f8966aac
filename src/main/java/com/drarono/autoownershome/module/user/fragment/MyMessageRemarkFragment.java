/*
 * Sets up the shared message list for remark messages, whose analysis key selects the topic post,
 * forward and post-reply source keys.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyMessageRemarkFragment extends MyLetterStationFragment {
    @Override
    protected String getType() {
        return "23";
    }

    @Override
    protected String getRequestType() {
        return "drarono.systemmessage.get";
    }



    @Override
    protected String getAnalysisKey() {
        return "my-message-remark-click";
    }
}
