/*
 * Works out the next 9:00 local time as a Calendar in setNotificationAlarm, while onReceive leaves
 * incoming broadcasts unhandled.
 */
package com.drarono.autoownershome.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 提醒闹铃Broadcast
 * 
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	public static void setNotificationAlarm(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 9);// 设置预约闹铃时间，、这里是9点
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Calendar calendar2 = Calendar.getInstance();
		// after() is strict, so at exactly 9:00:00.000 the target stays today; at 9:00:01 it moves
		// to 9:00 tomorrow.
		if (calendar2.after(calendar)) {// 当前时间是否在预约时间之后，如果是，闹铃时间定在明天
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
