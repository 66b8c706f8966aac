/*
 * Shows the explanation screen for one dashboard indicator lamp. The activity inflates its layout
 * and sets up a title bar with a back button and a fixed title. It then reads an integer
 * "position" from the launching intent and fills one image view and up to four text views with
 * that lamp's picture and Chinese text. Positions 0 to 51 each select one branch of a long if/else
 * chain, and branch n uses drawable obd_pic_(n+1). Only some branches reveal the warning layout
 * and write the third text view, which hold an extra caution. The back button is the only user
 * interaction, and it closes the activity through onClick.
 */
package com.drarono.autoownershome.obd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;

/**
 * Acts as its own click listener, so onClick receives taps from every view this is attached to; in
 * onCreate that is only the back image.
 */
public class OBDLampExplainInfo extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Title bar back image; tapping it closes the screen.
     */
    private ImageView login_back;
    /**
     * Gets the lamp picture as a background resource rather than an image source, so the picture
     * is drawn behind any foreground drawable the view carries.
     */
    private ImageView obd_lamp_img;
    /**
     * Centre title text, set to one fixed literal for every lamp.
     */
    private TextView login_register_publiccenter;
    /**
     * Right side title text, hidden in onCreate because this screen has no right action.
     */
    private TextView login_register_publicright;
    /**
     * Lamp name, written by every branch of the position chain.
     */
    private TextView obd_textview_one;
    /**
     * Short statement of what the lamp means, written by every branch.
     */
    private TextView obd_textview_two;
    /**
     * Main advice text, written by every branch; position 38 sets only a dash here because its
     * content is all caution.
     */
    private TextView obd_lamp_sectextview;
    /**
     * Caution text; only the branches that also reveal warnlayout write it, so for the other lamps
     * it keeps whatever the layout gives it.
     */
    private TextView obd_lamp_thirdtextview;
    /**
     * Container for the caution block. This class only ever sets it VISIBLE and never hides it, so
     * for lamps without a caution its look depends on the layout's default visibility.
     */
    private LinearLayout warnlayout;

    /**
     * Does all the work in one pass. The content view is set first because every findViewById
     * below searches that layout and would find nothing before it. Then come the title bar setup,
     * the content view lookups and, last, the lamp-specific content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obd_lampexplaininfo);
        login_back = (ImageView) findViewById(R.id.login_back);
        // Replaces the back image's background with a selector drawable, so its look follows the
        // pressed state.
        login_back.setBackgroundResource(R.drawable.titlebar_back_button_selector);
        // Without this listener registration onClick would never see the back tap, and the back
        // image would do nothing.
        login_back.setOnClickListener(this);
        login_register_publiccenter = (TextView) findViewById(R.id.login_register_publiccenter);
        login_register_publiccenter.setText("指示灯说明");
        login_register_publicright = (TextView) findViewById(R.id.login_register_publicright);
        // GONE rather than INVISIBLE, so the hidden text takes no space in the title bar.
        login_register_publicright.setVisibility(View.GONE);
        obd_lamp_img = (ImageView) findViewById(R.id.obd_lamp_img);
        // These lookups must come before the branch chain, which writes to each of these fields.
        obd_textview_one = (TextView) findViewById(R.id.obd_textview_one);
        obd_textview_two = (TextView) findViewById(R.id.obd_textview_two);
        obd_lamp_sectextview = (TextView) findViewById(R.id.obd_lamp_sectextview);
        obd_lamp_thirdtextview = (TextView) findViewById(R.id.obd_lamp_thirdtextview);
        warnlayout = (LinearLayout) findViewById(R.id.warnlayout);

        // The position of the selected lamp decides which picture and explanation are shown
        int position = getIntent().getExtras().getInt("position");
        // Each branch tests one constant, so the chain is checked top to bottom; position 51
        // matches only after 51 failed tests. A position outside 0 to 51, such as -1 or 52,
        // matches no branch and leaves every content view as the layout defines it. Bundle.getInt
        // returns 0 when the key is absent, so an intent whose extras lack "position" shows this
        // first entry.
        if (position == 0) {
            // Branches with a caution follow one pattern: reveal warnlayout, set the image, set
            // both header texts, then the advice text and the caution text.
            warnlayout.setVisibility(View.VISIBLE);
            // The image index is the position plus one. For example, position 0 uses obd_pic_1,
            // position 9 uses obd_pic_10 and position 51 uses obd_pic_52.
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_1);
            obd_textview_one.setText("安全带");
            obd_textview_two.setText("安全带指示灯");
            obd_lamp_sectextview.setText("请将驾驶员和副驾驶员侧的安全带系上");
            obd_lamp_thirdtextview.setText("从某一特定车速起还会发出一声声音警告信息。");
        } else if (1 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_2);
            obd_textview_one.setText("安全气囊和安全带张紧器");
            obd_textview_two.setText("安全气囊和安全带张紧系统故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障");
            obd_lamp_thirdtextview.setText("立即检查安全气囊和安全带拉紧器是否出现故障，否则可能存在发生交通事故时无法激活该系统的危险-有生命危险。");
        } else if (2 == position) {
            // This branch has no caution, so only the image and three text views change and
            // warnlayout is left untouched.
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_3);
            obd_textview_one.setText("便携式智能钥匙");
            obd_textview_two.setText("钥匙不在车内");
            obd_lamp_sectextview.setText("无线遥控钥匙已不在汽车中，关闭发动机后,启动的发动机将会关闭。");
        } else if (3 == position) {
            // Positions 3 and 4 share the lamp name and the advice text. Only the image (obd_pic_4
            // versus obd_pic_5) and the description line set them apart.
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_4);
            obd_textview_one.setText("变速箱故障");
            obd_textview_two.setText("出现系统故障时，变速箱切换为应急运行模式。");
            obd_lamp_sectextview.setText("继续行驶可能导致损坏，请联系维修站排除故障。");
        } else if (4 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_5);
            obd_textview_one.setText("变速箱故障");
            obd_textview_two.setText("出现系统故障时，变速箱无倒档。");
            obd_lamp_sectextview.setText("继续行驶可能导致损坏，请联系维修站排除故障。");
        } else if (5 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_6);
            obd_textview_one.setText("车道保持辅助系统");
            obd_textview_two.setText("车道保持辅助系统工作");
            obd_lamp_sectextview.setText("系统处于待命状态，如果在越过标记线前打了转向灯，那么就不会有警告，因为系统接受有目的的换道。");
            obd_lamp_thirdtextview.setText("系统无法将车辆保持在行驶车道上。系统只是通过振动警告向驾驶员提醒车辆脱离行驶车道。");
        } else if (6 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_7);
            obd_textview_one.setText("灯泡故障指示灯");
            obd_textview_two.setText("一个或多个灯泡失灵");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障");
            obd_lamp_thirdtextview.setText("不得自行更换气体放电灯泡（氙气）的大灯灯泡！对于气体放电灯泡，必须作为高压部件正确处理-有生命危险！");
        } else if (7 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_8);
            obd_textview_one.setText("点火开关");
            obd_textview_two.setText("点火开关故障");
            obd_lamp_sectextview.setText("不要关闭点火开关，因为可能无法重启，请立即驶往维修站排除故障。");
        } else if (8 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_9);
            obd_textview_one.setText("点火开关");
            obd_textview_two.setText("点火锁有故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障");
        } else if (9 == position) {
            // Position 9 and position 10 both cover the stability system; only 10 reveals the
            // caution block.
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_10);
            obd_textview_one.setText("电控行车稳定系统（ESP OFF）");
            obd_textview_two.setText("指示灯亮起");
            obd_lamp_sectextview.setText("用按钮关闭了电控行车稳定系统");
        } else if (10 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_11);
            obd_textview_one.setText("电控行车稳定系统（ESP）");
            // Several lamp states are joined with semicolons in one string, and the advice text
            // below explains them in the same order.
            obd_textview_two.setText("指示灯闪烁;指示灯亮起;指示灯和ABS指示灯亮起");
            obd_lamp_sectextview.setText("ESP或者ASR（驱车防滑控制系统）正在干预调整。ESP电控行车稳定系统曾受系统条件制约被切断。停稳车辆，关闭再打开点火开关，如果该装置重新恢复了全部功能，此指示灯便会熄灭。制动防抱死系统或者电子差速锁闭系统存在故障，请小心驾驶车辆驶往维修站排除故障。");
            // The same caution string is used again at position 40.
            obd_lamp_thirdtextview.setText("汽车仍可常规制动，但没有ABS功能。");
        } else if (11 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_12);
            obd_textview_one.setText("电控驻车制动器");
            obd_textview_two.setText("驻车制动器存在故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障。");
        } else if (12 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_13);
            obd_textview_one.setText("定速巡航装置");
            obd_textview_two.setText("定速巡航装置启动");
            // Like most entries this branch fills only the first three text views, so the caution
            // view keeps its layout value.
            obd_lamp_sectextview.setText("定速巡航装置能够使本车按从30km/h起的某个恒定的车速行驶。储存的车速和绿色指示灯显示在显示屏中。关闭开关或踏下制动踏板可取消定速巡航功能。");
        } else if (13 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_14);
            obd_textview_one.setText("动态大灯距离调整");
            obd_textview_two.setText("大灯照明距离调整故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障，因为你可能对其它车辆造成炫目。");
        } else if (14 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_15);
            obd_textview_one.setText("动态转向系统");
            obd_textview_two.setText("动态转向系统故障");
            obd_lamp_sectextview.setText("请马上降低速度驶往维修站排除故障。");
            obd_lamp_thirdtextview.setText("尽快让专业维修站排除动态转向系统的故障，否则有事故危险！");
        } else if (15 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_16);
            obd_textview_one.setText("发电机");
            obd_textview_two.setText("发电机或者汽车电子设备存在故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障");
            obd_lamp_thirdtextview.setText("因为此时汽车由蓄电池供电，所以应当关闭那些不必要的电器。");
        } else if (16 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_17);
            obd_textview_one.setText("发动机功率电子控制系统");
            obd_textview_two.setText("发动机功率电子控制系统有故障。");
            obd_lamp_sectextview.setText("请马上降低速度，立即驶往维修站检查发动机。");
        } else if (17 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_18);
            obd_textview_one.setText("发动机机油油位");
            obd_textview_two.setText("发动机机油油位过低");
            obd_lamp_sectextview.setText("请最多添加1升机油，可以继续行驶。");
        } else if (18 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_19);
            obd_textview_one.setText("发动机控制单元");
            obd_textview_two.setText("指示灯在点火开关打开时亮起，那么说明正在预热。");
            obd_lamp_sectextview.setText("如果指示灯没有亮起或者在行驶期间闪烁，那么说明发动机控制系统存在故障。请马上降低速度，立即驶往维修站检查发动机。");
        } else if (19 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_20);
            obd_textview_one.setText("发动机油感应器");
            obd_textview_two.setText("机油油位感应器损坏");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障。");
        } else if (20 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_21);
            obd_textview_one.setText("发动机机油压力");
            obd_textview_two.setText("发动机机油压力故障");
            obd_lamp_sectextview.setText("关闭发动机，不得继续行驶。请检查机油油位，必要时联系维修站排除故障。");
        } else if (21 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_22);
            obd_textview_one.setText("发动机机油油位");
            obd_textview_two.setText("机油液位过低");
            obd_lamp_sectextview.setText("必须马上加注发动机机油。");
        } else if (22 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_23);
            obd_textview_one.setText("光线/雨水感应器");
            obd_textview_two.setText("自动行车灯/雨刮装置损坏");
            obd_lamp_sectextview.setText("车灯开关位于AUTO（自动）时，近光灯持续接通。可以通过车灯开关来关闭和打开车灯。也可以像往常一样操作与雨水感应器无关的车窗玻璃雨刮器的所有功能。请立即驶往维修站排除故障。");
        } else if (23 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_24);
            obd_textview_one.setText("减震调节");
            obd_textview_two.setText("减震系统故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障。");
        } else if (24 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_25);
            // Positions 24 and 25 mirror each other: both advice texts follow the same sentence
            // pattern, differing only in the limit number, and the images are obd_pic_25 and
            // obd_pic_26.
            obd_textview_one.setText("警告限值1");
            obd_textview_two.setText("可在行驶中设定最高车速警告");
            obd_lamp_sectextview.setText("超过已存储的最高车速，便会出现警告限值1的指示灯。当车速降低到低于已存储的最高车速时，此符号再次消失。");
        } else if (25 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_26);
            obd_textview_one.setText("警告限值2");
            obd_textview_two.setText("提醒自己注意某一最高车速");
            obd_lamp_sectextview.setText("超过已存储的最高车速，便会出现警告限值2的指示灯。当车速降低到低于已存储的最高车速时，此符号再次消失。");
        } else if (26 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_27);
            obd_textview_one.setText("可调空气悬架");
            // Two lamp states (steady and flashing) are packed into one description string with no
            // separator, and the advice text covers both.
            obd_textview_two.setText("指示灯一直亮着说明可调空气悬架有系统故障指示灯闪烁时表示汽车处于极限位置高度");
            obd_lamp_sectextview.setText("应尽快到服务站排除故障。不要马上开动汽车，一旦汽车的高度重新保持平衡，指示灯便会停止闪烁，于是您便可以开动汽车了。");
        } else if (27 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_28);
            obd_textview_one.setText("冷却系统");
            obd_textview_two.setText("冷却液温度过高或过低");
            obd_lamp_sectextview.setText("关闭发动机，不得继续行驶。请检查冷却液液位，必要时请联系维修站排除故障。");
            obd_lamp_thirdtextview.setText("如果看到或听到蒸汽或冷却液从发动机舱排出，那么切勿打开发动机舱盖，否则会有烫伤危险！");
        } else if (28 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_29);
            // Positions 28, 29 and 51 all end with the same caution string.
            obd_textview_one.setText("轮胎气压监控系统");
            obd_textview_two.setText("轮胎气压系统故障");
            obd_lamp_sectextview.setText("打开点火开关后或在行驶时，出现TPMS，那么有故障存在，请立即驶往维修站排除故障。");
            obd_lamp_thirdtextview.setText("立即降低车速，同时避免剧烈的转向和制动操作。尽快停车，然后检查轮胎及充气压力。");
        } else if (29 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_30);
            // Positions 29 and 51 repeat each other's name, advice and caution texts. Only the
            // description line and the image (obd_pic_30 versus obd_pic_52) differ.
            obd_textview_one.setText("轮胎压力");
            obd_textview_two.setText("至少在一个车轮上轮胎严重失压");
            obd_lamp_sectextview.setText("停好车辆，检查这个或这些轮胎并进行更换或修理。检查并校准所有四个轮胎气压，必须在MIMI中储存轮胎气压值。");
            obd_lamp_thirdtextview.setText("立即降低车速，同时避免剧烈的转向和制动操作。尽快停车，然后检查轮胎及充气压力。");
        } else if (30 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_31);
            obd_textview_one.setText("清洗液液位");
            obd_textview_two.setText("清洗液液位过低");
            obd_lamp_sectextview.setText("请添加用于车窗玻璃清洗装置和大灯清洗装置的清洗液。");
        } else if (31 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_32);
            obd_textview_one.setText("拖车牵引装置");
            obd_textview_two.setText("拖车牵引装置在出现和缩回时没有正确卡止。");
            obd_lamp_sectextview.setText("请重复该过程。");
        } else if (32 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_33);
            obd_textview_one.setText("拖车转向信号装置");
            obd_textview_two.setText("制动装置已在拖车行驶状态时激活。");
            // This branch's description and advice texts differ in subject, but both are shown as
            // written, with no caution block.
            obd_lamp_sectextview.setText("在带挂车行驶的情况下，挂车或本车上的一个转向信号灯失灵时，不会通过指示灯以双倍速度闪烁指示。");
        } else if (33 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_34);
            obd_textview_one.setText("尾气检测系统");
            obd_textview_two.setText("尾气质量恶化并可能损坏尾气催化净化器的故障。");
            obd_lamp_sectextview.setText("请马上降低速度，立即驶往维修站检查发动机。");
        } else if (34 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_35);
            obd_textview_one.setText("无线遥控钥匙中的电池");
            obd_textview_two.setText("钥匙电池电压不足");
            obd_lamp_sectextview.setText("更换钥匙电池，更换方法见说明书或联系经销商。");
        } else if (35 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_36);
            obd_textview_one.setText("蓄电池充电");
            obd_textview_two.setText("蓄电池电压过低，通过行驶充电。");
            obd_lamp_sectextview.setText("如果行驶一段时间后驾驶员指南消失，说明蓄电池在行驶期间重新充足了电。如果指示灯没有消失，那么请立即驶往维修站排除故障。");
        } else if (36 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_37);
            obd_textview_one.setText("油箱系统");
            obd_textview_two.setText("油箱中大约还有10升燃油");
            obd_lamp_sectextview.setText("如果指示灯亮起并且出现驾驶员指南：油箱系统故障，那么说明油箱系统存在故障。请立即驶往维修站排除故障。");
        } else if (37 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_38);
            obd_textview_one.setText("雨刮");
            obd_textview_two.setText("雨刮有故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障。");
        } else if (38 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_39);
            obd_textview_one.setText("远光指示灯");
            obd_textview_two.setText("远光灯接通");
            // The advice text is only a dash because this lamp needs no action; the hazard is
            // carried by the caution text below.
            obd_lamp_sectextview.setText("--");
            obd_lamp_thirdtextview.setText("远光灯会给其它驾驶员造成炫目，有事故发生危险！因此，请只在不给他人造成炫目的情况下使用。");
        } else if (39 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_40);
            obd_textview_one.setText("运动型差速器");
            obd_textview_two.setText("温度过高或故障");
            obd_lamp_sectextview.setText("请减缓运动驾驶方式，直到温度再次位于正常范围且指示灯熄灭。必要时到服务站排除故障。");
        } else if (40 == position) {
            // Shares its caution string with position 10, the stability system entry that also
            // mentions the same braking fault.
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_41);
            obd_textview_one.setText("制动防抱死系统");
            obd_textview_two.setText("指示灯和ESP指示灯亮起");
            obd_lamp_sectextview.setText("制动防抱死系统或电子差速锁闭系统存在故障，请小心驾驶车辆驶往维修站排除故障。");
            obd_lamp_thirdtextview.setText("汽车仍可常规制动，但没有ABS功能。");
        } else if (41 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_42);
            obd_textview_one.setText("制动摩擦片");
            obd_textview_two.setText("制动摩擦片已磨损");
            obd_lamp_sectextview.setText("请立即驶往维修站并检查制动摩擦片");
        } else if (42 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_43);
            obd_textview_one.setText("制动系统");
            obd_textview_two.setText("制动系统仍有故障");
            obd_lamp_sectextview.setText("停好汽车，然后检查制动液液位！并寻求维修站帮助。");
            obd_lamp_thirdtextview.setText("如果和ABS指示灯、ESP指示灯一起亮起，那个ABS、ESP和制动力分配系统失灵。");
        } else if (43 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_44);
            obd_textview_one.setText("驻车制动器");
            obd_textview_two.setText("指示灯亮起;指示灯闪烁");
            // No caution block here either, even though the description lists two lamp states.
            obd_lamp_sectextview.setText("说明驻车制动器已关闭电控机械式驻车制动器，请立即驶往维修站排除故障。");
        } else if (44 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_45);
            obd_textview_one.setText("转速限值");
            obd_textview_two.setText("发动机控制系统有故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障");
        } else if (45 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_46);
            obd_textview_one.setText("转向锁止系统");
            obd_textview_two.setText("电子转向锁止系统有故障");
            obd_lamp_sectextview.setText("不要继续行驶。关闭点火开关后，点火锁被锁止，必要时请联系维修站排除故障。");
            // One of the caution branches, so it relies on warnlayout being made visible above to
            // show this text.
            obd_lamp_thirdtextview.setText("不允许牵引本车，因为汽车无法转向，有事故危险！");
        } else if (46 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_47);
            obd_textview_one.setText("转向信号装置");
            obd_textview_two.setText("转向信号灯或应急灯开启");
            obd_lamp_sectextview.setText("如果指示灯的闪烁速度比平常快约一倍，那么说明一个转向信号灯失灵，请联系维修站更换灯泡。");
        } else if (47 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_48);
            obd_textview_one.setText("自适应车灯");
            obd_textview_two.setText("自适应车灯故障");
            obd_lamp_sectextview.setText("请立即驶往维修站排除故障。");
        } else if (48 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_49);
            obd_textview_one.setText("自适应巡航控制系统");
            obd_textview_two.setText("绿色的指示灯亮起;红色的指示灯亮起");
            obd_lamp_sectextview.setText("识别出前方有行驶物体，根据前方车辆情况相应地控制车速。自适应巡航控制系统会自动使本车加速或制动。要求驾驶员接管驾驶，必须用脚制动器对本车制动。");
        } else if (49 == position) {
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_50);
            obd_textview_one.setText("柴油颗粒过滤器");
            obd_textview_two.setText("柴油颗粒过滤器需要进行还原");
            // A long instruction kept in the single advice view; the layout must let this view
            // grow or scroll for it to be read in full.
            obd_lamp_sectextview.setText("以4档或5档，最低60km/h的速度行驶大约15分钟（自动变速箱：行驶档位S）。使发动机转速保持大约2000转/分钟。清洁结束后，指示灯熄灭。如果指示灯没有熄灭，请立即驶往维修站排除故障。");
        } else if (50 == position) {
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_51);
            obd_textview_one.setText("起步辅助系统");
            obd_textview_two.setText("起步辅助系统启动");
            obd_lamp_sectextview.setText("在车辆静止和起步过程中，起步辅助系统向驾驶员提供帮助。");
            // Embedded \n line breaks lay out a short list of preconditions inside a single
            // TextView.
            obd_lamp_thirdtextview.setText("打开起步辅助系统的前提条件：\n- 驾驶员车门必须关闭 \n- 驾驶员必须系上安全带\n- 发动机已启动");
        } else if (51 == position) {
            // Last entry in the chain; any position above 51 falls past it with no content change.
            warnlayout.setVisibility(View.VISIBLE);
            obd_lamp_img.setBackgroundResource(R.drawable.obd_pic_52);
            obd_textview_one.setText("轮胎压力");
            obd_textview_two.setText("至少在一个车轮上轮胎微失压");
            obd_lamp_sectextview.setText("停好车辆，检查这个或这些轮胎并进行更换或修理。检查并校准所有四个轮胎气压，必须在MIMI中储存轮胎气压值。");
            obd_lamp_thirdtextview.setText("立即降低车速，同时避免剧烈的转向和制动操作。尽快停车，然后检查轮胎及充气压力。");
        }
    }

    /**
     * Dispatches on the clicked view's id. Only login_back is handled; any other id falls through
     * the switch and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                // finish() ends this activity, so the back stack returns to the screen below it.
                finish();
                break;
        }
    }

}
