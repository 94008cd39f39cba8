/*
 * Stand-in for the SDK 36 class android.app.wallpaper.WallpaperDescription, missing from the SDK 35
 * jar the tests run on: Robolectric's ShadowWallpaperManager names it in method signatures, so
 * WallpaperManager cannot load without it. Nothing calls it at SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
