/*
 * Runs a payment screen that ends with a result carrying a "pay_status" extra: 2 for success, 3
 * for failure and 4 for cancel. onCreate reads the PayParams from the intent extras and may first
 * run an asynchronous coupon lookup. goPay then picks one of two routes. With a usable coupon it
 * starts GmPayActivity for a result, and onActivityResult maps that result onto onPaySuccess or
 * onPayFail. Otherwise it hands the payment to the pay handler registered on DadePlugin and builds
 * the result in that handler's callback.
 */
package oms.mmc.fu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.PayCallback;
import com.velviria.almanac.base.pay.GmPayActivity;
import com.talvavan.pay.bean.GmProductDetails;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.pay.http.HeaderBuilder;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;


import java.lang.reflect.Type;
import java.util.List;

import om.DadePayListener;
import oms.mmc.pay.MMCPayController;
import oms.mmc.util.AppConfig;

public class DaDePayActivity extends FyBaseActivity implements PayCallback {
    private static final String TAG = "DaDePayActivity";
    public static final String PAY_SUCCESS_BROADCAST = "PAY_SUCCESS_BROADCAST";
    /**
     * Read in onCreate only to decide whether to look up coupons; goPay reads the same extra again
     * into its own local.
     */
    private PayParams mPayParams;
    /**
     * Becomes true only when the coupon lookup returns a non-empty list, and it selects the branch
     * in goPay.
     */
    private boolean isUseCoupon = false;

