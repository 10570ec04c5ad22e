package com.cymebex.wallpapers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's cache of images decoded from its assets, keyed by asset path.
 */
public final class ImageCache {
    private static ImageCache instance = null;

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(Context context) {
        resources = context.getApplicationContext().getResources();
        // An eighth of the memory the app may use, counted in bytes of bitmap.
        drawables = new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image of an asset, or starts the task that decodes it into the cache.
     *
     * @param assetPath Path of the image in the assets
     * @param task      Task that decodes the asset and shows it
     * @return The cached image, or null while the task runs
     */
    public BitmapDrawable getDrawable(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }

    Resources getResources() {
        return resources;
    }
}
