/*
 * Keeps one string per row in the common_quset table, in column str.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(CommonQuestModel.TABLE_NAME)
public class CommonQuestModel extends CachedModel
{
    public static final String TABLE_NAME = "common_quset";
    public static final String QUEST_STR = "str";

    @Column(QUEST_STR)
    private String mQuestStr;

    public String getmQuestStr() {
        return mQuestStr;
    }

    public void setmQuestStr(String mQuestStr) {
        this.mQuestStr = mQuestStr;
    }

    /**
     * Being static, this returns the column name "str", not any row's value; getmQuestStr returns
     * the stored string.
     */
    public static String getQuestStr() {
        return QUEST_STR;
    }
}
