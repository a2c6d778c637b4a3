/*
 * Sends an implicit broadcast whose action is "garratix_success" through the caller's Context; the
 * intent carries no extras, so receivers get only the action.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

public class FortuneBroadcast {
    private static void sendBroadcastAction(Context mContext, String action) {
        Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送斛笺成功请求
     *
     * @param context
     */
    public static void sendGarratixSuccess(Context context) {
        sendBroadcastAction(context, "garratix_success");

    }
}
