package pc;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;

import user.UserManager;

/** The treasure pavilion's server calls made from its pages: the shop server, and the signed-in user's Daxian list. */
public final class CbgRequests {
    private CbgRequests() {
    }

    public static ShengPinApi getServerApi(Context context) {
        return ShengPinApi.getApi(context);
    }

    public static void requestDaxianList(StringCallback callback) {
        ShengPinApi.getApi(null).requestDaxianList(UserManager.getInstance().getUserId(), callback);
    }
}
