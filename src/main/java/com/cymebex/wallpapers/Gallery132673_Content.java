/*
 * Shows one full-size photo. The position extra picks a file name from the photo array, and that
 * name becomes an asset path. The shared ImageCache returns the decoded image at once if it holds
 * it, and otherwise starts an ImageLoadTask that sets the image later. The AndromoActivity hooks
 * supply the layout, toolbar and parent list that its onCreate uses, and the static ParentChecker
 * works out Up once for every instance.
 */
package com.cymebex.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen of Gallery132673: shows the full photo at the position that the gallery hands on in
 * "index_position".
 */
public class Gallery132673_Content extends AndromoActivity {

    /**
     * Shared by all instances of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: it sets the layout and toolbar, without which setToolbarTitle finds no
        // action bar and findViewById finds no photo view.
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery132673_Content_activity_title);

        ImageView photo = findViewById(R.id.photo);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery132673_photo_files);
        // A missing extra also yields -1 and so shows nothing.
        int position = getIntent().getIntExtra("index_position", -1);
        // An unbound gallery cell hands on -1: such a position shows no photo.
        if (photo != null && position >= 0 && position < photoFiles.length) {
            String assetPath = "Gallery132673/gallery_758775_578290_132673/" + photoFiles[position];
            // The tag is set before the lookup so that the task's onPostExecute, which compares
            // the tag with its own path, accepts the result.
            photo.setTag(assetPath);
            BitmapDrawable drawable = ImageCache.getInstance(this).getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
            if (drawable != null) {
                photo.setImageDrawable(drawable);
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery132673_Content_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_001_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }
}
