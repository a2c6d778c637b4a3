/*
 * Runs one charm payment as a round trip through DaDePayActivity. pay builds the store order from
 * the charm's id and starts that screen for result. handleActivityResult, which the owning
 * activity has to pass its results to, turns the returned status into one listener call. Cancel
 * and fail report the order number saved by pay, while success reports the screen's own order
 * data. After release, results are ignored.
 */
package oms.mmc.fu.module.order;

import android.app.Activity;
import android.content.Intent;

import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.util.res.GsonUtils;

import java.util.Collections;

import oms.mmc.fu.DaDePayActivity;
import oms.mmc.fu.R;
import oms.mmc.pay.PayStateListener;

/**
 * Pays a charm's order on the charms' pay screen {@link DaDePayActivity} (the charm's store product,
 * request 567) and tells the listener how it ended from the screen's pay_status: 2 paid, 4 cancelled,
 * anything else failed.
 */
public class FuPayController {
    public static final int REQUEST_PAY = 567;

    private PayStateListener listener;
    private String orderNumber;

    public FuPayController(Activity activity, PayStateListener listener) {
        this.listener = listener;
        // The listener hears onInitFinished during construction, before any pay call.
        listener.onInitFinished();
    }

    public void pay(PaymentParams params, Activity activity) {
        orderNumber = params.id;
        PayParams.Products product = new PayParams.Products();
        String[] products = activity.getResources().getStringArray(R.array.fy_lingfu_products);
        int id = params.fu.getId();
        // An id outside the products array, such as -1, leaves the product id null rather than
        // throwing.
        product.setId(id >= 0 && id < products.length ? products[id] : null);
        PayParams payParams = PayParams.genPayParams(activity, "10242", "dade", "user", new RecordModel(),
                Collections.singletonList(product));
        payParams.setProductString(GsonUtils.toJson(payParams.getProducts()));
        Intent intent = new Intent(activity, DaDePayActivity.class);
        intent.putExtra("com_velviria_pay_intent_params", payParams);
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PAY || listener == null) {
            return;
        }
        // A missing result Intent reads as status 0 and so counts as a failure. Status 2 therefore
        // implies data is present for the success branch.
        int status = data == null ? 0 : data.getIntExtra("pay_status", 0);
        if (status == 2) {
            listener.onPaySuccess(data.getStringExtra("pay_order_data"));
        } else if (status == 4) {
            listener.onPayCancel(orderNumber);
        } else {
            listener.onPayFail(orderNumber, null);
        }
    }

    public void release() {
        // Once the listener is null, handleActivityResult returns at its first check.
        listener = null;
    }
}
