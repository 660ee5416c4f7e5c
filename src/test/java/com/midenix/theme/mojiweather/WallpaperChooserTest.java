/*
 * Checks that WallpaperChooser's gallery holds three thumbnails, that selecting one loads its full
 * image into the background drawable of the gallery's parent, and that the set button stores that
 * image as the wallpaper and finishes with RESULT_OK.
 */
package com.midenix.theme.mojiweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserTest {

	@Test
	public void galleryOfThreeThumbnailsPreviewsSelectionAndSetsIt() throws Exception {
		WallpaperChooser activity = Robolectric.buildActivity(WallpaperChooser.class).setup().get();
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		// Index 2 is the third thumbnail, which is why wallpaper3 is the resource expected later.
		gallery.setSelection(2);
		WallpaperChooserFragment.CenteredBitmapDrawable background = (WallpaperChooserFragment.CenteredBitmapDrawable) ((android.view.View) gallery.getParent()).getBackground();
		// The full bitmap arrives asynchronously, so the test polls up to 100 times at 20 ms while
		// idling the looper.
		for (int i = 0; i < 100 && background.bitmap == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(background.bitmap);
		// Comparing the top-left pixel with a fixed value shows that the image decoded is the
		// third wallpaper's.
		assertEquals(0xFFB71C1C, background.bitmap.getPixel(0, 0));

		activity.findViewById(R.id.set).performClick();
		// The Robolectric WallpaperManager records the resource passed to setResource, which is
		// what hasResourceWallpaper checks.
		assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.wallpaper3));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

}
