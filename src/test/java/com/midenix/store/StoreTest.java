/*
 * Exercises the store's screens, views, image loading and download service under Robolectric
 * against a local server process started once for the class. startServer picks a free port,
 * launches the server script from stubs and waits until it accepts connections; pointAtServer
 * resets the store.server property before each test, since some tests point it elsewhere.
 * Background threads report through the main looper, so await polls a condition while draining
 * that looper, and most assertions follow an await.
 */
package com.midenix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midenix.store.util.ApkDownService;
import com.midenix.store.util.AppUtils;
import com.midenix.store.util.ImageLoader;
import com.midenix.store.view.PullToRefreshListView;
import com.midenix.theme.mojiweather.R;
import com.midenix.theme.mojiweather.ThemeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Runs the store's jobs against the store server's replacement in stubs/, on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	/**
	 * Shared by every test and destroyed once in stopServer.
	 */
	private static Process server;
	private static String base;
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Binding port 0 gets a free port from the system, and closing the socket frees it for the
		// server process to bind.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		base = "http://127.0.0.1:" + port;
		// Runs the server's single source file with the JVM running the tests; inheritIO puts its
		// output in the test log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StoreServer.java", String.valueOf(port)).inheritIO().start();
		// Tries to connect up to 300 times, 100 ms apart, about 30 seconds, and returns at the
		// first connection; if none succeeds the loop just ends and later tests fail.
		for (int i = 0; i < 300; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void pointAtServer() {
		// Undoes the changes tests such as the unreachable-server ones make to the property.
		System.setProperty("store.server", base);
	}

	/**
	 * Checks at most 200 times, 25 ms apart, about 5 seconds; it never fails on its own, so the
	 * caller's assertions report a timeout. Each round drains the main looper so posted callbacks,
	 * such as results handed to the main thread, get to run.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * Waits until the pager has a child for the page and that page's list has rows, then returns
	 * the list.
	 */
	private ListView list(AppStoreActivity activity, int page) throws InterruptedException {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.solo_store_viewpager);
		await(() -> pager.getChildCount() > page
				&& ((PullToRefreshListView) pager.getChildAt(page).findViewById(R.id.solo_store_refresh_listview)).getRefreshableView().getCount() > 0);
		return ((PullToRefreshListView) pager.getChildAt(page).findViewById(R.id.solo_store_refresh_listview)).getRefreshableView();
	}

	/**
	 * Registers the package with the shadow package manager, so the store's installed check finds
	 * it.
	 */
	private void install(String packageName) {
		PackageInfo installed = new PackageInfo();
		installed.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void moreThemesOpensTheUrlTheServerGives() throws Exception {
		Robolectric.buildActivity(ThemeActivity.class).setup();
		// Waits for the activity start that follows the server's reply.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("market://search?q=weather%20theme", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreThemesFallsBackToMarketSearchWhenTheServerFails() throws Exception {
		// Appending /none moves every request to other paths, so the server lookup fails and the
		// fallback is expected.
		System.setProperty("store.server", base + "/none");
		Robolectric.buildActivity(ThemeActivity.class).setup();
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void moreThemesWithoutNetworkToastsAndAsksNothing() throws Exception {
		// A null active network makes the app see no connection at all.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// Nothing is expected to start, so there is no condition to poll; a fixed sleep and one
		// drain give the activity time to act.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storeShowsBothTabsFilledFromTheServerWithIconsAndInstalledState() throws Exception {
		// Marks the second featured app as installed, so its row should say Installed while the
		// first says Download.
		install("com.example.rainalarm");
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.solo_store_indicator);
		assertEquals("FEATURED", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("HOT", ((TextView) tabs.getChildAt(1)).getText().toString());

		ListView featured = list(activity, 0);
		assertEquals(3, featured.getCount());
		View first = featured.getChildAt(0);
		assertEquals("Weather Clock", text(first, R.id.solo_store_app_item_name));
		assertEquals("A clock with the weather", text(first, R.id.solo_store_app_item_desc));
		assertEquals("Download", text(first, R.id.solo_store_app_item_status));
		assertEquals("Installed", text(featured.getChildAt(1), R.id.solo_store_app_item_status));
		ImageView icon = (ImageView) first.findViewById(R.id.solo_store_app_item_icon);
		// Waits until the icon's bitmap is 48 pixels wide and its corner pixel no longer equals
		// 0xFFBDBDBD, the value the test treats as the icon not yet loaded.
		await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 48
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) != 0xFFBDBDBD);
		assertNotEquals(0xFFBDBDBD, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));

		// Tapping the second tab moves the pager there, which creates and loads the second page.
		tabs.getChildAt(1).performClick();
		ListView hot = list(activity, 1);
		assertEquals("Storm Radar", ((com.midenix.store.model.AppInfo) hot.getAdapter().getItem(0)).getName());
	}

	@Test
	public void storeShowsNoNetViewWhenTheServerCannotBeReached() throws Exception {
		// A connection to port 1 on the local host is expected to be refused, so the first load
		// fails.
		System.setProperty("store.server", "http://127.0.0.1:1");
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		await(() -> activity.findViewById(R.id.solo_store_no_net).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.solo_store_no_net).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.solo_store_loading).getVisibility());
	}

	/**
	 * Presses at y 300, moves to 250 and then 150, and releases; the 150-pixel pull is past
	 * THRESHOLD, so the release starts a refresh when the list is at its end.
	 */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 250, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 150, 0));
	}

	@Test
	public void pullAtTheEndAppendsTheNextPageUntilThereIsNone() throws Exception {
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		ListView featured = list(activity, 0);
		View parent = (View) featured.getParent();
		TextView label = (TextView) parent.findViewById(R.id.solo_store_pull_to_refresh_text);
		pull(featured);
		// The label changes as soon as the release is handled, before the next page arrives.
		assertEquals(app.getString(R.string.solo_store_pull_to_refresh_refreshing_label), label.getText().toString());
		// The second page adds two rows to the first page's three.
		await(() -> featured.getCount() == 5);
		assertEquals("Tide Tables", ((com.midenix.store.model.AppInfo) featured.getAdapter().getItem(4)).getName());
		assertEquals(app.getString(R.string.solo_store_pull_to_refresh_pull_label), label.getText().toString());

		// Lets pending layout run so the end check sees the appended rows before the next pull.
		ShadowLooper.idleMainLooper();
		pull(featured);
		// With no further page the refresh ends without rows; the label goes back to the pull text
		// and the count stays 5.
		await(() -> label.getText().toString().equals(app.getString(R.string.solo_store_pull_to_refresh_pull_label)));
		assertEquals(5, featured.getCount());
	}

	@Test
	public void pullAfterAFailedFirstPageShowsTheNextPageOnBothTabs() throws Exception {
		// Both tabs' first loads fail, so each page shows its no-network view.
		System.setProperty("store.server", "http://127.0.0.1:1");
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.solo_store_viewpager);
		await(() -> pager.getChildCount() == 2 && pager.getChildAt(0).findViewById(R.id.solo_store_no_net).getVisibility() == View.VISIBLE
				&& pager.getChildAt(1).findViewById(R.id.solo_store_no_net).getVisibility() == View.VISIBLE);
		// The server is restored before the pulls, so each pull's load succeeds.
		System.setProperty("store.server", base);
		for (int page = 0; page < 2; page++) {
			View root = pager.getChildAt(page);
			ListView list = ((PullToRefreshListView) root.findViewById(R.id.solo_store_refresh_listview)).getRefreshableView();
			pull(list);
			await(() -> list.getCount() > 0);
			// The featured list is expected to get 2 rows and the hot list 1, and the no-network
			// view to hide.
			assertEquals(page == 0 ? 2 : 1, list.getCount());
			assertEquals(View.GONE, root.findViewById(R.id.solo_store_no_net).getVisibility());
		}
	}

	@Test
	public void iconDownloadThatBreaksOffLeavesNoCacheFile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try (ServerSocket socket = new ServerSocket(0)) {
			// The nanoTime in the path gives a url, and so a hash-named cache file, that no
			// earlier run has used.
			String url = "http://127.0.0.1:" + socket.getLocalPort() + "/icons/broken" + System.nanoTime() + ".png";
			Thread server = new Thread(() -> {
				try (Socket client = socket.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
					// Reads request headers up to the blank line that ends them.
					while (!request.readLine().isEmpty()) {
					}
					OutputStream out = client.getOutputStream();
					// Announces a chunked body and sends one chunk of 0x400 = 1024 bytes but no
					// closing zero-length chunk, then closes after 300 ms, so the client's stream
					// ends part-way through the body.
					out.write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".getBytes(StandardCharsets.US_ASCII));
					out.write(new byte[1024]);
					out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
					out.flush();
					Thread.sleep(300);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			server.start();
			new ImageLoader(activity).display(url, new ImageView(activity), false);
			server.join();
			// Gives the loader's thread time to finish after the server has closed the connection.
			Thread.sleep(200);
			// The cache file name is the url's hash, as DefaultDiskCache builds it; both folders
			// are checked because the choice depends on whether the SD card is mounted.
			String name = String.valueOf(url.hashCode());
			assertFalse(new File(AppUtils.externalCacheDir, name).exists());
			assertFalse(new File(AppUtils.internalCacheDir, name).exists());
		}
	}

	@Test
	public void iconsDecodedFromTheDiskCacheLeaveNoFileOpen() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int count = 30;
		String[] urls = new String[count];
		for (int i = 0; i < count; i++) {
			urls[i] = base + "/icons/cached" + System.nanoTime() + ".png";
		}
		loadAll(new ImageLoader(activity), activity, urls);
		// Taken after the first pass has downloaded all 30 icons, so the second pass, with a new
		// ImageLoader, is expected to decode them from the disk cache.
		int before = new File("/proc/self/fd").list().length;
		loadAll(new ImageLoader(activity), activity, urls);
		// Counting the process's open descriptors requires Linux; growth must stay under 15, half
		// the icon count, for the pass to count as leaving no files open.
		assertTrue(new File("/proc/self/fd").list().length - before < count / 2);
	}

	private static void loadAll(ImageLoader loader, Activity activity, String[] urls) throws InterruptedException {
		ImageView[] views = new ImageView[urls.length];
		for (int i = 0; i < urls.length; i++) {
			views[i] = new ImageView(activity);
			loader.display(urls[i], views[i], false);
		}
		// Waits until every view's corner pixel differs from the not-yet-loaded value.
		await(() -> Arrays.stream(views).allMatch(v -> ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0) != 0xFFBDBDBD));
	}

	@Test
	public void rowClicksFollowInstalledStateAndType() throws Exception {
		// This package belongs to a row of the second page, which the later pull brings in.
		install("com.example.moonphase");
		AppStoreActivity activity = Robolectric.buildActivity(AppStoreActivity.class).setup().get();
		ListView featured = list(activity, 0);
		// Each of the first three rows is expected to start something different for its type and
		// installed state: a market page, a browser url and the download service.
		featured.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.weatherclock", shadowOf(app).getNextStartedActivity().getDataString());
		featured.getChildAt(1).performClick();
		assertEquals("http://127.0.0.1/rainalarm", shadowOf(app).getNextStartedActivity().getDataString());
		featured.getChildAt(2).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(ApkDownService.class.getName(), download.getComponent().getClassName());
		assertEquals("com.example.skywalls", download.getStringExtra("packageName"));

		pull(featured);
		await(() -> featured.getCount() == 5);
		// Lets the appended rows be laid out before the fourth row is clicked; being installed, it
		// opens its market page.
		ShadowLooper.idleMainLooper();
		featured.getChildAt(3).performClick();
		assertEquals("market://details?id=com.example.moonphase", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void apkDownloadWritesTheFileAndPostsTheCompleteNotification() throws Exception {
		// The extras use the same keys onStartCommand reads.
		Intent intent = new Intent(app, ApkDownService.class).putExtra("url", base + "/apk/com.example.tides.apk").putExtra("id", 4)
				.putExtra("name", "Tide Tables").putExtra("packageName", "com.example.tides");
		// create() runs onCreate, which sets up the handler and notification manager that
		// onStartCommand and finish use.
		ApkDownService service = Robolectric.buildService(ApkDownService.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		assertEquals(app.getString(R.string.solo_store_apk_begin_download), ShadowToast.getTextOfLatestToast());
		// The same id is still running, so this start only toasts and starts no second thread.
		service.onStartCommand(intent, 0, 2);
		assertEquals(app.getString(R.string.solo_store_apk_already_downloading), ShadowToast.getTextOfLatestToast());
		File apk = new File(AppUtils.downloadDir, "com.example.tides.apk");
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// The text changes to complete only after finish, posted to the main looper, has run;
		// await's draining lets it run.
		await(() -> app.getString(R.string.solo_store_apk_down_complete)
				.equals(String.valueOf(shadowOf(nm).getNotification(4).extras.getCharSequence(Notification.EXTRA_TEXT))));
		assertEquals(app.getString(R.string.solo_store_apk_down_complete), shadowOf(nm).getNotification(4).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(apk.length() > 0);
		// The complete notification's tap intent must point at the file that was written.
		Intent install = shadowOf(shadowOf(nm).getNotification(4).contentIntent).getSavedIntent();
		assertEquals(apk.getPath(), install.getData().getPath());
	}

}
