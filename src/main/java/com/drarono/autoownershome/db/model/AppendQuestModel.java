package com.drarono.autoownershome.db.model;

/**
 * database appendquestion
 * 
 * @file AppendQuestModel.java
 * 
 */
public class AppendQuestModel {
    /**
     * Plain holder with no table or column annotations and no cursor constructor. Both fields stay
     * null after the no-argument constructor until the setters run.
     */
    private String mAppendQuest;
    private String mTime;

    /**
     * create model object
     **/
    public AppendQuestModel() {

    }

    /**
     * 
     * @param appendquest last appendquestion
     * @param time last time of append question
     */
    public AppendQuestModel(String appendquest, String time) {
        this.mAppendQuest = appendquest;
        this.mTime = time;
    }

    public String getAppendQuest() {
        return mAppendQuest;
    }

    public String getTime() {
        return mTime;
    }

    public void setAppendQuest(String appendQuest) {
        this.mAppendQuest = appendQuest;
    }

    public void setTime(String time) {
        this.mTime = time;
    }
}
