package com.drarono.autoownershome.chat;

import android.support.v4.app.FragmentActivity;

/**
 * 聊天相关界面的基类
 */
public class HXBaseActivity extends FragmentActivity {
}
