package paycontrol;

import pay.PayRecordHelper;

/** The Ziwei chart page's name for the contacts' pay records (PayRecordHelper). */
public final class PayStatusManager {
    private PayStatusManager() {
    }

    public static PayRecordHelper getInstance() {
        return PayRecordHelper.getInstance();
    }
}
