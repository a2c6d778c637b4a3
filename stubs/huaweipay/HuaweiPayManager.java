/* Stand-in for Huawei's in-app pay, which is not served and not rebuilt: no store sells here, so every payment fails (unpaid). */
package huaweipay;

import android.content.Context;

import com.talvavan.pay.model.PayParams;

public final class HuaweiPayManager {
    private static final HuaweiPayManager INSTANCE = new HuaweiPayManager();

    public static HuaweiPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, PayParams params, HuaweiPayCallback callback) {
        callback.onFail("Huawei pay is not available");
    }
}
