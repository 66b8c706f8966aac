/*
 * Thin wrappers over PreferenceTool for notification red-dot flags and message timestamps. Every
 * save puts one value and commits at once. Absent flags read as false and absent times as -1.
 */
package com.drarono.autoownershome.utils.preferencetool;

import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;

public class MessagePushPreferenceUtils {
	
	public final static String SP_MESSAGE_POINT="message_point";
	
	public final static String SP_MESSAGE_TIME="message_time";
	
	public final static String SP_MESSAGE_TIME_MAIN = "message_time_main";
	
	public final static String SP_PUSH_COMMM_POINT = "push_comm_point";
	
	/**
	 * 保存消息推送时间
	 * 
	 * @param time
	 */
	public static void saveMessageTime(String time){
		// The time string is turned into milliseconds by TimeUtil.getDateMills before storing, so
		// getSaveMessageTime returns a long rather than the original text.
		PreferenceTool.put(SP_MESSAGE_TIME, TimeUtil.getDateMills(time));
		PreferenceTool.commit();
	}
	

	public static long getSaveMessageTime(){
		return PreferenceTool.get(SP_MESSAGE_TIME,-1L);
	}	

	public static boolean getMessagePoint() {
		return PreferenceTool.get(SP_MESSAGE_POINT,false);
	}

	/**
	 * No method in this class writes this key, so -1 here means nothing has been stored.
	 */
	public static long getMessageTimeMain() {
		return PreferenceTool.get(SP_MESSAGE_TIME_MAIN,-1L);
	}
	/**
	 * 是否有红点 小爱通知 true  有红点
	 * @return
	 */
	public static boolean getPushMessagePoint() {
		return PreferenceTool.get(SP_PUSH_COMMM_POINT,false);
	}
	/**
	 * 保存是否有红点 
	 */
	public static void savePushMessagePoint(boolean isPoint){
		PreferenceTool.put(SP_PUSH_COMMM_POINT, isPoint);
		PreferenceTool.commit();
	}
	
	public static void saveMessagePoint(boolean isPoint){
		PreferenceTool.put(SP_MESSAGE_POINT, isPoint);
		PreferenceTool.commit();
	}
}
