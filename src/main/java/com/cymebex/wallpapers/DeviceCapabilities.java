package com.cymebex.wallpapers;

import android.content.res.Resources;

/**
 * What the device lets the app do.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * @return Whether the device has its wallpaper service turned off, so no wallpaper can be set
     */
    public static boolean isWallpaperRestricted() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
        return id != 0 && !system.getBoolean(id);
    }
}
