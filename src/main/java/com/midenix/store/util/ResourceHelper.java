/*
 * Looks up resource ids by name in the context's own package; getIdentifier returns 0 for an
 * unknown name, and getString then throws Resources.NotFoundException.
 */
package com.midenix.store.util;

import android.content.Context;

public final class ResourceHelper {

	public static int getDrawable(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
	}

	public static int getIdByName(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
	}

	public static String getString(Context ctx, String name) {
		return ctx.getString(ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
	}

}
