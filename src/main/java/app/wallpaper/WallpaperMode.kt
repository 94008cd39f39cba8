/*
 * Three targets; Both covers home and lock screens together.
 */
package app.wallpaper

/**
 * Which screen a wallpaper is set on.
 */
enum class WallpaperMode {
    HomeScreen,
    LockScreen,
    Both
}
