/*
 * Tests sharing. The cell menu's second item must start a "Share using" chooser around
 * ACTION_SEND, and its stream URI must resolve to the JPEG type and to the asset's exact bytes. A
 * provider URI naming no asset must fail with FileNotFoundException.
 */
package com.cymebex.wallpapers;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharedPhotoIsReadBackThroughItsContentUri() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        // Position 3, item 1: the share entry of the fourth cell, which the test expects to be
        // photo_04.jpg.
        WallpaperTest.pick(gallery, 3, 1);

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            // Byte equality shows that the stream is the asset itself, not a re-encoded copy.
            assertArrayEquals(WallpaperTest.asset("photo_04.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void pathThatNamesNoAssetIsNotFound() {
        Uri missing = Uri.parse("content://com.cymebex.wallpapers.provider.FileAssetProvider/" + GalleryTest.FOLDER + "photo_99.jpg");
        // openFd fails for the missing asset, and the provider rethrows that failure as
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing));
    }
}
