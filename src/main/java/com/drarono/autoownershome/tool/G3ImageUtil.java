package com.drarono.autoownershome.tool;

import android.content.Context;

/**
 * Picture quality off Wi-Fi. With the "check_wifi" setting on (the default) and no Wi-Fi, screens
 * load the smaller pictures.
 */
public class G3ImageUtil {

	public static boolean is3GQuality(Context context) {
		return !ToolBox.isWifiConnected(context) && PreferenceTool.get("check_wifi", true);
	}

	/**
	 * The news page for small pictures. The page template sizes its pictures through the
	 * <x:imagesize/> mark, which the caller fills with the small width, so the page is returned
	 * as given.
	 */
	public static String replace3GHtml(String html) {
		return html;
	}
}
