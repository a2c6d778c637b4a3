/*
 * Writes a bitmap as a PNG into the shared Pictures collection and also exposes the current
 * wallpaper. saveImage picks the path by API level. From Android 10 (Q) onward it inserts a
 * MediaStore row and streams the bytes into it. Below that it writes a file directly into the
 * public Pictures directory and asks the media scanner to index it. Both paths append ".png" to
 * the given name and return the new image's Uri, or null when the write fails.
 */
package com.velviria.almanac.util;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {

    public static Drawable getWallpaperDrawable(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        return wm.getDrawable();
    }

    private static void onMediaScanned(String path, Uri uri) {

    }

    public static Uri saveImage(Context context, Bitmap bitmap, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveImageToMediaStore(context, bitmap, fileName);
        } else {
            return saveImageToLegacyFile(context, bitmap, fileName);
        }
    }

    public static Uri saveImageToLegacyFile(Context context, Bitmap bitmap, String fileName) {
        fileName += ".png";
        OutputStream fos = null;
        try {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!directory.exists()) {
                // The result of mkdirs is not checked; if the directory still does not exist,
                // opening the stream throws FileNotFoundException, an IOException, so the method
                // ends with null.
                directory.mkdirs();
            }
            File imageFile = new File(directory, fileName);
            fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The scan makes the file visible to gallery apps; it runs asynchronously and its
            // completion callback is routed to onMediaScanned.
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null,
                    (path, uri) -> onMediaScanned(path, uri));
            return Uri.fromFile(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Uri saveImageToMediaStore(Context context, Bitmap bitmap, String fileName) {
        fileName += ".png";
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // IS_PENDING 1 keeps the row hidden from other apps while the bytes are still being
        // written; the update after compress sets it back to 0.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        // insert can return null, and then nothing is written and the method falls through to
        // return null.
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);
        OutputStream fos = null;
        try {
            if (uri != null) {
                fos = resolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, contentValues, null, null);
                return uri;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (uri != null) {
                resolver.delete(uri, null, null); // Deleting the entry if the save failed
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
