/*
 * Glide listener that takes an image file downloaded for a WebImageLongPressHandler and copies it
 * into a new media-store entry, then reports the result with a short toast. The owner supplies the
 * Context used for the media insert and for the toasts. The output stream itself is opened through
 * the application context's content resolver.
 */
package com.velviria.almanac.base.web;

import android.net.Uri;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velviria.almanac.base.R;
import com.velviria.almanac.util.res.ResourceHelper;
import com.velviria.almanac.utils.Utils;

import app.util3.ImageSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

class ImageSaveListener implements RequestListener<File> {
    final WebImageLongPressHandler owner;

    ImageSaveListener(WebImageLongPressHandler owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        Toast.makeText(owner.getContext(), R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
        // Returning false lets Glide's own failure handling run after the toast.
        return false;
    }

    @Override
    public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // The name comes from the current epoch milliseconds, e.g. IMG_1700000000000.jpg, so
            // saves made in different milliseconds get distinct names.
            String name = String.format("IMG_%s.jpg", System.currentTimeMillis());
            Uri uri = ImageSaver.INSTANCE.insertImage(owner.getContext(), name, "image/jpg");
            OutputStream ops = Utils.getContext().getContentResolver().openOutputStream(uri);
            ImageSaver.copyStream(new FileInputStream(file), ops);
            Toast.makeText(owner.getContext(), ResourceHelper.getString(R.string.lingji_save_path), Toast.LENGTH_SHORT).show();
        } catch (Throwable throwable) {
            Toast.makeText(owner.getContext(), R.string.lingji_web_photo_fail, Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the file as handled, so Glide does not pass it on to the target.
        return true;
    }
}
