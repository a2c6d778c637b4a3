/*
 * Loads a picture from an address through ImageLoader. On success it becomes the top compound
 * drawable of a TextView, at the given width and height in pixels. A failed or null load leaves
 * the view unchanged.
 */
package picloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import imageloader.ImageLoader;

/** Puts a picture from an address above a button's text, at the given size. */
public class PicLoader {
    private static final PicLoader INSTANCE = new PicLoader();

    public static PicLoader getInstance() {
        return INSTANCE;
    }

    public void display(Context context, String url, final TextView view, final int width, final int height) {
        ImageLoader.getInstance().loadBitmap(context, url, new callback.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap == null) return;
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first, or the picture draws at zero size.
                drawable.setBounds(0, 0, width, height);
                // Passing null for the other sides clears any left, right or bottom drawable the
                // view had.
                view.setCompoundDrawables(null, drawable, null, null);
            }

            @Override
            public void onFail() {
            }
        });
    }
}
