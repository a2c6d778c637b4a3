/*
 * Base activity that starts a payment for a LingFu and records the outcome. Subclasses supply the
 * fu through onRequestPayParams. requestPay and requestFreePay price the fu, assign its id and
 * pass the params to a FuPayController created in onCreate. The controller reports back through a
 * PayStateListener, which forwards to overridable hooks. The fu and pay type of the last request
 * are kept, so onPaySuccessed can claim a prize and record the purchase in CacheStore.
 */
package oms.mmc.fu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import order.service.PrizeCallback;
import order.service.PrizeManager;
import lm.FreeFuRecorder;
import pricing.PriceCalculator;
import om.AppUtils;
import om.CacheStore;

import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.module.order.FuPayController;
import oms.mmc.fu.module.order.PaymentParams;
import oms.mmc.fu.ui.dialog.CancelCountDialog;
import oms.mmc.pay.PayStateListener;
import oms.mmc.util.AppConfig;

import tk.ShareFileNames;

public class FyBasePayableActivity extends FyBaseActivity {
    /**
     * Created in onCreate and released in onDestroy; every pay request and activity result goes
     * through it.
     */
    private FuPayController mPayController = null;
    /**
     * Set by each pay request and read back by onPaySuccessed, so a success must follow a request.
     */
    private LingFu mLastFu = null;
    private PaymentParams.PayType mLastPayType = null;
    protected boolean shouldFree;
    // 免费次数类型
    protected int mFreeType;
    // 免费的id
    protected String mPrizeId;
    // 用户的id
    protected long mUserId;
    protected String mFreeMark;

    /**
     * Every listener callback is forwarded to a protected hook that subclasses may override.
     */
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayController = new FuPayController(this, new PayStateListener() {
            @Override
            public void onPaySuccess(String orderNumber) {
                FyBasePayableActivity.this.onPaySuccessed(orderNumber);
            }

            @Override
            public void onPayFail(String orderNumber, String errorMsg) {
                FyBasePayableActivity.this.onPayFailture(orderNumber, errorMsg);
            }

            @Override
            public void onPayCancel(String orderNumber) {
                FyBasePayableActivity.this.onPayCancel(orderNumber);
            }

            @Override
            public void onInitFinished() {
                FyBasePayableActivity.this.onInitFinished();
            }
        });
    }

    protected void onInitFinished() {

    }

    /**
     * Prices and sends the request like requestPay, but skips the shouldFree prize handling and
     * the FreeFuRecorder step.
     */
    public void requestFreePay(PaymentParams.PayType type) {
        PaymentParams params = new PaymentParams();
        params = onRequestPayParams(params);
        mLastFu = params.fu;
        mLastPayType = type;

        params.type = type;
        // The price is 0 only for a QING request on a fu that is already free; otherwise it comes
        // from PriceCalculator by fu type, fu id and pay type.
        params.price = PaymentParams.PayType.QING == type && mLastFu.isFree() ? 0 : PriceCalculator.getPrice(params.fu.getType(), params.fu.getId(), type);
        if (PaymentParams.PayType.QING == type) {
            // A QING request gets a fresh id, a hash of the current nanoTime, written to both the
            // params and the fu itself.
            params.id = params.fu.fuId = ShareFileNames.hash(String.valueOf(System.nanoTime()));
        } else {
            params.id = params.fu.fuId;
        }


        mPayController.pay(params, getActivity());
    }

    /**
     * Subclasses must set params.fu here, because both request methods dereference it straight
     * away.
     */
    protected PaymentParams onRequestPayParams(PaymentParams params) {
        return params;
    }

    protected void onPaySuccessed(String orderNumber) {
        boolean debug = AppConfig.DEBUG;

        // The prize is claimed only when a free request matched mFreeType and both the user id and
        // prize id are present. shouldFree is cleared either way, so the free turn is used once.
        if (shouldFree && mLastPayType.getValue() == mFreeType) {
            // 用户id和prizeId都存在时领取
            if (mUserId != 0 && !AppUtils.isEmpty(mPrizeId)) {
                PrizeManager.getInstance().claimPrize(String.valueOf(mUserId), mPrizeId, new PrizeCallback());
            }

            shouldFree = false;
        }

        CacheStore.recordPurchase(this, mLastFu.fuName, mLastPayType); //购买过的类型
        if (mLastFu.isFree()) {
            CacheStore.recordFreeFu(this, mLastFu);
        }

        switch (mLastPayType) {
            case QING:
                CacheStore.recordQing(this, mLastFu.fuName);
                break;
            case KAIGUANG:
                CacheStore.recordKaiguang(this, mLastFu.fuName);
                break;
            case JIACHI:
                CacheStore.recordJiachi(this, mLastFu.fuName);
                break;
            default:
                break;
        }
    }

    protected void onPayCancel(String orderNumber) {
        SharedPreferences prefs = getSharedPreferences("od_setting", Context.MODE_PRIVATE);
        // The cancel count is kept in shared preferences, so it carries over between launches.
        // Nothing in this class resets it.
        int count = prefs.getInt("od_cancel", 0);
        ++count;
        prefs.edit().putInt("od_cancel", count).apply();

        // The dialog appears only on the first and fifth cancel; for example, the second, third
        // and sixth cancels show nothing.
        if (count == 1 || count == 5) {
            countCancel(count);
        }
    }

    private void countCancel(int count) {
        CancelCountDialog dialog = new CancelCountDialog(this, count);
        dialog.show();
    }

    protected void onPayFailture(String orderNumber, String errorMsg) {

    }

    protected void requestPay(PaymentParams.PayType type) {
        PaymentParams params = new PaymentParams();
        params = onRequestPayParams(params);
        mLastFu = params.fu;
        mLastPayType = type;

        params.type = type;
        params.price = PaymentParams.PayType.QING == type && mLastFu.isFree() ? 0 : PriceCalculator.getPrice(params.fu.getType(), params.fu.getId(), type);
        if (PaymentParams.PayType.QING == type) {
            params.id = params.fu.fuId = ShareFileNames.hash(String.valueOf(System.nanoTime()));
        } else {
            params.id = params.fu.fuId;
        }

        // With a matching free type, the price is forced to 0. When the user id is 0 and the prize
        // id is empty, the fu itself is marked free. When only one of them is missing, the prize
        // id and free type travel with the params instead.
        if (shouldFree && mLastPayType.getValue() == mFreeType) {
            if (mUserId == 0 && AppUtils.isEmpty(mPrizeId)) {
                params.fu.setFree();
                params.price = 0;
            } else {
                params.prizeId = mPrizeId;
                params.freeType = mFreeType;
                params.price = 0;
            }
        }

        // Any free fu, whether it was free already or was just marked free above, is recorded
        // through FreeFuRecorder before paying.
        if (params.fu.isFree()) {
            FreeFuRecorder.with(DadePlugin.getInstance().getContext())
                    .record();
        }

        mPayController.pay(params, getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is passed to the controller so it can finish payment flows it started from
        // this activity.
        mPayController.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mPayController.release();
    }
}
