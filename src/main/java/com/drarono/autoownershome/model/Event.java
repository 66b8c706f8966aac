/*
 * Public key and string result pair, with no behavior and no validation.
 */
package com.drarono.autoownershome.model;

public class Event {
	public String key;
	public String mResult;
}
