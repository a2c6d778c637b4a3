package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import callback.BitmapCallback;

/**
 * The app's image loader (ImageLoader, over Glide) under the name its callers use: the application hands it its
 * context at start; the prayer screens' form shows a progress bar while loading.
 */
public final class FlowerLoader {
    private static final FlowerLoader INSTANCE = new FlowerLoader();
    private Context context;

    private FlowerLoader() {
    }

    public static FlowerLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void displayImage(Context context, String url, ImageView view, int placeholder, BitmapCallback callback) {
        loadImage(context, url, view, placeholder, callback);
    }

    public void loadImage(Context context, String url, ImageView view, int placeholder, BitmapCallback callback) {
        ImageLoader.getInstance().loadImage(context, url, view, placeholder, callback);
    }

    public void loadImage(Context context, String url, ImageView view, int placeholder) {
        loadImage(context, url, view, placeholder, (BitmapCallback) null);
    }

    /** One picture (a vase of flowers, say) into two views side by side. */
    public void load(Context context, String url, ImageView view, int placeholder, ImageView second) {
        loadImage(context, url, view, placeholder);
        loadImage(context, url, second, placeholder);
    }

    /** load under the name the prayer widget's settings page calls it by: the flowers over the vase's leaves. */
    public void loadWithOverlay(Context context, String url, ImageView view, int placeholder, ImageView second) {
        load(context, url, view, placeholder, second);
    }

    public void displayImage(Context context, String url, ImageView view, int placeholder) {
        displayImage(context, url, view, placeholder, (ProgressBar) null);
    }

    /** The progress bar shows until the picture (or, failing it, the placeholder) is in place. */
    public void displayImage(Context context, String url, ImageView view, int placeholder, final ProgressBar progress) {
        if (progress != null) progress.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(context, url, view, placeholder, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (progress != null) progress.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                if (progress != null) progress.setVisibility(View.GONE);
            }
        });
    }
}
