package com.drarono.autoownershome.autoclub.parser;

/**
 * R names the result type for the parsers declared as AutoClubBaseJsonParser&lt;Result&gt;.
 */
public abstract class AutoClubBaseJsonParser<R> {
	/**
	 * T is taken from the caller's assignment and is not checked, so a wrong target type fails
	 * with ClassCastException where the result is stored.
	 */
	public abstract <T> T ParseJson(String jsonText) throws Exception;
}
