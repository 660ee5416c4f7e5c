/*
 * Sends broadcasts to the app's receiver and checks the shortcut broadcast it sends back and what
 * it does to the apply-theme flag. A launcher-start broadcast with the flag set yields one
 * INSTALL_SHORTCUT with a name, a coordinate and an icon, and clears the flag; without the flag it
 * yields nothing. The inactive action only clears the flag.
 */
package com.midenix.theme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.midenix.theme.mojiweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeControlReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idling the main looper lets the receiver handle the broadcast; the filter then drops every
	 * intent whose action is not INSTALL_SHORTCUT, including the one this helper just sent.
	 */
	private List<Intent> sendAndCollect(String action) {
		app.sendBroadcast(new Intent(action));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		sent.removeIf(i -> !ThemeUtil.INSTALL_SHORTCUT.equals(i.getAction()));
		return sent;
	}

	@Test
	public void launcherStartWithFlagInstallsShortcutOnceAndClearsFlag() {
		ThemeUtil.setApplyThemeFlag(app);
		List<Intent> sent = sendAndCollect(ThemeUtil.SOLO_LAUNCHER_START);
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals(app.getString(R.string.extra_shortcut_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The expected coordinate is the resource string formatted with 2, 2, 2, under the extra
		// key exactly as spelled here.
		assertEquals(app.getString(R.string.extra_shortcut_coordinate, 2, 2, 2), shortcut.getStringExtra("home.solo.launcher.free.extra.shortcut.COORDINATATE"));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// Only the resource name's last path segment is compared, so its package and type prefix
		// are ignored.
		assertEquals("shortcut_logo", icon.resourceName.substring(icon.resourceName.lastIndexOf('/') + 1));
		assertFalse(ThemeUtil.isApplyThemeFlagSet(app));

		ThemeUtil.setApplyThemeFlag(app);
		// After the flag is set and the start broadcast is sent again, exactly one shortcut intent
		// must be among the collected broadcasts.
		assertEquals(1, sendAndCollect(ThemeUtil.SOLO_LAUNCHER_START).size());
	}

	@Test
	public void launcherStartWithoutFlagDoesNothing() {
		assertTrue(sendAndCollect(ThemeUtil.SOLO_LAUNCHER_START).isEmpty());
	}

	@Test
	public void inactiveBroadcastClearsFlag() {
		ThemeUtil.setApplyThemeFlag(app);
		sendAndCollect(ThemeUtil.ACTION_INACTIVE_APPLY_THEME_FLAG);
		assertFalse(ThemeUtil.isApplyThemeFlagSet(app));
	}

}
