package lj;

/** imageloader.ImageLoader under the package its callers import it from. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static imageloader.ImageLoader getInstance() {
        return imageloader.ImageLoader.getInstance();
    }
}
