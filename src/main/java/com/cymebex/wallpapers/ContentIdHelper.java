package com.cymebex.wallpapers;

import android.content.Context;

/**
 * Finds the layout that holds a screen's ad or extra content.
 */
public final class ContentIdHelper {

    private ContentIdHelper() {
    }

    /**
     * @return Id of the content ad layout
     */
    public static int getContentId(Context context) {
        return R.id.contentAdLayout;
    }
}
