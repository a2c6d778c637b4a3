/* Stand-in for the share SDK's helper, which is not served: hands the picture to the share stand-in ShareManager. */
package share;

import android.app.Activity;

import sharemodel.ShareContent;

public final class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    public static void init(Activity activity) {
        ShareManager.init(activity);
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, ShareContent content, Object listener) {
        ShareManager.getInstance().share(activity, content, listener);
    }
}
