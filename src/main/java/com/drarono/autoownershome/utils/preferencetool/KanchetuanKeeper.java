/*
 * Persists a Kanchetuan item's url and two flags in the private preference file "kanchetuan" and
 * reads them back. keep writes all three values. get rebuilds an item from the url and the show
 * flag only, and getSwitch reads the third flag on its own. clear empties the file, so both
 * readers then fall back to their defaults.
 */
package com.drarono.autoownershome.utils.preferencetool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.drarono.autoownershome.db.model.Kanchetuan;

public class KanchetuanKeeper {

	private static final String PREFERENCES_NAME = "kanchetuan";

	/**
	 * 保存看车团数据
	 * @param context
	 * @param item 看车团数据
	 */
	public static void keep(Context context,Kanchetuan item){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A null item writes nothing and leaves any earlier values in place.
		if(null != item){
			Editor editor = pref.edit();
			editor.putString("url", item.getUrl());
			editor.putBoolean("showKanchetuan", item.isShowKanchetuan());
			editor.putBoolean("huodongSwitch", item.isHuodongSwitch());
			editor.commit();
		}
	}
	
	/**
	 * 清空
	 * @param context
	 */
	public static void clear(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
	}
	
	/**
	 * 获取保存看车团数据
	 * @param context
	 * @return
	 */
	public static Kanchetuan get(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// With no saved data, as after clear, the item gets an empty url and false.
		String url = pref.getString("url", "");
		boolean showKanchetuan = pref.getBoolean("showKanchetuan", false);

		// huodongSwitch is not copied onto the returned item; callers read it through getSwitch.
		Kanchetuan item = new Kanchetuan();
		item.setShowKanchetuan(showKanchetuan);
		item.setUrl(url);
		return item;
	}
	
	public static boolean getSwitch(Context context){
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean("huodongSwitch", false);
	}
}
