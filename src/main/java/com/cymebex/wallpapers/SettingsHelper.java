package com.cymebex.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's settings for setting a wallpaper.
 */
public final class SettingsHelper {

    private static boolean chooserForced = false;       // Offer the "set as" chooser even where the asset could be set directly
    private static boolean fallbackEnabled = false;     // When no app takes the "set as" chooser: true opens the system's wallpaper picker, false sets the photo directly

    private SettingsHelper() {
    }

    public static boolean isChooserForced() {
        return chooserForced;
    }

    public static boolean hasFallback() {
        return fallbackEnabled;
    }

    /**
     * Opens the system's wallpaper picker.
     *
     * @param activity Activity that starts the picker
     */
    public static void runFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
