/*
 * Callback contract that receives result or error data as string-keyed maps.
 */
package com.drarono.autoownershome.asyncontroller.manager;

import java.util.HashMap;

/**
 * Manager Observers
 *
 */
public interface IObserver {

	void update(HashMap<String, Object> dataM);
	
	void handleException(HashMap<String, Object> map);

	
}
