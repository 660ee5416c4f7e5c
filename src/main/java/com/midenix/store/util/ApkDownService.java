/*
 * Downloads an APK on a background thread for each start request and reports its progress through
 * notifications keyed by the download id. onStartCommand turns away an id already in running,
 * records it, posts the begin notice and starts a thread that runs download. The result comes back
 * to the main thread through handler, where finish drops the id, replaces the notice with a
 * complete or failed one and stops the service once running is empty. running is only read and
 * changed on the main thread, in onStartCommand and finish, so it needs no lock.
 */
package com.midenix.store.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads the APK that AppUtils.startDownload names into AppUtils.downloadDir, one worker thread
 * per download id, with a notification for each; the service stops when none is left.
 */
public final class ApkDownService extends Service {

	/**
	 * Ids whose download thread has not yet reported back; a second start with the same id only
	 * gets a toast.
	 */
	private final Set<Integer> running = new HashSet<Integer>();
	private Handler handler;
	private NotificationManager notificationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs on the main thread, so posts through it run finish on
		// that same thread.
		handler = new Handler();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an intent there are no extras to read, so the start is ignored.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("url");
		// A missing id reads as 0, so every request without one shares a single slot and a single
		// notification.
		final int id = intent.getIntExtra("id", 0);
		final String name = intent.getStringExtra("name");
		final String packageName = intent.getStringExtra("packageName");
		if (running.contains(id)) {
			Toast.makeText(this, ResourceHelper.getString(this, "solo_store_apk_already_downloading"), Toast.LENGTH_SHORT).show();
			return START_NOT_STICKY;
		}
		running.add(id);
		String begin = ResourceHelper.getString(this, "solo_store_apk_begin_download");
		Toast.makeText(this, begin, Toast.LENGTH_SHORT).show();
		// The same id is passed again by finish, so the later notice replaces this one instead of
		// adding a second.
		notify(id, name, begin, null);
		new Thread(new Runnable() {
			public void run() {
				// The file is named after the package, so a later download of the same package
				// writes over the earlier file.
				final File file = new File(AppUtils.downloadDir, packageName + ".apk");
				boolean ok = download(url, file);
				handler.post(new Runnable() {
					public void run() {
						finish(id, name, ok ? file : null);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * Returns true only after a 200 response has been copied to the file in full. Any other status
	 * returns before the file is opened, and an exception deletes whatever was written.
	 */
	private static boolean download(String url, File file) {
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are 30 seconds; the read limit applies to each wait for more bytes, not
			// to the whole download.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream is = conn.getInputStream();
			FileOutputStream os = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = is.read(buf)) != -1;) {
					os.write(buf, 0, n);
				}
			} finally {
				// Both streams are closed even when a write fails; the exception then reaches the
				// catch below, which deletes the partial file.
				os.close();
				is.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return false;
		}
	}

	/**
	 * A null file means the download failed, so no install action is attached.
	 */
	private void finish(int id, String name, File file) {
		running.remove(id);
		if (file != null) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			// The package-archive MIME type lets ACTION_VIEW reach a handler that installs the
			// file.
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Using id as the request code keeps each download's PendingIntent separate, so two
			// finished downloads don't share one install target.
			notify(id, name, ResourceHelper.getString(this, "solo_store_apk_down_complete"), PendingIntent.getActivity(this, id, install, 0));
		} else {
			notify(id, name, ResourceHelper.getString(this, "solo_store_apk_down_failed"), null);
		}
		// Stops only once the last running download has reported back.
		if (running.isEmpty()) {
			stopSelf();
		}
	}

	private void notify(int id, String title, String text, PendingIntent tap) {
		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(ResourceHelper.getDrawable(this, "solo_store_ic_launcher"))
				.setContentTitle(title).setContentText(text).setAutoCancel(true);
		// Only the complete notice gets a tap action; the begin and failed notices pass null.
		if (tap != null) {
			builder.setContentIntent(tap);
		}
		notificationManager.notify(id, builder.getNotification());
	}

}
