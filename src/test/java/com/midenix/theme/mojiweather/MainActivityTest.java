/*
 * Drives MainActivity under Robolectric through its main flows: the preview pager, the download
 * dialog when no launcher is found, applying the theme once a launcher is present, sharing, rating
 * and the header's market links. It also calls several ThemeUtil helpers directly. Robolectric
 * gives each test a fresh application, so the package entries, processes, broadcasts and
 * apply-theme flag set in one test do not carry into the next. start() waits for the pager
 * adapter, installLauncher() fakes both an installed launcher and a running launcher process, and
 * started activities and sent broadcasts are read back from the application shadow in the order
 * they happened.
 */
package com.midenix.theme.mojiweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.midenix.theme.util.ThemeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Every shadow used here comes from this one application: the package manager, activity
	 * manager, connectivity manager, started activities and broadcasts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds MainActivity through resume, then polls up to 100 times at 20 ms, about 2 s, until
	 * the pager has an adapter; it returns anyway once the loop runs out.
	 */
	private MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sleep gives off-thread work time to finish, and idleMainLooper runs whatever that
		// work posted back to the main thread.
		for (int i = 0; i < 100 && activity.pager.getAdapter() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return activity;
	}

	/**
	 * Registers a pkg + ".Launcher" activity so package queries find pkg, and always reports the
	 * single running process as ThemeUtil.LAUNCHER_PKG, whatever pkg is.
	 */
	private void installLauncher(String pkg) {
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, pkg + ".Launcher"));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = ThemeUtil.LAUNCHER_PKG;
		process.pkgList = new String[] { ThemeUtil.LAUNCHER_PKG };
		// setProcesses replaces the whole process list, so this process is the only one reported
		// as running.
		shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
	}

	/**
	 * Each call takes the oldest unread started-activity intent off the queue, so calls must
	 * follow the order of the clicks that started them.
	 */
	private String nextStartedUri() {
		return shadowOf(app).getNextStartedActivity().getData().toString();
	}

	@Test
	public void opensOnFirstPreviewOfSixPagesWithDetailsOnLast() throws Exception {
		MainActivity activity = start();
		ViewPager pager = activity.pager;
		assertEquals(6, pager.getAdapter().getCount());
		// Page 0 holds the header entries, so the pager opens on index 1, the first preview; index
		// 5 is the last of the six pages and shows the name and the theme info.
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(5);
		ShadowLooper.idleMainLooper();
		assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.name)).getText().toString());
		TextView info = (TextView) activity.findViewById(R.id.info);
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals(activity.getString(R.string.theme_info), info.getText().toString());
	}

	/**
	 * Without installLauncher no launcher is found, so the download controls show and the bottom
	 * container holding the apply button stays gone.
	 */
	@Test
	public void withoutLauncherDownloadDialogOpensMarketAndSetsFlag() throws Exception {
		MainActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.download_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.download_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.container_bottom).getVisibility());
		activity.findViewById(R.id.download_view).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ok).performClick();
		// The trailing "&" checks that the id is exactly this package and not the prefix of a
		// longer one.
		assertTrue(nextStartedUri().startsWith("market://details?id=home.solo.launcher.free&"));
		assertTrue(ThemeUtil.isApplyThemeFlagSet(activity));
		assertFalse(dialog.isShowing());
	}

	/**
	 * With a launcher present and the flag set, apply clears the flag at once but sends its
	 * broadcast 500 ms later and finishes another 500 ms after that, so the two looper advances
	 * must stay in this order.
	 */
	@Test
	public void applyShowsProgressBroadcastsThemeAndFinishes() throws Exception {
		installLauncher(ThemeUtil.LAUNCHER_PKG);
		ThemeUtil.setApplyThemeFlag(app);
		MainActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.container_bottom).getVisibility());
		activity.findViewById(R.id.apply).performClick();
		assertTrue(activity.progressDialog.isShowing());
		assertFalse(ThemeUtil.isApplyThemeFlagSet(app));
		// Nothing has been broadcast yet because the send is posted with a delay rather than made
		// during the click.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(ThemeUtil.APPLY_THEME_FOR_SOLO, broadcast.getAction());
		assertEquals(app.getPackageName(), broadcast.getStringExtra("EXTRA_PACKAGENAME"));
		assertEquals(activity.getString(R.string.app_name), broadcast.getStringExtra("EXTRA_THEMENAME"));
		// Only the first 500 ms has elapsed here, so the activity must still be open.
		assertFalse(activity.isFinishing());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Only the GTlauncher2 package is installed, although the running process is still the default
	 * launcher's; the delayed broadcast then carries APPLY_THEME_FOR_GO.
	 */
	@Test
	public void goLauncherGetsItsOwnApplyAction() throws Exception {
		installLauncher("com.launcher.GTlauncher2");
		MainActivity activity = start();
		activity.findViewById(R.id.apply).performClick();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(ThemeUtil.APPLY_THEME_FOR_GO, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void shareOffersEachTargetTextAndImageAndRateOpensOwnPage() throws Exception {
		// Registers two activities that accept ACTION_SEND with text/plain, so the share action
		// finds two targets.
		for (String pkg : new String[] { "com.google.android.gm", "org.example.chat" }) {
			ComponentName target = new ComponentName(pkg, pkg + ".Send");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
			IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataType("text/plain");
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
		}
		MainActivity activity = start();
		activity.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// With two targets, one becomes the chooser's EXTRA_INTENT and the other is the single
		// entry in EXTRA_INITIAL_INTENTS.
		assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
		assertTrue(first.getStringExtra(Intent.EXTRA_TEXT).contains("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
		Uri image = first.getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(image.getPath());
		// The shared stream must point to an image file that was actually written and is not
		// empty.
		assertTrue(file.length() > 0);

		activity.findViewById(R.id.rate).performClick();
		assertTrue(nextStartedUri().startsWith("market://details?id=" + app.getPackageName() + "&"));
	}

	@Test
	public void eachHeaderEntryOpensItsPackagesMarketPage() throws Exception {
		MainActivity activity = start();
		activity.pager.setCurrentItem(0);
		ShadowLooper.idleMainLooper();
		// ids[i] is paired with pkgs[i] by index, so both arrays must keep the same order and
		// length; the assertion message names the package that failed.
		int[] ids = { R.id.solo_launcher_layout, R.id.solo_locker_layout, R.id.solo_weather_layout, R.id.solo_calculator_layout,
				R.id.solo_battery_layout, R.id.solo_colorful_circle_layout, R.id.solo_colorful_flat_layout };
		String[] pkgs = { "home.solo.launcher.free", "home.solo.plugin.locker", "home.solo.plugin.weather", "home.solo.plugin.calculator",
				"home.solo.plugin.batterysaver", "com.midenix.theme.colorfulcircle", "com.midenix.theme.colorfulflat" };
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertTrue(pkgs[i], nextStartedUri().startsWith("market://details?id=" + pkgs[i] + "&"));
		}
	}

	/**
	 * No launcher activity is registered, so there is no launch intent; startLauncher still
	 * returns true and starts the explicit launcher component.
	 */
	@Test
	public void launcherIsStartedThroughItsComponentWhenItHasNoLaunchIntent() {
		assertTrue(ThemeUtil.startLauncher(Robolectric.buildActivity(android.app.Activity.class).setup().get()));
		assertEquals(new ComponentName(ThemeUtil.LAUNCHER_PKG, "home.solo.launcher.free.Launcher"), shadowOf(app).getNextStartedActivity().getComponent());
	}

	/**
	 * No running process is set here, so sendApplyThemeBroadcast must send nothing.
	 */
	@Test
	public void noApplyBroadcastWhileLauncherIsNotRunning() {
		ThemeUtil.sendApplyThemeBroadcast(app, 0, "p", "t");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertTrue(sent.isEmpty());
	}

	@Test
	public void networkIsAvailableOnlyWithAnActiveNetwork() {
		assertTrue(ThemeUtil.isNetworkAvailable(app));
		// Robolectric reports an active network by default; clearing it makes isNetworkAvailable
		// return false.
		shadowOf((android.net.ConnectivityManager) app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(ThemeUtil.isNetworkAvailable(app));
	}

}
