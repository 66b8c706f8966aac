package com.drarono.autoownershome.tool;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.WeiZhangCity.CityItem;

/**
 * Rules of the traffic-fine query. A traffic office city names the car details its query needs
 * (form mode, see getShowEditHint); each detail of the city holds "" or "-1" when it is not
 * needed, else how much of it is needed.
 */
public class WeizhangUtils {

	/**
	 * The city's form mode: 0 engine and frame number, 1 owner name and password, 2 Tianjin site
	 * account, 3 Jinan site account.
	 */
	public static int getShowEditHint(CityItem city) {
		if (isNeeded(city.tianjinguname) || isNeeded(city.tianjingpwd)) {
			return 2;
		}
		if (isNeeded(city.jinanuname) || isNeeded(city.jinanpwd)) {
			return 3;
		}
		if (isNeeded(city.owner) || isNeeded(city.pwd)) {
			return 1;
		}
		return 0;
	}

	/**
	 * True when the car already holds every detail the city's query needs, so the query can run
	 * without the car setting form.
	 */
	public static boolean weizhangJump(CityItem city, UserCarInfo car) {
		switch (getShowEditHint(city)) {
			case 1:
				return hasNeeded(city.owner, car.owner) && hasNeeded(city.pwd, car.pwd);
			case 2:
				return hasNeeded(city.tianjinguname, car.tianjinguname)
						&& hasNeeded(city.tianjingpwd, car.tianjingpwd);
			case 3:
				return hasNeeded(city.jinanuname, car.jinanuname) && hasNeeded(city.jinanpwd, car.jinanpwd);
			default:
				return hasNeeded(city.ecode, car.ecode) && hasNeeded(city.vcode, car.vcode);
		}
	}

	private static boolean isNeeded(String cityRule) {
		return !TextUtils.isEmpty(cityRule) && !"-1".equals(cityRule);
	}

	private static boolean hasNeeded(String cityRule, String carValue) {
		return !isNeeded(cityRule) || (!TextUtils.isEmpty(carValue) && !"-1".equals(carValue));
	}

	/**
	 * The result title "共罚款N元，-M分" with the fine amount (moneyLength characters after
	 * "共罚款") in red.
	 */
	public static SpannableStringBuilder setTextColor(int moneyLength, String resultTitleInfo, String count) {
		SpannableStringBuilder builder = new SpannableStringBuilder(resultTitleInfo);
		int start = resultTitleInfo.indexOf("共罚款");
		if (start >= 0) {
			start += "共罚款".length();
			int end = Math.min(start + moneyLength, resultTitleInfo.length());
			builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
