/*
 * Sends a disable request over the tunnel for the current identifier, taken from sp.a() or else
 * from ConnectionManager.deviceToken. With neither available, it reports a failure with code -2
 * itself and does not call the tunnel. Otherwise the reply arrives at onDisableComplete on the
 * same ConnectionManager.
 */
package com.umeng.message.proguard;

import android.text.TextUtils;

import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.common.UPLog;

public final class DisableTask implements Runnable {
    public final ConnectionManager connManager;

    public DisableTask(ConnectionManager connManager) {
        this.connManager = connManager;
    }

    public final void run() {
        try {
            // getClass() throws NullPointerException if handler is null, and the catch below then
            // ends the run.
            ConfigSwitch.handler.getClass();
            MessageSharedPrefs sp = MessageSharedPrefs.getInstance(AppContext.get());
            String reason = sp.a();
            if (TextUtils.isEmpty(reason)) {
                reason = this.connManager.deviceToken;
            }

            if (TextUtils.isEmpty(reason)) {
                reason = "deviceToken empty";
                UPLog.e("ConnMgr", "disable skipped,", reason);
                this.connManager.onDisableResult(false, -2, reason);
                return;
            }

            String json = RequestBuilder.buildDisableRequest(reason);
            UPLog.i("ConnMgr", "disable:", json);
            this.connManager.tunnelManager.Disable(json, this.connManager);
        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
        }

    }
}
