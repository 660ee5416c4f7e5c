/*
 * Uses native graphics mode so that drawing the decor view yields real pixels, and looks up the
 * activity class from a system property, with MainActivity as the default.
 */
package com.midenix.theme.mojiweather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the activity named by -Dactivity, prints the visible texts, then the intent that it
 * started and its latest toast, if any, and writes a PNG of its window to target/.
 * Run: mvn -q test -Dtest=Start -Dactivity=<class>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", MainActivity.class.getName());
		// Class.forName and asSubclass throw, failing the run, if the name is unknown or is not an
		// Activity subclass.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		// Fifty rounds of a 100 ms sleep plus looper idling give background loads about 5 s before
		// anything is read.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		print(root);
		// Only the first started intent is printed; any later ones stay queued.
		Intent started = shadowOf(activity).getNextStartedActivity();
		if (started != null) {
			System.out.println("started " + started.getAction() + " " + started.getData());
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		}
		// createBitmap throws if the laid-out root has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative, so the run must start from the project root, where target/ exists.
		String file = "target/" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file);
	}

	/**
	 * Walks the tree depth-first and prints every non-empty TextView, buttons included; isShown is
	 * false for a hidden view and for all its descendants, so a hidden subtree is skipped whole.
	 */
	private static void print(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}

}
