package com.drarono.autoownershome.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.model.WeiZhangCity.CityItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a traffic office for a car: the fine query opens straight away only when the car holds
 * every detail the office asks for; otherwise the car setting form comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeizhangUtilsTest {

	@Test
	public void anOfficeAskingEngineAndFrameNumbersNeedsBoth() {
		CityItem beijing = new CityItem();
		beijing.ecode = "0";
		beijing.vcode = "06";
		UserCarInfo car = new UserCarInfo();
		car.ecode = "A12345";
		car.vcode = "-1";

		assertEquals(0, WeizhangUtils.getShowEditHint(beijing));
		assertFalse(WeizhangUtils.weizhangJump(beijing, car));

		car.vcode = "654321";
		assertTrue(WeizhangUtils.weizhangJump(beijing, car));
	}

	@Test
	public void anOfficeWithASiteAccountNeedsTheAccount() {
		CityItem tianjin = new CityItem();
		tianjin.tianjinguname = "0";
		tianjin.tianjingpwd = "0";
		UserCarInfo car = new UserCarInfo();
		car.ecode = "A12345";

		assertEquals(2, WeizhangUtils.getShowEditHint(tianjin));
		assertFalse(WeizhangUtils.weizhangJump(tianjin, car));

		car.tianjinguname = "driver";
		car.tianjingpwd = "secret";
		assertTrue(WeizhangUtils.weizhangJump(tianjin, car));
	}
}
