/*
 * Drives the tunnel connection through one shared instance. connect starts init, or once
 * authenticated either reconnects or registers, and ping re-establishes a dropped link at most
 * once every 2 seconds. Replies come back through the inherited callback methods, which set
 * initDone, authDone and connected and call the result methods here. Those result methods
 * broadcast "com.umeng.message.action.handle" intents to UmengMessageHandlerService, and the
 * registering flag decides whether register outcomes are reported. Acks sent before the link is
 * both authenticated and connected are queued under the key "ack".
 */
package com.umeng.message.proguard;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.common.UPLog;
import com.umeng.message.component.UmengMessageHandlerService;
import com.umeng.utunnel.TManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ConnectionManager extends AbstractConnectionCallback {
    /**
     * Sentinel head node: its own name is never compared, and real tasks hang off next.
     */
    public final TaskNode ackQueue = new TaskNode((Runnable)null, "rt");
    /**
     * Set on every register result; EnableTask and DisableTask fall back to it when sp.a() is
     * empty.
     */
    public volatile String deviceToken;
    public final TManager tunnelManager = TManager.getInstance();
    public volatile boolean started;
    /**
     * True while a connect(true) caller awaits a register outcome; onFailure and onRegisterResult
     * clear it.
     */
    public volatile boolean registering;
    public ScheduledFuture pingFuture;
    public static final ConnectionManager INSTANCE = new ConnectionManager();

    // Appends a task to the queue unless one with the same key is already queued
    public final void enqueueTask(Runnable r, String key) {
        // Comparison starts at the first real node. For example, with rt -> ack queued, a second
        // "ack" is dropped and the first queued task is kept.
        TaskNode curr = ackQueue;

        while(curr.next != null) {
            curr = curr.next;
            if (TextUtils.equals(curr.name, key)) {
                return;
            }
        }

        curr.next = new TaskNode(r, key);
    }

    public final boolean ping() {
        try {
            // Before the first init, a ping starts it through connect(false) and returns false.
            if (!started) {
                connect(false);
                return false;
            }

            if (!initDone) {
                return false;
            }

            // The value is read once so that the reconnect and register decisions below use the
            // same snapshot.
            boolean isConnected = connected;
            if (!isConnected) {
                long now = SystemClock.elapsedRealtime();
                long past = now - lastPingTime;
                // lastPingTime is refreshed even when the reconnect is skipped. Pings at 10000,
                // 11500 and 13000 ms each fall within 2 seconds of the previous one, so none of
                // them reconnects.
                if (past > 2000L) {
                    tunnelManager.Reconnect();
                } else {
                    UPLog.i("ConnMgr", "ping interval < 2s, current:", past);
                }

                lastPingTime = SystemClock.elapsedRealtime();
            } else {
                UPLog.i("ConnMgr", "ping current already connected");
            }

            // Only a link that is already connected and authenticated re-registers (subject to
            // register's skip check) and reschedules the heartbeat.
            if (isConnected && authDone) {
                register();
                Heartbeat.getInstance().scheduleNext();
            }

            return true;
        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
            return false;
        }
    }

    public final void connect(boolean notify) {
        try {
            // Set before any branch, so a later onFailure or onRegisterResult knows whether to
            // broadcast.
            registering = notify;
            if (authDone) {
                if (!connected) {
                    tunnelManager.Reconnect();
                } else {
                    boolean register = register();
                    // A skipped registration still completes the request, by reporting the value
                    // from sp.a() as the token.
                    if (!register) {
                        ConfigSwitch.handler.getClass();
                        String reason = MessageSharedPrefs.getInstance(AppContext.get()).a();
                        onRegisterResult(false, reason);
                    }
                }

                return;
            }

            // Init runs at most once. If init has started but auth has not yet succeeded, the call
            // does nothing.
            if (!started) {
                started = true;
                String config = RequestBuilder.buildInitConfig(AppContext.get());
                UPLog.i("ConnMgr", "u-tunnel ver:", tunnelManager.getVersion(), "cfg:", config);
                tunnelManager.Init(config, "", this);
                lastPingTime = SystemClock.elapsedRealtime();
                return;
            }
        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
            // Reported with code -1; onFailure broadcasts it only when notify was true.
            onFailure("init failed: " + e.getMessage(), -1);
        }

    }

    // Skips registration while the last one still matches the app, device and notification state and is under a day old
    public final boolean register() {
        // Returns false only on the skip path; once a request is attempted it returns true, even
        // if Register throws.
        Application app = AppContext.get();
        MessageSharedPrefs sp = MessageSharedPrefs.getInstance(app);
        if (!TextUtils.isEmpty(sp.a()) && TextUtils.equals(StringUtils.orDefault(sp.b.a("last_reg_ak"), ""), UMUtils.getAppkey(sp.a)) && TextUtils.equals(StringUtils.orDefault(sp.b.a("last_reg_app_ver"), ""), UMUtils.getAppVersionName(sp.a))) {
            long saveTs = sp.b.a("last_reg_ts", 0L);
            // The age check uses Math.abs with 86400000 ms (24 hours), so a saved timestamp up to
            // a day in the future also counts as recent. A zero or missing timestamp always forces
            // registration.
            if (saveTs > 0L && Math.abs(System.currentTimeMillis() - saveTs) <= 86400000L
                    && TextUtils.equals(StringUtils.orDefault(sp.b.a("last_reg_did"), ""), DeviceInfo.getDeviceId(sp.a))
                    && sp.b.a("last_reg_ntf", -1) == DeviceInfo.getNotifyStatus(sp.a)) {
                return false;
            }
        }

        try {
            String json = RequestBuilder.buildRegisterRequest(app);
            UPLog.i("ConnMgr", "register:", json);
            tunnelManager.Register(json, this);
        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
        }

        return true;
    }

    public final void sendAck(String json) {
        try {
            Runnable r = new AckTask(this, json);
            // Runs AckTask on the calling thread when the link is ready. Otherwise only the first
            // cached ack is kept, because enqueueTask drops later tasks with the same key.
            if (authDone && connected) {
                r.run();
            } else {
                UPLog.i("ConnMgr", "ack task cached auth:", authDone, "connect:", connected);
                this.enqueueTask(r, "ack");
                // ping is only tried once auth has succeeded; before that the ack just waits in
                // the queue.
                if (authDone) {
                    ping();
                }
            }

        } catch (Throwable e) {
            UPLog.e("ConnMgr", e);
        }
    }

    @Override
    public final void onEnableResult(boolean enabled, int code, String msg) {
        Intent intent = new Intent("com.umeng.message.action.handle");
        intent.putExtra("um_command", "enable");
        intent.putExtra("status", enabled);
        // code and desc are added only for failures, with code converted to a string, so -2
        // becomes "-2".
        if (!enabled) {
            intent.putExtra("code", String.valueOf(code));
            intent.putExtra("desc", msg);
        }

        Broadcaster.send(intent, UmengMessageHandlerService.class);
    }

    @Override
    public final void onDisableResult(boolean disabled, int code, String msg) {
        Intent intent = new Intent("com.umeng.message.action.handle");
        intent.putExtra("um_command", "disable");
        intent.putExtra("status", disabled);
        if (!disabled) {
            intent.putExtra("code", String.valueOf(code));
            intent.putExtra("desc", msg);
        }

        Broadcaster.send(intent, UmengMessageHandlerService.class);
    }

    @Override
    public final void onFailure(String msg, int code) {
        // A failure is broadcast at most once per connect(true), because the flag is cleared here;
        // with no pending request it is dropped.
        if (registering) {
            Intent intent = new Intent("com.umeng.message.action.handle");
            intent.putExtra("um_command", "register");
            intent.putExtra("status", false);
            intent.putExtra("code", String.valueOf(code));
            intent.putExtra("desc", msg);
            Broadcaster.send(intent, UmengMessageHandlerService.class);
            registering = false;
        }

    }

    @Override
    public final void onRegisterResult(boolean ok, String deviceToken) {
        // Broadcast as a success when a register was requested or the token changed; the intent
        // always carries status true.
        if (registering || ok) {
            Intent intent = new Intent("com.umeng.message.action.handle");
            intent.putExtra("um_command", "register");
            intent.putExtra("status", true);
            intent.putExtra("registration_id", deviceToken);
            Broadcaster.send(intent, UmengMessageHandlerService.class);
        }

        registering = false;
        this.deviceToken = deviceToken;
        // Every result, broadcast or not, stores the token, reschedules the heartbeat, runs
        // PostRegisterTask now and runs DelayedRegisterTask after 1500 ms.
        Heartbeat.getInstance().scheduleNext();
        ThreadPool.execute(new PostRegisterTask(this));
        ThreadPool.schedule(new DelayedRegisterTask(this), 1500L, TimeUnit.MILLISECONDS);
    }
}
