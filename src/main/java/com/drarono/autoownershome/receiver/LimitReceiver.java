/*
 * Schedules a daily 18:00 broadcast back to this receiver through AlarmManager, and on each
 * delivery posts a notification with tomorrow's limit numbers for the user's stored city.
 * setLimitNumNotificationAlarm must be called once to start the cycle. onReceive asks the
 * application's limit controller for tomorrow's numbers, using the city id saved under
 * "city_id_temp" or "201" when none is saved.
 */
package com.drarono.autoownershome.receiver;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.Calendar;
import java.util.Date;

/**
 * 文件名：LimitReceiver
 * 
 * 功能描述：提醒闹铃Broadcast
 * 
 */
public class LimitReceiver extends BroadcastReceiver {

	public static void setLimitNumNotificationAlarm(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 18);// 设置预约闹铃时间，、这里是18点
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Calendar calendar2 = Calendar.getInstance();

		// At 18:30 the first trigger becomes 18:00 tomorrow; at 17:59 it stays today, and
		// INTERVAL_DAY then repeats it every day.
		if (calendar2.after(calendar)) {// 当前时间是否在预约时间之后，如果是，闹铃时间定在明天
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// 每天这个时间提醒一次
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with an identical intent yields the same PendingIntent, so calling this
		// again replaces the existing alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, LimitReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}

	/**
	 * A fixed id makes each new limit notification replace the previous one rather than stacking.
	 */
	private static final int notifiId = 12;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 明日限号：用户所在城市，与车管家首页相同
		LimitModel limit = AutoOwnersHomeApplication.getInstance().getLimitController()
				.getTomorrowLimitNum(new Date(), PreferenceTool.get("city_id_temp", "201"));
		// Only status 1 produces a notification, and the text reads limitNo entries 0 and 1, so
		// the array needs at least two entries.
		if (limit != null && limit.getStatus() == 1) {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis())
					.setAutoCancel(true).setContentTitle(limit.getCityName() + "明日限行")
					.setContentText(limit.getLimitNo()[0] + " " + limit.getLimitNo()[1]);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifiId,
					mBuilder.build());
		}
	}
}
