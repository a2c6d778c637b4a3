package lampapi;

import app.lamp.PayProducts;

/** The lamps' pay-point ids, one for each duration, as PayProducts holds them. */
public final class PriceConfig {
    private PriceConfig() {
    }

    public static final String[] ids = PayProducts.orderProductIds;
}
