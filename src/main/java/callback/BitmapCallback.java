package callback;

import android.graphics.Bitmap;

/**
 * The result of a bitmap load: the bitmap, or a failure with no cause. Callers override the success under one of
 * several names: onSuccess hands on to onBitmapLoaded, then onBitmapReady, onIconLoaded and onLoaded, so the name a caller
 * overrides is the one that runs.
 */
public interface BitmapCallback {
    default void onSuccess(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    default void onBitmapLoaded(Bitmap bitmap) {
        onBitmapReady(bitmap);
    }

    default void onBitmapReady(Bitmap bitmap) {
        onIconLoaded(bitmap);
    }

    default void onIconLoaded(Bitmap bitmap) {
        onLoaded(bitmap);
    }

    default void onLoaded(Bitmap bitmap) {
    }

    default void onFail() {
    }
}
