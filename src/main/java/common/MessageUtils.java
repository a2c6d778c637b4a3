package common;

import android.content.Context;
import android.widget.Toast;

/** A short message on the screen; a duration below 0 is the short one. */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void showMessage(Context context, CharSequence message, int duration) {
        if (context == null) return;
        Toast.makeText(context, message, duration < 0 ? Toast.LENGTH_SHORT : duration).show();
    }
}
