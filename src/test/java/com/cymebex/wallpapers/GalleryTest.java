/*
 * Tests the launcher's grid and the image loading behind it: the title and column count, each
 * cell's size, decoded bitmap and spacing, a cache hit on rebinding, a decode for a view that
 * moved on, and the column count on a narrower screen. colourOf and assetColour compare a shown
 * bitmap with an asset by their centre pixels, which checks that the expected file was decoded
 * without comparing every pixel. Each test starts through Start.launch, which returns only once
 * every bound thumbnail has a drawable.
 */
package com.cymebex.wallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * This is the same asset folder that the detail screen puts before photo file names.
     */
    static final String FOLDER = "Gallery132673/gallery_758775_578290_132673/";

    static int colourOf(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int assetColour(String assetPath) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(assetPath)) {
            return colourOf(BitmapFactory.decodeStream(in));
        }
    }

    @Test
    public void launcherShowsTheTitledGridOfThumbnails() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        assertEquals("Easter Bunny Wallpapers", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle().toString());
        // The launcher has no reachable parent, so its toolbar shows no Up arrow.
        assertFalse(gallery.isParentReachable());

        // 320 px wide: a third of the shorter side is 106, 320 / 106 rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery132673_photo_index_files);
        // Every thumbnail is bound at once, so the whole grid fits on the screen.
        assertEquals(thumbnails.length, gallery.recyclerView.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            RecyclerView.ViewHolder holder = gallery.recyclerView.findViewHolderForAdapterPosition(i);
            ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getWidth());
            assertEquals(80, thumbnail.getHeight());
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // The decoded bitmap is twice the cell's width, so the view scales it down.
            assertEquals(160, shown.getWidth());
            assertEquals(assetColour(FOLDER + thumbnails[i]), colourOf(shown));
            // 4 dp between cells at density 1: 2 px on each side of each cell.
            Rect offsets = new Rect();
            // These bounds include the offsets that getItemOffsets set, so their left edge lies
            // halfSpace to the left of the view.
            gallery.recyclerView.getDecoratedBoundsWithMargins(holder.itemView, offsets);
            assertEquals(holder.itemView.getLeft() - 2, offsets.left);
        }
    }

    @Test
    public void cachedThumbnailIsShownAtOnceOnRebind() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        RecyclerView.ViewHolder holder = gallery.recyclerView.findViewHolderForAdapterPosition(2);
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        BitmapDrawable decoded = (BitmapDrawable) thumbnail.getDrawable();
        // Cleared so the assertion below shows that the rebind set the drawable again.
        thumbnail.setImageDrawable(null);

        gallery.adapter.onBindViewHolder(holder, 2);

        assertSame(decoded, thumbnail.getDrawable());
        // A cache hit sets the drawable synchronously and, as the test expects, leaves no tag.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void decodedImageSkipsAViewThatMovedOnToAnotherAsset() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        ImageView view = new ImageView(gallery);
        view.setTag(FOLDER + "thumb_06.jpg");
        String assetPath = FOLDER + "photo_06.jpg";
        ImageLoadTask task = new ImageLoadTask(view, assetPath);

        // Launch decodes only thumbnails, so photo_06 is not cached: a task starts and the call
        // returns null.
        assertNull(ImageCache.getInstance(gallery).getDrawable(assetPath, task));
        Start.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        // The view's tag names thumb_06, not photo_06, so onPostExecute leaves the view empty.
        assertNull(view.getDrawable());
    }

    @Test
    @Config(qualifiers = "w318dp-h470dp")
    public void widthThatThumbnailsFillExactlyKeepsItsColumnCount() throws Exception {
        Gallery132673 gallery = (Gallery132673) Start.launch();
        // At density 1 the screen is 318 px wide. A third of that is 106, and 318 / 106 is exactly
        // 3, so no column is added.
        assertEquals(3, ((GridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
        assertNotNull(gallery.recyclerView.findViewHolderForAdapterPosition(0));
    }
}
