/*
 * Runs MyPartFragment in answered-question mode, using the reply adapter and the WebInterface
 * loader.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyPartReplyQuestionFragment extends MyPartFragment {
    @Override
    protected String getType() {
        return "myreplyquestion";
    }

    @Override
    protected String getRequestType() {
        // Null is never sent, because getRequestType is read only on the topic path.
        return null;
    }
}
