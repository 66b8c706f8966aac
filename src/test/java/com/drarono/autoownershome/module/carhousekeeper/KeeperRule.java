package com.drarono.autoownershome.module.carhousekeeper;

import com.drarono.autoownershome.StubServerRule;
import com.drarono.autoownershome.db.DBHandler;

/**
 * The server stand-in, and a database of the test's own: the data layer keeps its open database in a
 * static, which would otherwise carry the last test's cars, expenses and limits into this one.
 */
public class KeeperRule extends StubServerRule {

    @Override
    protected void before() {
        DBHandler.dbHandler = null;
        super.before();
    }

    @Override
    protected void after() {
        super.after();
        DBHandler.dbHandler = null;
    }
}
