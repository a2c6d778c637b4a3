package mmc.fortunetelling.pray.qifutai.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The altar's offering pictures: a candle's height by its kind, and a picture mirrored for the right of a pair. */
public final class GongPingImageUtils {
    private GongPingImageUtils() {
    }

    /** Candles of kind 1 stand short, 3 tall, the others at their middle height (dp 40, 70, 55). */
    public static void setLaZhuSize(int type, ImageView view) {
        if (view == null) return;
        int dp = type == 1 ? 40 : type == 3 ? 70 : 55;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        params.height = Math.round(dp * view.getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);
    }

    /** [bitmap] mirrored: 0 left to right, any other mode top to bottom. */
    public static Bitmap transformBitmap(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 0) {
            matrix.setScale(-1f, 1f);
        } else {
            matrix.setScale(1f, -1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
