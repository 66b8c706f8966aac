/*
 * Stores and reads message and push settings through PreferenceTool, committing after each write.
 * The two message times are kept as millisecond values from DateUtils.getDateMills and read back
 * with -1 when nothing is saved. The other keys hold the red-dot flag, the push on/off choice, a
 * Baidu push marker and a pending tag to delete.
 */
package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.db.model.NormalQuestModel;

import java.util.ArrayList;

public class MessagePushPreferenceUtils {
    public static final String SP_MESSAGE_TIME = "message_time";
    public static final String SP_MESSAGE_TIME_MAIN = "message_time_main";
    public static final String SP_MESSAGE_POINT = "message_point";
    public static final String SP_PUSH_CHECK = "push_check";
    public static final String SP_BAIDU_PUSH = "baidu_push";
    public static final String SP_DELETE_TAG = "push_delete_tag";

    /**
     * Converts the update time string to milliseconds before storing it, so later reads compare
     * numbers, not strings.
     */
    public static void saveMessageTime(String updatetime) {
        PreferenceTool.put(SP_MESSAGE_TIME, DateUtils.getDateMills(updatetime));
        PreferenceTool.commit();
    }

    public static long getSaveMessageTime() {
        return PreferenceTool.get(SP_MESSAGE_TIME, -1L);
    }

    public static boolean getMessagePoint() {
        return PreferenceTool.get(SP_MESSAGE_POINT, false);
    }

    public static void saveMessageTimeMain(ArrayList<NormalQuestModel> mListData) {
        // Uses only the first item's update time. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        PreferenceTool.put(SP_MESSAGE_TIME_MAIN, DateUtils.getDateMills(mListData.get(0).getUpdatetime()));
        PreferenceTool.commit();
    }

    public static void saveMessageTimeMain(String updateTime) {
        PreferenceTool.put(SP_MESSAGE_TIME_MAIN, DateUtils.getDateMills(updateTime));
        PreferenceTool.commit();
    }

    public static long getMessageTimeMain() {
        return PreferenceTool.get(SP_MESSAGE_TIME_MAIN, -1L);
    }

    public static void saveMessageTime(ArrayList<NormalQuestModel> mListData) {
        PreferenceTool.put(SP_MESSAGE_TIME, DateUtils.getDateMills(mListData.get(0).getUpdatetime()));
        PreferenceTool.commit();
    }

    public static void saveMessagePoint(boolean showPoint) {
        PreferenceTool.put(SP_MESSAGE_POINT, showPoint);
        PreferenceTool.commit();
    }

    public static void savePushCheck(boolean check) {
        PreferenceTool.put(SP_PUSH_CHECK, check);
        PreferenceTool.commit();
    }

    public static boolean getPushCheck() {
        // Push defaults to on until the user saves a choice.
        return PreferenceTool.get(SP_PUSH_CHECK, true);
    }
    public static void saveBaiduPush() {
        // Only the key's presence carries meaning: a fixed value is written, and removeBaiduPush
        // clears it.
        PreferenceTool.put(SP_BAIDU_PUSH, "baidupush");
        PreferenceTool.commit();
    }

    public static String getBaiduPush() {
        return PreferenceTool.get(SP_BAIDU_PUSH);
    }
    public static void removeBaiduPush() {
        PreferenceTool.remove(SP_BAIDU_PUSH);
        PreferenceTool.commit();
    }
    public static void saveUnDeleteTag(String tag) {
        PreferenceTool.put(SP_DELETE_TAG, tag);
        PreferenceTool.commit();
    }

    public static String getUnDeleteTag() {
        return PreferenceTool.get(SP_DELETE_TAG);
    }
    public static void removeUnDeleteTag() {
        PreferenceTool.remove(SP_DELETE_TAG);
        PreferenceTool.commit();
    }
}
