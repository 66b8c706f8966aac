package com.drarono.autoownershome.tool.constant;

/**
 * Build settings. Dev mode swaps URLConstants addresses for their @WhenDev ones; it is off.
 */
public class AppConfig {

	private static final boolean DEV_MODE = false;

	public static boolean isDevMode() {
		return DEV_MODE;
	}
}
