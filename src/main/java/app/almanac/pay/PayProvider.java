/*
 * Declares the payment, sharing, checkout and banner or ad view operations as an ARouter IProvider
 * service, so an implementation can be looked up through ARouter. openVipPay only forwards to
 * openCheckout, so an implementation need only supply openCheckout.
 */
package app.almanac.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.talvavan.pay.model.PayParams;

import w8.DialogCallback;

public interface PayProvider extends IProvider {
    void pay(Activity activity, PayParams payParams);

    void share(Activity activity, String title, String content, String icon, DialogCallback shareDialogCallBack);

    void openCheckout(Activity activity);

    /** The name app.nav.ModuleRouter opens the VIP checkout by. */
    default void openVipPay(Activity activity) { openCheckout(activity); }

    void prepare(Context context);

    View createBannerView(Context context, String sheetName, String parentKey, Object extendObj);

    View createAdView(Context context, String sheetName, String parentKey);
}
