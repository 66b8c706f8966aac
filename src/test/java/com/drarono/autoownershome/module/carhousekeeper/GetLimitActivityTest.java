/*
 * Checks the plate-limit screen reached from the car-keeping tab, and the daily reminder the home
 * tab schedules. The first test opens the grid once the limit icon is enabled and a limit request
 * has gone out. It then checks five days, and ten after the more button. The second test swaps the
 * limit reply for one dated today and tomorrow and waits for the tab to show tomorrow's digits. It
 * then fires the scheduled alarm and reads the single notification it posts.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import static com.drarono.autoownershome.StubServerRule.tap;
import static com.drarono.autoownershome.StubServerRule.waitFor;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.allTexts;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.last;
import static com.drarono.autoownershome.module.carhousekeeper.KeeperTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.GridView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.receiver.LimitReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;


/** Job 5: the plate limit of the coming days, five at a time, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class GetLimitActivityTest {

    @Rule
    public KeeperRule server = new KeeperRule();

    GetLimitActivity open() {
        final android.view.View limit = KeeperTests.openKeeperTab(server).findViewById(R.id.limit_img);
        // The icon is tapped only after it is enabled and the tab's own limit request is recorded,
        // so the tap does not race that request.
        waitFor(() -> limit.isEnabled() && last(server.server(), "/webapi/limit.ashx") != null);
        tap(limit);
        return KeeperTests.follow(server, GetLimitActivity.class);
    }

    @Test
    public void limitDaysShowFiveAtATime() throws Exception {
        GetLimitActivity page = open();
        final GridView grid = (GridView) page.findViewById(R.id.master_gridView);
        // The grid has no adapter until the limit data is bound.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("限号", text(page.getWindow().getDecorView(), R.id.title_name));
        // The grid starts at five days; the more button raises it to ten.
        assertEquals(5, grid.getAdapter().getCount());
        // Each cell reads its day label, then its two digits; today and tomorrow get words, later
        // days MM/dd.
        assertEquals(Arrays.asList("今天", "1", "6"), allTexts(grid.getAdapter().getView(0, null, grid)));
        assertEquals(Arrays.asList("明天", "2", "7"), allTexts(grid.getAdapter().getView(1, null, grid)));
        assertEquals(Arrays.asList("05/08", "3", "8"), allTexts(grid.getAdapter().getView(2, null, grid)));
        tap(page.findViewById(R.id.more_btn));
        assertEquals(10, grid.getAdapter().getCount());
        // A day with no limit reads 不限.
        assertEquals(Arrays.asList("05/11", "不", "限"), allTexts(grid.getAdapter().getView(5, null, grid)));
        // The limit request carries the user's city id, 201.
        assertEquals("201", last(server.server(), "/webapi/limit.ashx").params.get("cityid"));
    }

    @Test
    public void homeSetsTheDailyLimitReminderAtSixThatTellsTomorrowsDigits() throws Exception {
        // The reply dates must match the device clock, so they are formatted from the current date
        // rather than fixed.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // reply copies the reply folder, restarts a private server on the copy and overwrites this
        // one file, so only this test sees these two days.
        server.reply("api.carapp.example/webapi/limit.ashx", "[{\"cityId\": 201, \"cityName\": \"北京\", \"limitdate\": \""
                + day.format(new java.util.Date()) + "\", \"status\": 1, \"limitNo\": [1, 6]}, {\"cityId\": 201, \"cityName\": \"北京\", "
                + "\"limitdate\": \"" + day.format(tomorrow.getTime()) + "\", \"status\": 1, \"limitNo\": [2, 7]}]");
        final android.view.View home = KeeperTests.openKeeperTab(server);
        // Tomorrow's second digit reading 7 shows the reply has been parsed, after which the alarm
        // is looked for.
        waitFor(() -> "7".equals(text(home, R.id.limit_num_tomorrow_iv02)));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm limit = null;
        // Alarms are matched by the receiver class their pending intent targets; the last match is
        // kept.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (LimitReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                limit = alarm;
            }
        }
        assertNotNull(limit);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(limit.getTriggerAtMs());
        // The reminder fires at 18:00 local time and repeats once a day.
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, limit.getIntervalMs());
        // At six the reminder tells tomorrow's digits of the user's city.
        limit.operation.send();
        // Sending the pending intent only queues the broadcast; idling the main looper delivers it
        // to LimitReceiver.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).size());
        android.app.Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("北京明日限行", shadowOf(notice).getContentTitle().toString());
        // Tomorrow's digits [2, 7] are joined with a space.
        assertEquals("2 7", shadowOf(notice).getContentText().toString());
    }
}