    private void goPay() {
        if (isUseCoupon) {
            //gotoPayActivity
            Intent intent = new Intent(getActivity(), GmPayActivity.class);
            // Forwards every extra unchanged, so GmPayActivity gets the same pay parameters; its
            // result arrives in onActivityResult under request code 567.
            intent.putExtras(getIntent().getExtras());
            try {
                // If the start fails, the error is only logged and this activity stays open
                // without setting a result.
                startActivityForResult(intent, 567);
            } catch (Exception e) {
                AppConfig.log("PayParams", "开启支付Activity失败", e);
            }
        } else {
            final PayParams payParams = (PayParams) getIntent().getExtras().getSerializable("com_velviria_pay_intent_params");
            final MMCPayController.ServiceContent serviceContent = getIntent().getParcelableExtra("data");
            final String serverId = getIntent().getStringExtra("serverId");
            // The products arrive as a JSON string, so they are parsed into a typed list through a
            // Gson TypeToken and stored back on the params before the plugin sees them.
            Type listType = new TypeToken<List<PayParams.Products>>() {
            }.getType();
            List<PayParams.Products> lists = (List<PayParams.Products>) GsonUtils.fromJson(payParams.getProductString(), listType);
            payParams.setProducts(lists);
            if (AppConfig.DEBUG) {
                String requestJson = GsonUtils.toJson(payParams);
                StringBuilder sb = new StringBuilder();
                sb.append("json ");
                sb.append(requestJson);
            }
            // A pay handler must be registered on DadePlugin before this screen opens; without
            // one, the payment fails here with an exception instead of a result.
            if (DadePlugin.getInstance().getDadePayClick() == null) {
                throw new NullPointerException("please init iml DadePlugin.getInstance().setDadePayClick()");
            }
            // Every outcome in this callback is returned with RESULT_OK, so the caller must tell
            // success, failure and cancel apart by "pay_status" alone.
            DadePlugin.getInstance().getDadePayClick().pay(this, payParams, new payment.PayCallback() {
                @Override
                public void onSuccess(String orderData, Purchase purchase, GmProductDetails productDetails) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("MMCGmPay onSuccess ");
                    sb2.append(orderData);
                    DadePayListener clickListener = DadePlugin.getInstance().getPayListener();
                    if (clickListener != null) {
                        clickListener.onSuccess(orderData, purchase, productDetails);
                    }
                    Toast.makeText(getActivity(), "支付成功！", Toast.LENGTH_SHORT).show();
                    sendBroadcast();
                    Intent intent = new Intent(DaDePayActivity.this, FyLingFuActivity.class);
                    intent.putExtra("pay_order_data", orderData);
                    intent.putExtra("pay_order_data_productId", "");
                    if (serviceContent != null) {
                        intent.putExtra("data", serviceContent);
                    }
                    if (serverId != null) {
                        intent.putExtra("serverId", serverId);
                    }
                    intent.putExtra("pay_status", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFail(String errorMsg) {
                    DadePayListener clickListener = DadePlugin.getInstance().getPayListener();
                    if (clickListener != null) {
                        clickListener.onFail(errorMsg);
                    }
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("pay_status", 3);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    // When the activity is gone or already finishing, the cancel is dropped
                    // entirely: no listener call, no toast, no result.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    DadePayListener clickListener = DadePlugin.getInstance().getPayListener();
                    if (clickListener != null) {
                        clickListener.onCancel();
                    }
                    Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("pay_status", 4);
                    getActivity().setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }, null);
        }
    }

    /**
     * Sends an action-only broadcast with no extras; both success paths, the plugin one and
     * onPaySuccess, send it before finishing.
     */
    private void sendBroadcast() {
        Intent intent1 = new Intent();
        intent1.setAction(PAY_SUCCESS_BROADCAST);
        sendBroadcast(intent1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 567 is handled here. Anything other than RESULT_OK with a non-empty
        // "pay_order_data" and pay_status 2 becomes onPayFail(null). For example, a cancel that
        // comes back with status 4 is reported to the caller as status 3.
        if (requestCode == 567) {
            if (resultCode == RESULT_OK && data != null) {
                String data_string = data.getStringExtra("pay_order_data");
                if (!TextUtils.isEmpty(data_string)) {
                    int payStatus = data.getIntExtra("pay_status", 0);
                    //支付成功
                    if (payStatus == 2) {
                        // The order data string is parsed as PayOrderModel JSON.
                        PayOrderModel payOrderModel = (PayOrderModel) GsonUtils.parseObject(data_string, PayOrderModel.class);
                        onPaySuccess(payOrderModel);
                        return;
                    }
                }
            }
            onPayFail(null);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayParams = (PayParams) getIntent().getExtras().getSerializable("com_velviria_pay_intent_params");
        String uid = mPayParams.getUserId();
        String lingJiUid = uid;
        // A non-empty Lingji user id overrides getUserId for the coupon lookup.
        if (!TextUtils.isEmpty(mPayParams.getLingjiUserId())) {
            //灵机的userId
            lingJiUid = mPayParams.getLingjiUserId();
        }
        // The coupon lookup runs only when coupons are enabled and the user id, coupon app id and
        // coupon rule are all non-empty. goPay then runs from the asynchronous callback, and a
        // null or empty list leaves isUseCoupon false.
        if (mPayParams.isUseCoupon() &&
                !TextUtils.isEmpty(lingJiUid) &&
                !TextUtils.isEmpty(mPayParams.getCouponAppId()) &&
                !TextUtils.isEmpty(mPayParams.getCouponRule())) {
            //查询用户是否有可以用的券
            HeaderBuilder.requestCouponList(getActivity(),
                    TAG,
                    lingJiUid, mPayParams.getCouponAppId(), null, null, null, "", mPayParams.getCouponRule(), "effected",
                    new PayCallback() {
                        @Override
                        public void onResult(Object result) {
                            List<?> entity = (List<?>) result;
                            if (entity != null && entity.size() > 0) {
                                isUseCoupon = true;
                            }
                            goPay();
                        }
                    });
        } else {
            isUseCoupon = false;
            goPay();
        }
    }

    @Override
    public void onPaySuccess(PayOrderModel orderInfoModel) {
        sendBroadcast();
        Intent intent = new Intent(this, FyLingFuActivity.class);
        intent.putExtra("pay_order_data", orderInfoModel.getOrderId());
        if (orderInfoModel.getProducts() != null && orderInfoModel.getProducts().getList() != null && orderInfoModel.getProducts().getList().size() > 0
                && ((PayPointModel) orderInfoModel.getProducts().getList().get(0)).getId() != null) {
            intent.putExtra("pay_order_data_productId", ((PayPointModel) orderInfoModel.getProducts().getList().get(0)).getId());
        } else {
            intent.putExtra("pay_order_data_productId", "");
        }
        intent.putExtra("pay_status", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPayFail(PayOrderModel orderInfoModel) {
        Intent intent = new Intent();
        intent.putExtra("pay_status", 3);
        setResult(RESULT_OK, intent);
        finish();
    }
}
