/*
 * Static helpers that a theme package uses to talk to the launcher named by LAUNCHER_PKG and to
 * the system. State lives in the private "theme" preferences. The "apply_current_theme" key is
 * set, read and cleared around applying the theme, and "installed_shortcuts" makes installShortcut
 * send its broadcast only once. The other methods send theme broadcasts while the launcher process
 * runs, start the launcher, open market pages, and check the network and installed packages.
 */
package com.midenix.theme.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.midenix.theme.mojiweather.R;

import java.io.File;
import java.util.List;

public final class ThemeUtil {

	/**
	 * Evaluated once, when the class loads, from the external storage root.
	 */
	public final static String themeDirectory = Environment.getExternalStorageDirectory().getPath() + "/SoloLauncher/theme/";

	// Action used to install Shortcut
	public static final String INSTALL_SHORTCUT = "home.solo.launcher.free.INSTALL_SHORTCUT";

	// Broadcast sent when Solo Launcher starts
	public static final String SOLO_LAUNCHER_START = "home.solo.launcher.free.action.LAUNCHER_START";

	// Action used to set theme in Solo Launcher
	public static final String APPLY_THEME_FOR_SOLO = "home.solo.launcher.free.APPLY_THEME";

	// Action used to set theme in GTlauncher2
	public static final String APPLY_THEME_FOR_GO = "com.launcher.GTlauncher2.APPLY_THEME";

	// Action used to delete apply theme flag
	public static final String ACTION_INACTIVE_APPLY_THEME_FLAG = "home.solo.launcher.free.action.INACTIVE_APPLY_THEME_FLAG";

	public static final String LAUNCHER_PKG = "home.solo.launcher.free";

	public ThemeUtil() {
	}

	/**
	 * 安装Shortcut
	 */
	public static void installShortcut(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("theme", Context.MODE_PRIVATE);

		// The flag is recorded only after sending, so a failure before the broadcast leaves it
		// false and a later call tries again.
		if (!prefs.getBoolean("installed_shortcuts", false)) {
			Intent shortcut = new Intent(INSTALL_SHORTCUT);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(R.string.extra_shortcut_name));
			// Asks the receiver not to add a second copy of the same shortcut.
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra("EXTRA_PACKAGENAME", ctx.getPackageName());
			shortcut.putExtra("EXTRA_THEMENAME", ctx.getString(R.string.app_name));
			// The coordinate resource is a format string filled with 2, 2, 2.
			shortcut.putExtra("home.solo.launcher.free.extra.shortcut.COORDINATATE", ctx.getString(R.string.extra_shortcut_coordinate, 2, 2, 2));

			Parcelable icon = Intent.ShortcutIconResource.fromContext(ctx.getApplicationContext(), R.drawable.shortcut_logo);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

			// Tapping the shortcut starts an explicit activity in another package, not in this
			// one.
			ComponentName cn = new ComponentName("com.moji.moweather", "com.moji.moweather.SplashActivity");
			Intent intent = new Intent();
			intent.setComponent(cn);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

			ctx.sendBroadcast(shortcut);
			prefs.edit().putBoolean("installed_shortcuts", true).commit();
		}
	}

	public static void setApplyThemeFlag(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("theme", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before this returns.
		prefs.edit().putBoolean("apply_current_theme", true).commit();
	}

	public static void clearApplyThemeFlag(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("theme", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("apply_current_theme", false).commit();
	}

	public static boolean isApplyThemeFlagSet(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("theme", Context.MODE_PRIVATE);
		return prefs.getBoolean("apply_current_theme", false);
	}

	/**
	 * Makes sure the theme directory, where the launcher finds the theme's shared files, exists.
	 */
	public static void prepareApplyTheme(Context context) {
		// mkdirs also creates missing parents; its result is ignored, and context is not used.
		new File(themeDirectory).mkdirs();
	}

	public static void sendApplyThemeBroadcast(Context context, int launcherType, String packageName, String themeName) {
		// Nothing is sent unless some running process hosts LAUNCHER_PKG.
		if (isLauncherRunning(context)) {
			// launcherType 0 is Solo Launcher
			String action = launcherType == 0 ? APPLY_THEME_FOR_SOLO : APPLY_THEME_FOR_GO;
			Intent intent = new Intent(action);
			intent.putExtra("EXTRA_PACKAGENAME", packageName);
			intent.putExtra("EXTRA_THEMENAME", themeName);
			context.sendBroadcast(intent);
		}
	}

	public static boolean isLauncherRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
		// Checks every package of every running process, since several packages can share one
		// process.
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			for (String pkg : processInfo.pkgList) {
				if (pkg.equals(LAUNCHER_PKG)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean startLauncher(Context context) {
		boolean ret = true;
		try {
			// If this throws, the catch retries with an explicit MAIN/LAUNCHER intent; false is
			// returned only when both attempts throw.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(ThemeUtil.LAUNCHER_PKG);
			context.startActivity(intent);
		} catch (Throwable e) {
			Log.e("ThemeUtil", "Start Solo Launcher error", e);
			try {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setComponent(new ComponentName(ThemeUtil.LAUNCHER_PKG, "home.solo.launcher.free.Launcher"));
				context.startActivity(intent);
			} catch (Throwable e2) {
				Log.e("ThemeUtil", "Start Solo Launcher error", e2);
				ret = false;
			}
		}
		return ret;
	}

	public static void openMarketPage(Context context, String pkg) {
		try {
			// The package id is appended unencoded, followed by a fixed referrer query.
			String url = "market://details?id=" + pkg + "&referrer=utm_source%3DSoloTheme_mojiweather_launcher_zc%26utm_medium%3Dcpc";
			Uri uri = Uri.parse(url);
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException anfe) {
			// With no app to handle market URIs, a short toast is shown instead of throwing.
			Toast.makeText(context, R.string.market_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Only an active network that reports itself available counts; no active network, or
			// any exception, yields false.
			if (info != null && info.isAvailable()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean isPackageInstalled(Context context, String pkg) {
		boolean installed = false;
		// A null or empty name returns false without querying the package manager.
		if (pkg != null && !"".equals(pkg)) {
			try {
				PackageManager pm = context.getPackageManager();
				// GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
				// data; NameNotFoundException means not found.
				pm.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		return installed;
	}

}
