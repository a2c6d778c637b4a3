package ij;

/** callback.BitmapCallback under the package its callers import it from. */
public interface BitmapCallback extends callback.BitmapCallback {
}
