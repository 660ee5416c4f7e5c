/*
 * Loads icons from urls into ImageViews off the UI thread, with a memory cache in front of a disk
 * cache. display shows a cached bitmap at once, or sets a placeholder and queues a BitmapLoader on
 * a pool of five threads; the loader reads the disk file or downloads it, stores the result in
 * memory, then posts a UiBitmapSetter to the UI thread. viewUrls records the latest url per view,
 * so work for a view since rebound to another url drops its result. The view's context must be an
 * Activity, because results are posted through runOnUiThread.
 */
package com.midenix.store.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	private MemoryCache memoryCache = new MemoryCache();
	/**
	 * Weak keys let views that are gone be collected; the map is synchronized because the UI
	 * thread writes it while worker threads read it.
	 */
	private Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private DiskCache diskCache = new DefaultDiskCache();
	private ExecutorService executor;

	private Context context;

	public ImageLoader(Context context) {
		this.context = context;
		executor = Executors.newFixedThreadPool(5);
	}

	public final void display(String url, ImageView view, boolean cacheOnly) {
		// Recorded first, even on a cache hit, so a loader still running for an older url on this
		// view sees the change and drops its result.
		viewUrls.put(view, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (!cacheOnly) {
			ResUtil.init(context);
			view.setImageResource(ResUtil.drawable("solo_store_thumb_default"));
			ImageRequest request = new ImageRequest(url, view);
			executor.submit(new BitmapLoader(request));
		}
	}

	/**
	 * Runs on a worker thread and returns null when neither the disk file nor a download yields a
	 * decodable image.
	 */
	private Bitmap loadBitmap(String url) {
		File f = new File(diskCache.getPath(url));
		Bitmap bitmap = null;
		if (f.exists()) {
			bitmap = decodeFile(f);
		}

		// A missing or undecodable file triggers a download that overwrites it. The download goes
		// to a file of its own, renamed over it only when whole, so a broken download or another
		// one of the same url running beside it leaves no partial file.
		if (bitmap == null) {
			HttpURLConnection conn = null;
			InputStream is = null;
			OutputStream os = null;
			File tmp = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				// Both timeouts are in milliseconds, so connecting and each read may wait up to 30
				// seconds.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				is = conn.getInputStream();
				tmp = File.createTempFile("image", null, f.getParentFile());
				os = new FileOutputStream(tmp);
				copyStream(is, os);
				os.close();
				// If the rename fails the bitmap stays null and the finally block removes the
				// temporary file.
				if (tmp.renameTo(f)) {
					bitmap = decodeFile(f);
				}
			} catch (Exception ex) {
				Log.e("", "getBitmap catch Exception..." + "\n" + "message = " + ex.getMessage());
				ex.printStackTrace();
			} finally {
				close(os);
				close(is);
				if (conn != null) {
					conn.disconnect();
				}
				// After a successful rename nothing is left at tmp, so this only removes a failed
				// or partial download.
				if (tmp != null) {
					tmp.delete();
				}
			}
		}
		return bitmap;
	}

	/**
	 * RGB_565 takes two bytes per pixel instead of four, halving memory but dropping alpha;
	 * returns null when the file cannot be opened or decoded.
	 */
	private static Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;

			FileInputStream fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, options);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	final class BitmapLoader implements Runnable {
		ImageRequest request;

		BitmapLoader(ImageRequest request) {
			this.request = request;
		}

		public final void run() {
			// Checked before the download to skip work for a view already rebound, and again after
			// it, since the download may take long enough for the view to be reused.
			if (isViewReused(request)) {
				return;
			}
			Bitmap bitmap = loadBitmap(request.url);
			memoryCache.put(request.url, bitmap);
			if (isViewReused(request)) {
				return;
			}
			UiBitmapSetter setter = new UiBitmapSetter(bitmap, request);
			((Activity) request.view.getContext()).runOnUiThread(setter);
		}
	}

	/**
	 * A view counts as reused when its recorded url is missing or differs from this request's, for
	 * example a row that moved from app A's icon url to app B's.
	 */
	final boolean isViewReused(ImageRequest request) {
		String url = viewUrls.get(request.view);
		return url == null || !url.equals(request.url);
	}

	final class UiBitmapSetter implements Runnable {
		Bitmap bitmap;
		ImageRequest request;

		public UiBitmapSetter(Bitmap bitmap, ImageRequest request) {
			this.bitmap = bitmap;
			this.request = request;
		}

		/**
		 * Checked again on the UI thread, where binds happen, so no rebind can come between this
		 * check and setting the bitmap.
		 */
		public final void run() {
			if (isViewReused(request)) {
				return;
			}
			// A failed load leaves the placeholder that display set.
			if (bitmap != null) {
				request.view.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; an error is logged and rethrown to loadBitmap.
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] bytes = new byte[1024];
			int count;
			while ((count = is.read(bytes, 0, 1024)) != -1) {
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			Log.e("", "CopyStream catch Exception...");
			throw ex;
		}
	}

	/**
	 * Accepts null and ignores close errors, since in loadBitmap's finally a stream may never have
	 * been opened.
	 */
	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Pairs a url with the view it was asked for; isViewReused checks the pair against viewUrls.
	 */
	private final class ImageRequest {
		public String url;
		public ImageView view;

		public ImageRequest(String url, ImageView imageView) {
			this.url = url;
			this.view = imageView;
		}
	}

}
