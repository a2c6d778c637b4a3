/* Stand-in for the share SDK's picture to share (see share.ShareManager): the picture itself. */
package sharedata;

import android.graphics.Bitmap;

public class ShareImage {
    public Bitmap bitmap;
}
