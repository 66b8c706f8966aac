package com.drarono.register.activity;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("true");
}
