/*
 * Configures MyBBsFragment for posted topics: type "6", request type "topic", and the analytics
 * key "bbs-mine-post-item-click".
 */
package com.drarono.autoownershome.module.user.fragment;

public class MySendTopicFragment extends MyBBsFragment {
    @Override
    protected String getType() {
        return "6";
    }

    @Override
    protected String getRequestType() {
        return "topic";
    }

    @Override
    protected String getAnalysisKey() {
        return "bbs-mine-post-item-click";
    }
}
