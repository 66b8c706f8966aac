/*
 * Runs MyPartFragment in topic mode, requesting the user's forum replies from AutoClubApi.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyPartReplyTopicFragment extends MyPartFragment {
    @Override
    protected String getType() {
        return "myreplytopic";
    }

    @Override
    protected String getRequestType() {
        // Becomes the "type" query parameter of each topic request.
        return "reply";
    }
}
