package oms.mmc.fu.module.order;

import android.content.Context;

import com.velviria.almanac.base.pay.PayHelper;

import oms.mmc.fu.FuProvider;
import oms.mmc.fu.R;

/**
 * A charm's price from the store's cached price list (PayHelper's), by the charm's store product:
 * the full price, or the members' price; 0 while the store has not listed the product.
 */
public class PriceUtils {
    public static float calculatePrice(int productType, int strategy, PaymentParams.PayType payType, boolean full) {
        Context context = FuProvider.getInstance().getContext();
        String[] products = context.getResources().getStringArray(R.array.fy_lingfu_products);
        if (strategy < 0 || strategy >= products.length) {
            return 0;
        }
        String price = full ? PayHelper.INSTANCE.getOriginalPrice(context, products[strategy])
                : PayHelper.INSTANCE.getVipPrice(context, products[strategy]);
        try {
            return Float.parseFloat(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
