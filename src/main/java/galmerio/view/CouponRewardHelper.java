/*
 * Grants a reward coupon to VIP users through two chained network calls. requestCoupon first
 * checks that the user is logged in and VIP, then submits the first-VIP-order request. Only when
 * that reply's JSON has reward set to true does it claim coupon "55" and hand the parsed
 * CouponModel to the caller's CouponCallback.
 */
package galmerio.view;

import android.app.Activity;

import com.talvavan.pay.model.CouponModel;
import com.velviria.almanac.util.res.GsonUtils;

import app.lamp.LampApi;
import com.lzy.okgo.model.Response;
import user.UserManager;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

/**
 * 会员奖励优惠券
 */

public class CouponRewardHelper {
    public static void requestCoupon(final Activity activity, final CouponCallback callback){
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserInfo().isVip()){
            LampApi.submitFirstVipOrder(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // optBoolean yields false when the key is missing or isn't boolean, so no
                        // claim is made then; a body that isn't JSON throws into the catch below
                        // and the callback never runs.
                        if (json.optBoolean("reward")){
                            LampApi.claimCoupon("55", new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    CouponModel couponModel = GsonUtils.fromJson(response.body(), CouponModel.class);
                                    if (couponModel != null){
                                        callback.onCouponReceived(couponModel);
                                    }
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public interface CouponCallback {
        void onCouponReceived(CouponModel couponModel);
    }
}
