package com.drarono.autoownershome.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login is kept in the shared store: the user counts as logged in while both the user id and the
 * club key are committed there (as login saves them), and not once logout removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceToolTest {

	@Test
	public void loginStateFollowsWhatIsCommitted() {
		assertFalse(ToolBox.isLogin());

		PreferenceTool.put("userid", "1001");
		PreferenceTool.put("uid_value_ac", "c7f3e1");
		PreferenceTool.commit();
		assertTrue(ToolBox.isLogin());

		PreferenceTool.remove("uid_value_ac");
		PreferenceTool.commit();
		assertFalse(ToolBox.isLogin());
	}
}
