/*
 * Returns a product price from PriceUtils.calculatePrice, whose last argument is true for the full
 * price and false for the discounted one; getPrice chooses between the two by the discount flag of
 * the PayManager instance.
 */
package pricing;

import pay.PayManager;

import oms.mmc.fu.module.order.PaymentParams;
import oms.mmc.fu.module.order.PriceUtils;

public class PriceCalculator {

    public static float getFullPrice(int productType, int strategy, PaymentParams.PayType payType) {
        return PriceUtils.calculatePrice(productType, strategy, payType, true);
    }

    public static float getDiscountedPrice(int productType, int strategy, PaymentParams.PayType payType) {
        return PriceUtils.calculatePrice(productType, strategy, payType, false);
    }

    /**
     * 动态获取价格（根据是否启用折扣）
     */
    public static float getPrice(int productType, int strategy, PaymentParams.PayType payType) {
        // The flag is read on every call, so a change applies to the next price request.
        boolean discountEnabled = PayManager.getInstance().isDiscountEnabled();
        return discountEnabled ?
                getDiscountedPrice(productType, strategy, payType) :
                getFullPrice(productType, strategy, payType);
    }
}
