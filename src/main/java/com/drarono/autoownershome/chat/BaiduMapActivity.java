/*
 * Declares an activity that adds nothing to its HXBaseActivity parent.
 */
package com.drarono.autoownershome.chat;

public class BaiduMapActivity extends HXBaseActivity {
}
