package helper;

import android.content.Context;

import org.json.JSONObject;

import callback.ApiCallback;
import oms.mmc.fortune.utils.LingFuService;
import oms.mmc.fortune.utils.LingFuUtils;
import oms.mmc.fu.module.bean.LingFu;

/** Sends the signatures on the signed-in user's charms to the charm server, one request a signed copy. */
public class FuLabelUploadTask {
    private final Context context;

    /** [source] tells where the upload was asked from (1: the charms' page); the charm server does not ask for it. */
    public FuLabelUploadTask(Context context, int source) {
        this.context = context.getApplicationContext();
    }

    public void execute() {
        if (!FuUtils.isLogin(context)) {
            return;
        }
        for (LingFu fu : LingFuUtils.getAllPayedLingfu(context)) {
            if (fu.userLabel != null && fu.userLabel.name != null && !fu.userLabel.name.trim().isEmpty()) {
                LingFuService.getInstance().uploadUserLabel(context, fu, new ApiCallback<JSONObject>() {
                });
            }
        }
    }
}
