/*
 * Static navigation helpers for the OBD screens. Each builds an explicit Intent for one activity
 * class and starts it from the given context. None sets flags, and only obd_Checked adds an extra.
 */
package com.drarono.autoownershome.obd.tools;

import android.content.Context;
import android.content.Intent;

import com.drarono.autoownershome.obd.activity.OBDAlarmHistory;
import com.drarono.autoownershome.obd.activity.OBDBindDeviceActivity;
import com.drarono.autoownershome.obd.activity.OBDCarData;
import com.drarono.autoownershome.obd.activity.OBDChecked;
import com.drarono.autoownershome.obd.activity.OBDChecking;
import com.drarono.autoownershome.obd.activity.OBDControlAnalysis;
import com.drarono.autoownershome.obd.activity.OBDFindCar;
import com.drarono.autoownershome.obd.activity.OBDLampExplain;
import com.drarono.autoownershome.obd.activity.OBDMyDevice;
import com.drarono.autoownershome.obd.activity.OBDOilWearAnalysis;

public class OBDLogic {
    /**
     * 打开行车分析页面
     */
    public static void openOBDControlAnalysisActivity(Context context) {
        // The context should be an Activity; starting an activity from another kind of context
        // requires FLAG_ACTIVITY_NEW_TASK, which none of these helpers add.
        Intent intent = new Intent(context, OBDControlAnalysis.class);
        context.startActivity(intent);
    }

    /**
     * 打开油耗分析页面
     */
    public static void openOBDOilWearAnalysisActivity(Context context) {
        Intent intent = new Intent(context, OBDOilWearAnalysis.class);
        context.startActivity(intent);
    }

    /**
     * 车况检测按钮跳转
     */
    public static void obd_CarData(Context context) {
        // Opens OBDCarData; each obd_ method here maps one button to exactly one screen.
        Intent intent = new Intent(context, OBDCarData.class);
        context.startActivity(intent);
    }

    /**
     * 警报历史按钮跳转
     */
    public static void obd_AlarmHistory(Context context) {
        Intent intent = new Intent(context, OBDAlarmHistory.class);
        context.startActivity(intent);
    }

    /**
     * 灯警解释按钮跳转
     */
    public static void obd_LampExplain(Context context) {
        Intent intent = new Intent(context, OBDLampExplain.class);
        context.startActivity(intent);
    }

    /**
     * 正在检测
     */
    public static void obd_Checking(Context context) {
        // Opens OBDChecking without passing any data; check results travel only through
        // obd_Checked's extra.
        Intent intent = new Intent(context, OBDChecking.class);
        context.startActivity(intent);
    }

    /**
     * 检测故障按钮跳转
     */
    public static void obd_Checked(Context context, String contentJson) {
        Intent intent = new Intent(context, OBDChecked.class);
        // The JSON text goes under the key "contentJson", so OBDChecked must read that exact key;
        // a null value is stored as a null extra.
        intent.putExtra("contentJson", contentJson);
        context.startActivity(intent);
    }

    /**
     * 我的设备按钮跳转
     */
    public static void obd_Mydevice(Context context) {
        Intent intent = new Intent(context, OBDMyDevice.class);
        context.startActivity(intent);
    }

    /**
     * 扫描绑定设备页的绑定按钮跳转
     */
    public static void obd_bindDevice(Context context) {
        // Opens OBDBindDeviceActivity with no extras, so that screen starts without data from this
        // call.
        Intent intent = new Intent(context, OBDBindDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开寻车界面
     *
     * @param context
     */
    public static void openOBDFindCarActivity(Context context) {
        // Opens OBDFindCar the same way as the other openers, with no extras.
        Intent intent = new Intent(context, OBDFindCar.class);
        context.startActivity(intent);
    }

}
