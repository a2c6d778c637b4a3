/*
 * A single eagerly created instance forwards an upload to LingFuService and relays the outcome:
 * the success data and the error from the service's ApiCallback go unchanged to the caller's
 * HttpCallback.
 */
package support;

import android.content.Context;

import org.json.JSONObject;

import callback.ApiCallback;
import callback.HttpCallback;
import error.ErrorInfo;
import oms.mmc.fortune.utils.LingFuService;
import oms.mmc.fu.module.bean.LingFu;

/** A charm's signature sent to the charm server (LingFuService), its answer handed to an HttpCallback. */
public final class LingFuUploader {
    private static final LingFuUploader INSTANCE = new LingFuUploader();

    private LingFuUploader() {
    }

    public static LingFuUploader getInstance() {
        return INSTANCE;
    }

    public void uploadUserLabel(Context context, LingFu lingFu, final HttpCallback<JSONObject> callback) {
        // The service takes an ApiCallback while callers hold an HttpCallback, so this anonymous
        // adapter bridges the two; callback is final so the anonymous class can capture it.
        LingFuService.getInstance().uploadUserLabel(context, lingFu, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }
}
