package com.drarono.autoownershome.autoclub.parser;

public abstract class AutoClubBaseJsonParser {
	/**
	 * T is taken from the caller's assignment and is not checked, so a wrong target type fails
	 * with ClassCastException where the result is stored.
	 */
	public abstract <T> T ParseJson(String jsonText) throws Exception;
}
