/*
 * Declares a single update contract taking any parameter object and a where clause.
 */
package com.drarono.autoownershome.dao1;

public interface LocalBaseDao {

	public void update(Object param, String whereClause);
		
}
