package com.cyrevan.guesspic;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
