/*
 * Tests the detail screen. One test opens it from a tapped gallery cell through the intent the
 * gallery started, then checks the title, the Up arrow, the decoded photo and Up navigation. The
 * other passes position -1 and expects an empty view.
 */
package com.cymebex.wallpapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Test
    public void tappedThumbnailOpensItsFullPhotoAndUpGoesBack() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        // Position 2 is the third cell, which the test expects to show photo_03.jpg.
        gallery.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery132673_Content.class.getName(), started.getComponent().getClassName());
        // Building with the captured intent keeps its index_position extra.
        Gallery132673_Content detail = Robolectric.buildActivity(Gallery132673_Content.class, started).setup().get();
        assertEquals("Wallpaper", detail.getSupportActionBar().getTitle().toString());
        // Up shows because ParentChecker found a class named in activity_001_classes.
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ImageView photo = detail.findViewById(R.id.photo);
        // The photo is not cached yet, so it appears only once ImageLoadTask posts its result to
        // the main looper.
        Start.idleUntil(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(800, shown.getHeight());
        assertEquals(GalleryTest.assetColour(GalleryTest.FOLDER + "photo_03.jpg"), GalleryTest.colourOf(shown));

        // Up resolves the gallery through ParentChecker.findParent, starts it with CLEAR_TOP and
        // SINGLE_TOP, then finishes this screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        assertEquals(Gallery132673.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unboundPositionShowsNoPhoto() {
        Intent intent = new Intent().putExtra("index_position", -1);
        Gallery132673_Content detail = Robolectric.buildActivity(Gallery132673_Content.class, intent).setup().get();
        assertNull(((ImageView) detail.findViewById(R.id.photo)).getDrawable());
    }
}
