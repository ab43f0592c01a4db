package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.WallPaper.Activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Sets a bitmap as the lock-screen wallpaper (API 24 and up; callers check the version).
 */
public class LockWallpaperSetter {

    public static void set(WallpaperManager wallpaperManager, Bitmap bitmap) throws IOException {
        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
    }

    public static void setWallpaper(WallpaperManager wallpaperManager, Bitmap bitmap) throws IOException {
        set(wallpaperManager, bitmap);
    }
}
