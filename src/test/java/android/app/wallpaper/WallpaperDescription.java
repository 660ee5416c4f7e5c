package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * signatures; android-all 15 lacks it, so without it the wallpaper service can't be had in tests.
 */
public final class WallpaperDescription {
}
