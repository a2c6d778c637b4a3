package pc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velviria.almanac.qifu.activity.GongFengListActivity;
import com.velviria.almanac.qifu.dao.GongFengData;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import account.VipManager;
import oc.GoodsDataManager;
import user.UserManager;

/**
 * The treasure pavilion's view of payment: whether goods are paid online, the user's member state, and its pay
 * service, which consecrates a held copy on the prayer table and keeps the page that waits for a payment.
 */
public final class PayHelper {
    /** Goods are paid online (through the app's pay screen). */
    public static boolean isOnlinePay = true;
    private static final PayHelper INSTANCE = new PayHelper();
    private final PayService payService = new PayService();

    private PayHelper() {
    }

    public static PayHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** A copy may be delivered home (paid online) by a signed-in user. */
    public boolean canPayGift() {
        return isOnlinePay && UserManager.getInstance().isLogin();
    }

    /** A member whose membership ends more than three years ahead. */
    public boolean isLifetimeVip() {
        com.talvavan.pay.model.ServiceModel model = VipManager.INSTANCE.getVipService().getValue();
        return model != null && VipManager.INSTANCE.isLongTermService(model);
    }

    /** A member, or a user holding goods. */
    public boolean isAnyPaid() {
        return VipManager.isVip() || !GoodsDataManager.getInstance(null).getUserGoods().isEmpty();
    }

    public PayService getPayService() {
        return payService;
    }

    public static final class PayService {
        private com.velviria.almanac.base.pay.PayHelper.PayCallback listener;

        /** The copy [shengPin] of [info] consecrated on the prayer table (its consecrate page, r_type "treasure"). */
        public void openBuyDialog(Activity activity, ShengPin shengPin, ShengPinBaseInfo info) {
            GongFengData data = new GongFengData();
            data.list_id = String.valueOf(shengPin.getUser_goods_id());
            data.end_time = shengPin.getExpire_time();
            data.r_id = String.valueOf(info.getGoods_id());
            data.r_name = info.getGoods_name();
            data.r_image = info.getGoods_thump_pic();
            data.r_type = "treasure";
            Intent intent = new Intent(activity, GongFengListActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("TYPE", 1);
            activity.startActivity(intent);
        }

        /** The page the next payment's result goes to. */
        public void registerPayListener(com.velviria.almanac.base.pay.PayHelper.PayCallback listener) {
            this.listener = listener;
        }
    }
}
