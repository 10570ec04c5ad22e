/*
 * Tests the "set as wallpaper" item, index 0 of a cell's long-press menu. With the storage
 * permission, it saves a copy of the photo into a Pictures folder, records it in MediaStore,
 * broadcasts a media scan and offers the row's URI to an ACTION_ATTACH_DATA chooser. Without the
 * permission, it requests it, shows a rationale where Android asks for one, and goes on only after
 * a granted result. When no activity takes the chooser, the photo becomes the wallpaper directly
 * and a WALLPAPER_CHANGED broadcast shows a toast. pick and asset serve ShareTest too.
 */
package com.cymebex.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * Long-presses a cell and picks the menu item at the given place, as a user does.
     */
    static void pick(Gallery132673 gallery, int position, int item) {
        // The long press opens the cell's menu as an AlertDialog titled "Photo".
        gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Photo", menu.getTitle().toString());
        menu.clickOnItem(item);
    }

    static byte[] asset(String name) throws Exception {
        // Returns raw bytes, so a saved copy can be compared with its asset byte for byte.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GalleryTest.FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void setAsWallpaperSavesACopyAndOffersItToASetAsChooser() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Easter Bunny Wallpapers");

        // Two saves in a row: the second must not overwrite the first, so it gets a numbered name.
        for (int position : new int[]{1, 4}) {
            pick(gallery, position, 0);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // Insert statements are kept in order, so index 0 is the first save's row and index 1
            // the second's.
            ShadowContentResolver.InsertStatement row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(position == 1 ? 0 : 1);
            // The chooser's data is the MediaStore row URI, which the test expects to end in 1 and
            // then 2.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (position == 1 ? 1 : 2), attach.getData().toString());
            assertEquals(new File(folder, position == 1 ? "wallpaper.jpg" : "wallpaper1.jpg").getPath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        }

        assertArrayEquals(asset("photo_02.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        assertArrayEquals(asset("photo_05.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        // Index 1 is taken as the scan broadcast of the second save.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper1.jpg").getPath(), scan.getData().getPath());
    }

    @Test
    public void refusedPermissionShowsTheRationaleWhoseButtonAsksAgain() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        pick(gallery, 0, 0);
        ShadowActivity.PermissionsRequest first = shadowOf(gallery).getLastRequestedPermission();
        // Both requests use code 2, the code later passed to onRequestPermissionsResult.
        assertEquals(2, first.requestCode);
        // Cleared so the null check below sees only activities started after this point.
        shadowOf(gallery).clearNextStartedActivities();

        // With a rationale due, the next pick must show it instead of requesting straight away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pick(gallery, 3, 0);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clicking the positive button dismisses the rationale and requests the permission again.
        Start.idleUntil(() -> !rationale.isShowing());
        assertNotSame(first, shadowOf(gallery).getLastRequestedPermission());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied result starts nothing; only the granted one goes on to the chooser.
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAChooserThePhotoIsSetDirectlyAndTheChangeToasts() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes a start fail when no activity resolves the intent, so here the chooser fails and
        // the photo is set directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent changed = new Intent("android.intent.action.WALLPAPER_CHANGED");

        // Before any pick, a WALLPAPER_CHANGED broadcast shows no toast, so the toast below comes
        // from the set.
        gallery.sendBroadcast(changed);
        // A condition that holds at once still idles the main looper, which delivers the
        // broadcast.
        Start.idleUntil(() -> true);
        assertNull(ShadowToast.getLatestToast());

        pick(gallery, 2, 0);
        gallery.sendBroadcast(changed);
        Start.idleUntil(() -> true);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // Position 2 holds photo_03.jpg, and the system wallpaper's centre pixel must match it.
        assertEquals(GalleryTest.assetColour(GalleryTest.FOLDER + "photo_03.jpg"),
                GalleryTest.colourOf(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
    }
}
