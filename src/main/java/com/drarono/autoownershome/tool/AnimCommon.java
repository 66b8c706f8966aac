package com.drarono.autoownershome.tool;

/**
 * The enter and exit animations chosen for the next screen change.
 */
public class AnimCommon {

	public static int in = 0;
	public static int out = 0;

	public static void set(int in, int out) {
		AnimCommon.in = in;
		AnimCommon.out = out;
	}
}
