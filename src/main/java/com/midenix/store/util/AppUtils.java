/*
 * Static helpers for checking installed packages, storage and SIM state, and for opening market
 * pages, links and the browser or starting the APK download service. openMarket, openUrl and
 * openBrowser catch ActivityNotFoundException and show a short toast, and ignore any other
 * exception, so callers get no result back. openUrl falls back to openBrowser, so one call can end
 * in either activity.
 */
package com.midenix.store.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public final class AppUtils {

	/**
	 * These paths are built from the storage roots once, when the class is first loaded.
	 */
	public static final String externalCacheDir = Environment.getExternalStorageDirectory().getPath() + "/" + "Android/data/com.midenix.store/cache/";
	public static final String internalCacheDir = Environment.getDataDirectory().getPath() + "/" + "data/com.midenix.store/cache/";
	public static final String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/" + "SoloStore/downloads";

	/**
	 * True only when the package manager finds the name; null or empty names return false before
	 * any lookup, and the flag also matches packages removed with their data kept.
	 */
	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True only in the read-write mounted state; read-only and every other state give false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getSimCountry(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String country = "";
		// without a SIM card fall back to the network's country
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			country = tm.getNetworkCountryIso();
		} else {
			country = tm.getSimCountryIso();
		}
		// Either TelephonyManager call may return null, so callers always get a string, empty when
		// no country is known.
		return country == null ? "" : country;
	}

	public static void openMarket(Context context, String packageName) {
		try {
			Uri marketUri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					ResourceHelper.getString(context, "solo_store_market_not_found"), Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {

		}
	}

	public static void openUrl(Context context, String url) {
		try {
			// Unlike openMarket, the url is used as given, so it can be a market link or a web
			// link.
			Uri marketUri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					ResourceHelper.getString(context, "solo_store_market_not_found"), Toast.LENGTH_SHORT)
					.show();
			// Falls back to the browser with the web form of a market url. If that fails too, a
			// second toast appears.
			AppUtils.openBrowser(context, url.replace("market://", "http://play.google.com/store/apps/"));
		} catch (Exception e) {

		}
	}

	public static void openBrowser(Context context, String url) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context,
					ResourceHelper.getString(context, "solo_store_market_not_found"), Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {

		}
	}

	public static void startDownload(Context context, String name, String packageName, String url, int id) {
		try {
			// The service gets the link, id, name and package under the keys url, id, name and
			// packageName.
			Intent intent = new Intent(context, ApkDownService.class);
			intent.putExtra("url", url);
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			intent.putExtra("packageName", packageName);
			context.startService(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

}
