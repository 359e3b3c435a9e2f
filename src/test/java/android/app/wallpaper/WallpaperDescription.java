// Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35's
// android-all lacks; without it every wallpaper call dies with NoClassDefFoundError.
package android.app.wallpaper;

/**
 * Declares no members, so only the class name resolves and any method called on it would still
 * fail.
 */
public class WallpaperDescription {
}
