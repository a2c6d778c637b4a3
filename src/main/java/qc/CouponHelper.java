package qc;

import android.app.Activity;

import com.talvavan.pay.model.CouponModel;

import galmerio.view.CouponRewardHelper;

/** The coupon offered after a purchase, fetched as CouponRewardHelper fetches it. */
public final class CouponHelper {
    private CouponHelper() {
    }

    public interface OnCouponListener {
        void onCouponLoaded(CouponModel couponModel);
    }

    public static void fetchCoupon(Activity activity, final OnCouponListener listener) {
        CouponRewardHelper.requestCoupon(activity, listener::onCouponLoaded);
    }
}
