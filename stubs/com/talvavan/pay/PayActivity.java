/* Stand-in for the pay SDK's own pay screen, which is not rebuilt: only its default order platform (1) is read. */
package com.talvavan.pay;

public final class PayActivity {
    public static int orderPlatformId = 1;

    private PayActivity() {
    }
}
