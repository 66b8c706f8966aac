/*
 * Sets up the shared message list for the "other" category, whose analysis key selects the
 * club-event source keys and empty-state text.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyMessageOtherFragment extends MyLetterStationFragment {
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
        return "my-message-other-click";
    }
}
