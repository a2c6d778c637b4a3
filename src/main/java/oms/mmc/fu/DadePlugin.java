package oms.mmc.fu;

import android.app.Activity;

import com.talvavan.pay.model.PayParams;

import om.DadePayListener;
import payment.PayCallback;
import payment.PayManager;

/**
 * The charms' hooks into the app (DaDePayActivity): how a charm is paid, the app's store by default
 * (payment.PayManager), and who is told how a payment ended (nobody until a listener is set).
 */
public final class DadePlugin {
    private static final DadePlugin INSTANCE = new DadePlugin();

    /** Pays a charm's order: the activity paying, the order, and where the store's answer goes. */
    public interface DadePayClick {
        void pay(Activity activity, PayParams params, PayCallback callback, Object extra);
    }

    private DadePayClick dadePayClick = (activity, params, callback, extra) -> PayManager.getInstance().pay(activity, params, callback);
    private DadePayListener payListener;

    public static DadePlugin getInstance() {
        return INSTANCE;
    }

    /** The app's context, as the charms module has it. */
    public android.content.Context getContext() {
        return FuProvider.getInstance().getContext();
    }

    public DadePayClick getDadePayClick() {
        return dadePayClick;
    }

    public void setDadePayClick(DadePayClick dadePayClick) {
        this.dadePayClick = dadePayClick;
    }

    public DadePayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(DadePayListener payListener) {
        this.payListener = payListener;
    }
}
