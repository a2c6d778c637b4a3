package imageloader;

/** ImageLoader under the name its other callers use. */
public final class ImageDisplayLoader {
    private ImageDisplayLoader() {
    }

    public static ImageLoader getInstance() {
        return ImageLoader.getInstance();
    }
}
