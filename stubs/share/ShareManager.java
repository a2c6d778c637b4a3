/*
 * Stand-in for the share SDK, which is not served: share(...) hands the picture to the system's share
 * sheet (the picture stored in the device's pictures, sent as an image stream), no platform SDK involved.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import sharedata.ShareImage;

public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static void init(Activity activity) {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, ShareImage data, Object listener) {
        if (activity == null || data == null || data.bitmap == null) return;
        String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), data.bitmap, "share", null);
        if (stored == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
        activity.startActivity(Intent.createChooser(send, null));
    }
}
