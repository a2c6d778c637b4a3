package nc;

import com.velviria.almanac.base.pay.PayHelper;

/** What a page that pays hears of the pay centre's answer (PayHelper.PayCallback). */
public interface PayResultListener extends PayHelper.PayCallback {
}
