/*
 * Reuses the letter-station fragment for system messages by supplying its own type code, request
 * method name and analytics key.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyMessageFragment extends MyLetterStationFragment {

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
        return "my-message-click";
    }
}
