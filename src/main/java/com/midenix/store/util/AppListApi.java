/*
 * Fetches one page of featured or hot apps from the store server over HTTP and turns the JSON
 * array in the reply into AppInfo objects. Both public loaders go through load, which builds the
 * request url from the store.server system property, the list name, page, package and country,
 * then runs fetch on a new thread. The callback is called on that worker thread, not the main
 * thread, so callers that touch views must hand the result over themselves.
 */
package com.midenix.store.util;

import com.midenix.store.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Loads one page of a store list on a worker thread and hands the apps to the callback. The
 * server is the system property store.server.
 */
public final class AppListApi {

	public static void loadFeaturedApps(int page, String packageName, String country, LoadCallback callback) {
		load("GetFeaturedApps", page, packageName, country, callback);
	}

	public static void loadHotApps(int page, String packageName, String country, LoadCallback callback) {
		load("GetHotApps", page, packageName, country, callback);
	}

	private static void load(final String list, final int page, final String packageName, final String country, final LoadCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				ArrayList<AppInfo> apps;
				try {
					// The property is read on every load, so a change takes effect on the next
					// request. URLEncoder throws on a null package or country, and that exception
					// ends in onError like a network failure.
					apps = fetch(System.getProperty("store.server", "http://203.0.113.10:8080") + "/AppStore/" + list + "?page=" + page
							+ "&pkg=" + URLEncoder.encode(packageName, "UTF-8") + "&country=" + URLEncoder.encode(country, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
					callback.onError();
					return;
				}
				// Called outside the try, so an exception thrown by the callback itself is not
				// reported as onError.
				callback.onSuccess(apps);
			}
		}).start();
	}

	/**
	 * A status other than 200 throws with a message such as "status 404". The whole body is read
	 * before parsing, and a body that is not a JSON array makes the JSONArray constructor throw.
	 */
	static ArrayList<AppInfo> fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("status " + conn.getResponseCode());
		}
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = is.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		JSONArray array = new JSONArray(body.toString("UTF-8"));
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			AppInfo app = new AppInfo();
			// An absent key leaves the field null, and an absent type becomes -1, which matches
			// none of the types AppInfo describes.
			app.name = o.optString("name", null);
			app.packageName = o.optString("packageName", null);
			app.desc = o.optString("desc", null);
			app.iconUrl = o.optString("iconUrl", null);
			app.type = o.optInt("type", -1);
			app.url = o.optString("url", null);
			app.browserUrl = o.optString("browserUrl", null);
			app.downloadUrl = o.optString("downloadUrl", null);
			apps.add(app);
		}
		return apps;
	}

}
