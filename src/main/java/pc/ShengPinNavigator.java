package pc;

import android.app.Activity;
import android.content.Intent;

import com.velviria.cangbaoge.activity.CbgPayResultActivity;
import com.velviria.cangbaoge.activity.CbgWishActivity;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

/** The pages a goods' page opens: the purchase result, and the wish written on a copy (answered with 121 once saved). */
public final class ShengPinNavigator {
    /** The result code of the wish page after a wish is saved. */
    public static final int RESULT_WISH_SAVED = 121;

    private ShengPinNavigator() {
    }

    public static void openGaiZiResult(Activity activity, ShengPinBaseInfo info, String serviceId) {
        Intent intent = new Intent(activity, CbgPayResultActivity.class);
        intent.putExtra("shengpinbaseinfo", info);
        intent.putExtra("serviceid", serviceId);
        activity.startActivity(intent);
    }

    public static void openCreateWish(Activity activity, ShengPin shengPin) {
        openShengPinDetail(activity, null, shengPin);
    }

    public static void openShengPinDetail(Activity activity, ShengPinBaseInfo info, ShengPin shengPin) {
        if (activity == null || shengPin == null) return;
        Intent intent = new Intent(activity, CbgWishActivity.class);
        intent.putExtra("userShengpin", shengPin);
        activity.startActivityForResult(intent, RESULT_WISH_SAVED);
    }
}
