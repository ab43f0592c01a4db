// Stand-in for the API 36 class android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
// ShadowWallpaperManager names in its method signatures but the SDK 35 android-all jar lacks: without it,
// WallpaperManager can't be loaded under Robolectric at all. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
