/*
 * Configures MyBBsFragment with type "7", request type "reply" and the analytics key
 * "bbs-mine-reply-item-click". Its sibling MySendTopicFragment uses "6" and "topic".
 */
package com.drarono.autoownershome.module.user.fragment;

/**
 * 我回复的帖子Fragment
 */
public class MyReplyTopicFragment extends MyBBsFragment {
    @Override
    protected String getType() {
        return "7";
    }

    @Override
    protected String getRequestType() {
        return "reply";
    }

    @Override
    protected String getAnalysisKey() {
        return "bbs-mine-reply-item-click";
    }
}
