/*
 * Checks UserQuestDao against a SQLite database that Robolectric backs. Before each test the
 * static DBHandler.dbHandler points at a new DBOpenHelper, and after each test it is cleared. Two
 * questions stored for type "1" and user "u9" must read back with their fields, the later one
 * first. The same type for another user must read back empty.
 */
package com.drarono.autoownershome.dao1;

import static org.junit.Assert.assertEquals;

import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.db.DBOpenHelper;
import com.drarono.autoownershome.db.model.UserQuestModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * "My questions" cache: the userquest table comes from UserQuestModel's annotations (fields sharing
 * a column), and its values from the annotated fields.
 */
@RunWith(RobolectricTestRunner.class)
public class UserQuestDaoTest {

	@Before
	public void openDatabase() {
		// The DAO reaches the database through this static field, so it must be set before any
		// insert or query.
		DBHandler.dbHandler = new DBHandler(new DBOpenHelper(RuntimeEnvironment.getApplication()));
	}

	@After
	public void forgetDatabase() {
		// Clearing the static keeps a later test from using this test's handler.
		DBHandler.dbHandler = null;
	}

	@Test
	public void storedQuestionsReadBackForTheirTypeAndUser() {
		ArrayList<UserQuestModel> list = new ArrayList<UserQuestModel>();
		list.add(quest("11", "刹车异响怎么办", "2015-03-02 10:00", "已解决", "3"));
		list.add(quest("12", "机油多久换", "2015-03-05 09:00", "待解决", "0"));
		// "1" and "u9" are the type and user keys; the query below is filtered by the same pair.
		UserQuestDao.getInstance().insertOrUpdate(list, "1", "u9");

		List<UserQuestModel> read = UserQuestDao.getInstance().query("1", "u9");

		assertEquals(2, read.size());
		// Question "12", inserted second and with the later time, is read back first.
		assertEquals("12", read.get(0).getId());
		assertEquals("机油多久换", read.get(0).getTitle());
		assertEquals("已解决", read.get(1).getStatus());
		assertEquals("3", read.get(1).getAnswersCount());
		// Same type but another user returns nothing, so the user is part of the filter.
		assertEquals(0, UserQuestDao.getInstance().query("1", "u8").size());
	}

	/**
	 * Fills only the five fields that the assertions read back.
	 */
	private static UserQuestModel quest(String id, String title, String time, String status, String answers) {
		UserQuestModel m = new UserQuestModel();
		m.setId(id);
		m.setTitle(title);
		m.setCreatedTime(time);
		m.setStatus(status);
		m.setAnswersCount(answers);
		return m;
	}
}
