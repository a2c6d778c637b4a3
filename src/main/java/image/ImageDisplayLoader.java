package image;

import android.content.Context;
import android.widget.ImageView;

/** Shows a picture from its address in a view, through the app's {@link imageloader.ImageLoader}. */
public final class ImageDisplayLoader {
    private static final ImageDisplayLoader INSTANCE = new ImageDisplayLoader();

    private ImageDisplayLoader() {
    }

    public static ImageDisplayLoader getInstance() {
        return INSTANCE;
    }

    public void display(Context context, String url, ImageView view, int placeholder) {
        imageloader.ImageDisplayLoader.getInstance().display(context, url, view, placeholder, null);
    }
}
