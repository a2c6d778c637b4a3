package oms.mmc.fu.module.order;

import oms.mmc.fu.module.bean.LingFu;

/** One charm order as FyBasePayableActivity fills it: the charm, the step paid for, its price and ids. */
public class PaymentParams {
    /** The steps a charm is paid for: asking for it, consecrating it, blessing it. */
    public enum PayType {
        QING(1), KAIGUANG(2), JIACHI(3);

        private final int value;

        PayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public LingFu fu;
    public PayType type;
    public float price;
    public String id;
    public String prizeId;
    public int freeType;
}
