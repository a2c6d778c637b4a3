package paycontrol;

import android.app.Activity;

import callback.OnFailCallback;
import paylistener.PayView;
import payment.PayController;

/** The pay step (PayController) under the name the Ziwei chart page holds it by. */
public class ElreVanPayController extends PayController {
    public ElreVanPayController(Activity activity, OnFailCallback failCallback, PayView payView) {
        super(activity, failCallback, payView);
    }
}
