/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad slot
 * empty, so the screen stays usable.
 */
package com.cymebex.wallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {

    private AdHelper() {
    }

    /**
     * Would load an ad into the given slot; the stand-in loads none.
     */
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
