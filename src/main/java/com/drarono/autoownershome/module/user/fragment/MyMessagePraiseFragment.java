/*
 * Sets up the shared message list for praise messages, whose analysis key selects the topic-up
 * source key and clears the praise flag on refresh.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyMessagePraiseFragment extends MyLetterStationFragment {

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
        return "my-message-praise-click";
    }


}
