package com.midenix.store.util;

import android.content.Context;

/**
 * Finds the store's resources by name in the package of the context given to init.
 */
public final class ResUtil {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	private static int id(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(String name) {
		return id(name, "layout");
	}

	public static int getViewId(String name) {
		return id(name, "id");
	}

	public static int getStringId(String name) {
		return id(name, "string");
	}

	public static int drawable(String name) {
		return id(name, "drawable");
	}

}
