/*
 * Activity whose only work is to show the wallpaper_chooser_base layout as its content.
 */
package com.midenix.theme.mojiweather;

import android.app.Activity;
import android.os.Bundle;

/** Hosts WallpaperChooserFragment, which the layout declares. */
public class WallpaperChooser extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_chooser_base);
	}

}
