package com.cymebex.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery132673 extends AndromoActivity {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by all instances of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    int adLayoutId = -1;
    PhotoAdapter adapter;
    int pendingRequestCode;
    private int pendingItemId;
    private int selectedIndex = -1;
    /**
     * Evaluated once, when the activity is constructed.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    private int thumbnailSize = 0;              // Size of the thumbnails on the select photo screen. This number varies
    private int columnCount = 0;                // Number of columns to display on the photo selection grid screen.
    private int layoutType = 1;                 // Layout setting, where 0 = standard linear list, 1 = grid

    /**
     * Saves an image asset under a unique name in a public Pictures subdirectory and asks the media scanner to
     * index the new file.
     *
     * @param index       Index of the photo asset to save
     * @param isWallpaper Whether to treat this file as a wallpaper, or as a photo
     * @return URI of the saved file, or null if the asset could not be resolved or copied
     */
    private Uri saveAssetToPictures(int index, boolean isWallpaper) {
        File outFile = null;
        Uri uri = null;

        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            uri = Uri.parse(assetPath);

            if (uri != null) {
                //--- Create new file and save it in the Pictures directory
                String fileName = "";

                String assetFileName = uri.getLastPathSegment();
                // Takes everything from the last dot, so "bunny.png" gives ".png".
                String fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                        // Wallpaper copies are named "wallpaper" plus the asset's extension, for
                        // example "wallpaper.png". uniqueFileUri then adds a counter if needed.
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = assetFileName;
                    } else {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File destinationDirectory = null;
                // getExternalStoragePublicDirectory exists only from API 8. Older devices build
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Easter Bunny Wallpapers");
                } else {
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Easter Bunny Wallpapers");
                }
                if (!destinationDirectory.exists()) {
                    // mkdirs also creates any missing parent directories.
                    destinationDirectory.mkdirs();
                }
                String destinationPath = destinationDirectory.getAbsolutePath();

                //--- Get a new, distinct file name based on a counter
                if (destinationPath != null) {
                    destinationPath = uniqueFileUri(destinationPath, fileName, fileExt);
                }
                if (destinationPath != null) {
                    uri = Uri.parse(destinationPath);
                    if (uri != null) {
                        outFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (outFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. A
                        // compressed asset throws an IOException, which is caught below.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFileDescriptor, outFile);

                        //--- Tell the media scanner that the new file exists so it shows up in a list properly
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        uri = null;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Gets the path for the asset file associated with the selected screen position
     *
     * @param position Position of the photo in the photo file array
     * @return Asset path of the photo, or an empty string if the entry is empty
     */
    private String getAssetPath(int position) {
        String assetPath = "";

        String[] photoFiles = getResources().getStringArray(R.array.Gallery132673_photo_files);
        if (!"".equals(photoFiles[position])) {
            // This folder prefix is repeated in onBindViewHolder, and both must name the same
            // asset folder.
            assetPath = "Gallery132673/gallery_758775_578290_132673/" + photoFiles[position];
        }

        return assetPath;
    }

    /**
     * Return a unique file name, based on the name passed in
     *
     * @param path     Absolute path to the temporary wallpaper directory
     * @param fileName Name of the file of interest
     * @param fileExt  Extension of the file of interest
     * @return Unique file name to use for storing the wallpaper file
     */
    private static String uniqueFileUri(String path, String fileName, String fileExt) {
        String pendingFileName = fileName + fileExt;
        int fileCount = 0;
        File file = new File(path, pendingFileName);
        // Probes name, name1, name2 and so on until no file exists. With "wallpaper.jpg" and
        // "wallpaper1.jpg" present, this gives "wallpaper2.jpg".
        while (file.exists()) {
            fileCount++;
            pendingFileName = fileName + fileCount + fileExt;
            file = new File(path, pendingFileName);
        }
        return "file://" + path + File.separator + pendingFileName;
    }

    /**
     * Copies the given asset file to the given file. Overwrites files if it already exists.
     *
     * @param assetFileDescriptor Source asset file descriptor
     * @param outputFile          File object for the destination file
     * @throws IOException If reading, writing or closing the streams fails
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        final int BUFFER_SIZE = 8192;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int read = 0;

            // The descriptor's stream covers only this asset's range inside the APK.
            bis = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));

            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = bis.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // The exception is rethrown after logging, so saveAssetToPictures skips the media scan
            // broadcast.
            throw ioe;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    // Closing the buffered output stream also flushes the last partial buffer to
                    // the file.
                    bos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Sets the specified photo as the device wallpaper
     *
     * @param index Position of the selected photo in the array of photo assets
     */
    private void setAsWallpaper(int index) {
        if (wallpaperSupported) {
            Uri uri = null;

            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                // Below API 9, unless the chooser is forced, the asset stream goes straight to
                // WallpaperManager. Otherwise a public copy is saved and offered to a "set as"
                // chooser.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !SettingsHelper.isChooserForced()) {
                    try {
                        // The flag is set before setStream so the WALLPAPER_CHANGED broadcast that
                        // follows shows the success toast.
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        wallpaperStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (wallpaperSupported) {
                        //--- Use URI of new public file in Pictures directory
                        Uri newWallpaperUri = saveAssetToPictures(index, true);
                        if (newWallpaperUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File newWallpaperFile = new File(newWallpaperUri.getPath());
                        String newWallpaperPath = newWallpaperFile.getAbsolutePath();
                        // The chooser needs a MediaStore content URI. If the media scanner has
                        // already indexed the copy, its row is found by file path. Otherwise a row
                        // is inserted for the file.
                        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{newWallpaperPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (newWallpaperFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, newWallpaperPath);
                            uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app that handles the chooser read the MediaStore row.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // Required because the chooser is started with a flag that opens it in
                            // a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // No activity can handle the chooser; fall back to setting the wallpaper directly.
                                if (SettingsHelper.hasFallback()) {
                                    SettingsHelper.runFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                                wallpaperStream.close();
                                                getActivityTitleForAnalytics();
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        // Ignored
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the activity title to use in analytics.
     *
     * @return Activity title, for use in analytics
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery132673_activity_title);
    }

    /**
     * Indicates whether the activity colours its window itself.
     *
     * @return Whether the activity handles its window colour
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Returns an array containing the class names of the parent activities for this activity.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Returns the activity type to use in analytics.
     *
     * @return Activity type, for use in analytics.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Indicates whether the activity is a detail activity.
     *
     * @return Whether this is a detail activity or not
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Indicates whether the parent activity is reachable.
     *
     * @return Whether this AndromoActivity has a reachable parent activity
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    /**
     * Indicates whether the toolbar is enabled.
     *
     * @return Whether the toolbar is enabled
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        // The item id carries the adapter position, set in onCreateContextMenu. The group id
        // selects the action: 1 is wallpaper, 3 is share, and 2 is consumed without doing
        // anything.
        int position = item.getItemId();
        // getAdapterPosition returns -1 (NO_POSITION) when the holder is no longer bound, so such
        // items go to the superclass.
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    handled = true;
                    if (wallpaperSupported) {
                        // The permission result arrives later in onRequestPermissionsResult, so
                        // the request code and position are stored here. Code 2 must match the
                        // case handled there.
                        pendingRequestCode = 2;
                        pendingItemId = position;

                        //--- If the user has not granted us permission, ask for it.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // This is true when the user has refused before, so an explanation is
                            // shown first. Permission is requested only if the positive button is
                            // pressed.
                            boolean shouldAsk = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (shouldAsk) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        switch (i) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery132673.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(Gallery132673.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            //--- If the user has granted permission, set the wallpaper right away.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    handled = true;
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            // Sharing does not check storage permission. The asset is exposed
                            // through the content provider by its asset path instead of being
                            // copied to storage.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.cymebex.wallpapers.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or the unregister throws.
        registerReceiver(wallpaperChangeReceiver, wallpaperFilter);

        // The ad layout id is looked up only once per instance.
        if (adLayoutId == -1) {
            adLayoutId = ContentIdHelper.getContentId(this);
        }

        setToolbarTitle(R.string.Gallery132673_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Thumbnails start at a third of the shorter screen side, then shrink so whole columns
            // fill the width. For 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, size stays
            // 360. For 1920x1080: 360, then 1920/360 = 5 rounds up to 6 columns, and the size
            // becomes 1920/6 = 320. Both display sides must be at least 3 pixels, otherwise
            // thumbnailSize is 0 and the division throws.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Integer division drops the remainder, so this compare against the exact quotient
            // rounds the column count up.
            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            // The spacing decoration is added only for the grid layout.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);

        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the permission request is interrupted, so length is
                // checked before indexing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted, so we can go ahead and set the wallpaper.
                    setAsWallpaper(pendingItemId);
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
        return;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the layout used by this activity.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Class containing the tasks to perform when a change in the device wallpaper is detected
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The success toast appears only for a change this activity started. Any wallpaper
            // change clears the flag.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            }
            wallpaperPending = false;
        }
    }

    /**
     * Adapter for displaying thumbnails
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private Context context;
        private ImageCache imageCache = null;
        int photoIndexFilesResId = R.array.Gallery132673_photo_index_files;
        Resources resources = getResources();
        /**
         * Thumbnails come from photo_index_files, while getAssetPath reads full photos from
         * photo_files by the same position. The two arrays must list the same photos in the same
         * order.
         */
        String[] fileNames = resources.getStringArray(photoIndexFilesResId);

        /**
         * Adapter constructor that uses calling context for resources
         * @param context Calling context, for accessing resources
         */
        public PhotoAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        /**
         * Returns the number of cells to display
         *
         * @return Number of cells to display
         */
        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        /**
         * Called when the ViewHolder creation wants a new view so that it can represent an item.
         *
         * @param parent   View group that the views are getting attached to
         * @param viewType Type of view to inflate for the given view holder
         * @return New view holder with the given view type
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                if (photoHolder != null) {
                    if (photoHolder.thumbnail != null) {
                        String assetPath = "Gallery132673/gallery_758775_578290_132673/" + fileNames[position];
                        ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, assetPath);
                        // The tag records which asset this view expects while a load may be
                        // pending. When getDrawable returns a drawable, it is shown at once and
                        // the tag is cleared.
                        photoHolder.thumbnail.setTag(assetPath);
                        BitmapDrawable itemThumbnail = imageCache.getDrawable(assetPath, task);
                        if (itemThumbnail != null) {
                            photoHolder.thumbnail.setImageDrawable(itemThumbnail);
                            photoHolder.thumbnail.setTag(null);
                        }
                    }
                }
            }
        }

        /**
         * Class containing the holder configuration details for cells in the recycler view
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            // Each holder contains a thumbnail view
            ImageView thumbnail = null;

            /**
             * View holder constructor
             *
             * @param itemView View for the item being held in this instance of the view holder
             */
            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                // The context menu is attached only when at least one of its actions is available.
                if (wallpaperSupported || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes every cell a square of the thumbnailSize computed in onCreate. Holders
                    // are created only after the adapter is set there.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }

            }

            /**
             * Click handler for the cell
             *
             * @param view View that was clicked
             */
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                try {
                    // The detail activity is loaded by name. If it cannot be found, the click does
                    // nothing.
                    Class contentClass = Class.forName("com.cymebex.wallpapers.Gallery132673_Content");
                    Intent intent = new Intent(Gallery132673.this, contentClass);
                    // CLEAR_TOP reuses an existing detail activity in the back stack rather than
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the adapter position, which may be -1 if the
                    // holder is unbound.
                    intent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery132673.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperSupported) {
                    // Item ids carry the adapter position, and group ids 1 and 3 are decoded in
                    // onContextItemSelected.
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

    }

}
