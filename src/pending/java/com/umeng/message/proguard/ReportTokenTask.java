/*
 * Sends the given token through the tunnel's ReportToken call with the ConnectionManager as
 * callback, so the reply reaches onReportTokenComplete; any error is logged here.
 */
package com.umeng.message.proguard;

import com.umeng.message.common.UPLog;

public final class ReportTokenTask implements Runnable {
    public final ConnectionManager connManager;
    public final String token;

    public ReportTokenTask(ConnectionManager connManager, String token) {
        this.connManager = connManager;
        this.token = token;
    }

    public final void run() {
        try {
            UPLog.i("ConnMgr", "report token:", this.token);
            this.connManager.tunnelManager.ReportToken(this.token, this.connManager);
        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
        }

    }
}
