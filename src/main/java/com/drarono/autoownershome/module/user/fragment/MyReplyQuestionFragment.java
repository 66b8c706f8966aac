/*
 * Configures UserQuestFragment with the type "myanswer2" and no request type; how these values are
 * used is decided in UserQuestFragment.
 */
package com.drarono.autoownershome.module.user.fragment;

/**
 * 我回答的Fragment
 */
public class MyReplyQuestionFragment extends UserQuestFragment {
    @Override
    protected String getType() {
        return "myanswer2";
    }

    @Override
    protected String getRequestType() {
        return null;
    }
}
