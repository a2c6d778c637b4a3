package galmerio.view;

import android.app.Activity;

import com.talvavan.pay.model.CouponModel;

/**
 * The coupon offered after a lamp is bought, fetched as CouponRewardHelper fetches it. The lamp detail page takes
 * it by onCouponSelected (show), the group lamp page by onCoupon (checkCoupon).
 */
public final class MdCouponDialog {
    private MdCouponDialog() {
    }

    public interface MdCouponCallback {
        default void onCouponSelected(CouponModel couponModel) {
        }

        default void onCoupon(CouponModel couponModel) {
        }
    }

    public static void show(Activity activity, final MdCouponCallback callback) {
        CouponRewardHelper.requestCoupon(activity, callback::onCouponSelected);
    }

    public static void checkCoupon(Activity activity, final MdCouponCallback callback) {
        CouponRewardHelper.requestCoupon(activity, callback::onCoupon);
    }
}
