package com.jalnoria.drarenor;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
