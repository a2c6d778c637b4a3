package pc;

import android.app.Activity;
import android.content.Intent;

import com.velviria.cangbaoge.activity.CbgChoiceActivity;
import com.velviria.cangbaoge.activity.CbgShengPinActivity;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

/** The treasure pavilion's pages: a goods' page (with the user's copy when there is one) and the catalogue. */
public final class Navigator {
    private Navigator() {
    }

    public static void openGoodsDetail(Activity activity, ShengPinBaseInfo info) {
        if (activity == null || info == null) return;
        Intent intent = new Intent(activity, CbgShengPinActivity.class);
        intent.putExtra("shengpin", info);
        activity.startActivity(intent);
    }

    /** A goods the user holds: its page, scrolled to the user's copy. */
    public static void openLookAtShengPin(Activity activity, ShengPinBaseInfo info, ShengPin shengPin) {
        if (activity == null || info == null) return;
        Intent intent = new Intent(activity, CbgShengPinActivity.class);
        intent.putExtra("shengpin", info);
        intent.putExtra("userShengpin", shengPin);
        intent.putExtra("isComeFromMyLingFu", true);
        intent.putExtra("myShengPinActionCmd", 1);
        intent.putExtra("myUserGoodsId", shengPin == null ? 0 : shengPin.getUser_goods_id());
        activity.startActivity(intent);
    }

    /** The catalogue, to choose a goods to invite. */
    public static void openBuyQingka(Activity activity) {
        activity.startActivity(new Intent(activity, CbgChoiceActivity.class));
    }
}
