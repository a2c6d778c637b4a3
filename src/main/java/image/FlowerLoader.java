package image;

import android.content.Context;
import android.widget.ImageView;

import callback.BitmapCallback;
import imageloader.ImageLoader;

/** ImageLoader under the name the god's introduction screen uses. */
public final class FlowerLoader {
    private static final FlowerLoader INSTANCE = new FlowerLoader();

    private FlowerLoader() {
    }

    public static FlowerLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, String url, ImageView view, int placeholder, BitmapCallback callback) {
        ImageLoader.getInstance().loadImage(context, url, view, placeholder, callback);
    }
}
