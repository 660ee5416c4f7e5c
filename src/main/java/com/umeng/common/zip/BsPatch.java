/*
 * Applies a binary patch through a native routine loaded once at class initialization; if loading
 * fails, every applyPatch call returns -1. It also returns the installed application's source APK
 * path.
 */
package com.umeng.common.zip;

import android.content.Context;

public final class BsPatch {

	private static boolean nativeLoaded = false;

	static {
		try {
			System.loadLibrary("bspatch");
			// The flag is set only after the library loads.
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError ule) {
			nativeLoaded = false;
		}
	}

	public static int applyPatch(String oldPath, String newPath, String patchPath) {
		// Without the native library the patch fails with -1.
		if (!nativeLoaded) {
			return -1;
		}
		// The native result is returned unchanged.
		return b(oldPath, newPath, patchPath);
	}

	public static String getApkPath(Context context) {
		return context.getApplicationInfo().sourceDir;
	}

	private static native int b(String oldPath, String newPath,
			String patchPath);

}
