/*
 * Gives its parent question fragment the type myquestion and a null request type; the status and
 * master id passed to the second constructor are only stored.
 */
package com.drarono.autoownershome.module.user.fragment;

public class MyAskQuestionFragment extends UserQuestFragment {

    private int Status;
    private int Masterid;

    public MyAskQuestionFragment() {
    }

    public MyAskQuestionFragment(int status, int masterid) {
        this.Status = status;
        this.Masterid = masterid;
    }

    @Override
    protected String getType() {
        return "myquestion";
    }

    @Override
    protected String getRequestType() {
        return null;
    }


}
