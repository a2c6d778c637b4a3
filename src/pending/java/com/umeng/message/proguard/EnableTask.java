/*
 * Sends an enable request over the tunnel for the current identifier, taken from sp.a() or else
 * from ConnectionManager.deviceToken. With neither available, it reports a failure with code -2
 * itself and does not call the tunnel. Otherwise the reply arrives at onEnableComplete on the same
 * ConnectionManager.
 */
package com.umeng.message.proguard;

import android.text.TextUtils;

import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.common.UPLog;

public final class EnableTask implements Runnable {
    public final ConnectionManager connManager;

    public EnableTask(ConnectionManager connManager) {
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
                UPLog.e("ConnMgr", "enable skipped,", reason);
                this.connManager.onEnableResult(false, -2, reason);
                return;
            }

            String json = RequestBuilder.buildEnableRequest(reason);
            UPLog.i("ConnMgr", "enable:", json);
            this.connManager.tunnelManager.Enable(json, this.connManager);
        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
        }

    }
}
