/*
 * Feeds FulePriceParser.parseJsonToResult inline JSON whose List object maps each fuel grade to
 * its price, and checks the getter for each grade.
 */
package com.drarono.autoownershome.parser1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarono.autoownershome.model.FulePrice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fuel prices of the car-keeping home page, from a reply the test writes. */
@RunWith(RobolectricTestRunner.class)
public class FulePriceParserTest {

	@Test
	public void readsEachGradeAndLeavesMissingOnesEmpty() throws Exception {
		// The reply has no 93 grade, so that getter must give an empty string rather than null.
		FulePrice price = new FulePriceParser()
				.parseJsonToResult("{\"List\":{\"92#\":\"7.52\",\"95#\":\"8.01\",\"97#\":\"8.60\"}}");
		assertEquals("7.52", price.getPriceOf92());
		assertEquals("8.01", price.getPriceOf95());
		assertEquals("8.60", price.getPriceOf97());
		assertEquals("", price.getPriceOf93());
	}

	@Test
	public void aReplyWithoutTheListGivesNothing() throws Exception {
		// Without a List object the parser returns null, not an empty FulePrice.
		assertNull(new FulePriceParser().parseJsonToResult("{\"Status\":1}"));
	}
}
