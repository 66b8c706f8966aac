/*
 * Tests the club list cache through AutoClubListDao. Before each test it puts a fresh DBHandler,
 * built on the Robolectric application, into the static `DBHandler.dbHandler`, and after each test
 * it clears it again. Two lists are stored in turn; reading back shows only the second, newest row
 * first.
 */
package com.drarono.autoownershome.autoclub.dao;

import static org.junit.Assert.assertEquals;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.db.DBOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The club list cache (table_autoclublist), written and read through DBHandler. */
@RunWith(RobolectricTestRunner.class)
public class AutoClubListDaoTest {

	@Before
	public void openDatabase() {
		// Set before the dao is used, since AutoClubListDao.getInstance() is called only inside
		// the test.
		DBHandler.dbHandler = new DBHandler(new DBOpenHelper(RuntimeEnvironment.getApplication()));
	}

	@After
	public void forgetDatabase() {
		// Cleared so the next test does not reuse this handler.
		DBHandler.dbHandler = null;
	}

	@Test
	public void aStoredClubListReadsBackNewestFirstAndReplacesTheOldOne() {
		AutoClubListDao dao = AutoClubListDao.getInstance();
		dao.InsertList(Arrays.asList(club(1, "北京车友会", null), club(2, "old", null)));
		// The second list replaces the first: the query returns 2 rows, not 4.
		dao.InsertList(Arrays.asList(club(7, "上海车友会", "1"), club(8, "天津车友会", "0")));

		List<AutoClubListModel> clubs = dao.Query();

		assertEquals(2, clubs.size());
		// Reversed order: id 8, stored last, comes first, and index 1 is club 7, whose official
		// flag "1" is kept as a string.
		assertEquals(8, clubs.get(0).GetClubId());
		assertEquals("天津车友会", clubs.get(0).GetClubName());
		assertEquals("1", clubs.get(1).getIsOfficial());
	}

	/**
	 * Builds a model with only an id, a name and an official flag, which may be null.
	 */
	private static AutoClubListModel club(int id, String name, String official) {
		AutoClubListModel m = new AutoClubListModel();
		m.SetClubId(id);
		m.SetClubName(name);
		m.setIsOfficial(official);
		return m;
	}
}
