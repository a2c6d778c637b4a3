/*
 * Parses the JSON replies that the tunnel library delivers to this Callback and turns them into
 * shared connection state and higher-level results. Each handler reads a top-level "code", where 0
 * means success and a missing code counts as -1, and most handlers read details from a "data"
 * object or array. Init, auth and connect replies set the volatile flags that ConnectionManager
 * reads in ping, connect and sendAck. Register, enable, disable and failure outcomes go to the
 * four abstract methods the subclass implements. Every handler catches Throwable, so a malformed
 * reply is logged and never thrown back into the tunnel library.
 */
package com.umeng.message.proguard;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.MessageSharedPrefs;
import com.umeng.message.common.UPLog;
import com.umeng.message.component.UmengMessageHandlerService;
import com.umeng.utunnel.Callback;

import org.android.agoo.control.AgooFactory;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractConnectionCallback implements Callback {
    /**
     * Receives pushed message payloads from onMessage and acknowledged updates from onAckComplete.
     */
    public final AgooFactory agooFactory = new AgooFactory();
    /**
     * Set to true only by an init reply with code 0, and ping returns early until then. The flags
     * are volatile so that writes made in these callbacks are visible to threads calling ping,
     * connect or sendAck.
     */
    public volatile boolean initDone;
    public volatile boolean authDone;
    /**
     * Tracks the latest connect_result: while it is false, ping tries to reconnect and sendAck
     * queues instead of sending.
     */
    public volatile boolean connected;
    /**
     * The elapsedRealtime of the last init or reconnect attempt, which ping uses to keep
     * reconnects at least 2 seconds apart; it is reset to 0 on every connect_result.
     */
    public volatile long lastPingTime;

    public final void onInitComplete(String json) {
        UPLog.i("ConnCb", "onInit:", json);
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            // Code 0 marks init done and 1001 is ignored without failing. Any other value,
            // including -1 when "code" is absent, goes to onFailure, while a reply that fails to
            // parse is only logged.
            switch(code) {
                case 0:
                    initDone = true;
                    return;
                case 1001:
                    return;
                default:
                    onFailure("init failed", code);
            }
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }
    }

    public final void onAckComplete(String json) {
        UPLog.i("ConnCb", "onAck:", json);

        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            // Only a successful ack that carries a data object updates the stored message;
            // anything else is dropped silently.
            if (code != 0) {
                return;
            }

            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj == null) {
                return;
            }

            String data = dataObj.toString();
            // getBytes() encodes with the platform default charset.
            agooFactory.updateMsg(data.getBytes(), true);
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }

    }

    public final void onClickComplete(String json) {
        UPLog.i("ConnCb", "onClick:", json);
    }

    public final void onDisableComplete(String json) {
        UPLog.i("ConnCb", "onDisable:", json);
        int code = -1;
        String msg = "";

        try {
            // The inner catch turns a parse error into a failed result, with code still -1 and msg
            // set to the exception message, so onDisableResult is still called once. The outer
            // catch only guards the subclass callback.
            try {
                JSONObject obj = new JSONObject(json);
                code = obj.optInt("code", -1);
                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj != null) {
                    msg = dataObj.optString("resultCode");
                }

                // A resultCode inside data wins over the top-level msg. For {"code":0,"data":{}}
                // both are empty, so the call becomes onDisableResult(true, 0, "").
                if (TextUtils.isEmpty(msg)) {
                    msg = obj.optString("msg");
                }
            } catch (Throwable e) {
                msg = e.getMessage();
                UPLog.e("ConnCb", e);
            }

            this.onDisableResult(code == 0, code, msg);
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }

    }

    public final void onEnableComplete(String json) {
        UPLog.i("ConnCb", "onEnable:", json);
        int code = -1;
        String msg = "";

        try {
            // Same parsing as onDisableComplete: a parse error yields a failed result with code -1
            // rather than no callback at all.
            try {
                JSONObject obj = new JSONObject(json);
                code = obj.optInt("code", -1);
                JSONObject dataObj = obj.optJSONObject("data");
                if (dataObj != null) {
                    msg = dataObj.optString("resultCode");
                }

                if (TextUtils.isEmpty(msg)) {
                    msg = obj.optString("msg");
                }
            } catch (Throwable e) {
                msg = e.getMessage();
                UPLog.e("ConnCb", e);
            }

            this.onEnableResult(code == 0, code, msg);
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }

    }

    public final void onRegisterComplete(String json) {
        UPLog.i("ConnCb", "onRegister:", json);
        int code = -1;
        String deviceToken = "";
        String msg = "";

        try {
            JSONObject obj = new JSONObject(json);
            code = obj.optInt("code", -1);
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
                deviceToken = dataObj.optString("deviceId");
                msg = dataObj.optString("resultCode");
            }

            if (TextUtils.isEmpty(msg)) {
                msg = obj.optString("msg");
            }
        } catch (Throwable e) {
            msg = e.getMessage();
            UPLog.e("ConnCb", e);
        }

        try {
            // Success needs both code 0 and a non-empty data.deviceId, so a code 0 reply without a
            // deviceId is reported as a failure with code 0.
            if (code == 0 && !TextUtils.isEmpty(deviceToken)) {
                boolean invalidate = false;

                try {
                    MessageSharedPrefs sp = MessageSharedPrefs.getInstance(AppContext.get());
                    // invalidate is true when the new token differs from what sp.a() returns. If
                    // the preferences access throws, invalidate stays false but the token is still
                    // reported.
                    invalidate = !TextUtils.equals(deviceToken, sp.a());
                    sp.f();
                } catch (Throwable e) {
                    UPLog.e("ConnCb", e);
                }

                this.onRegisterResult(invalidate, deviceToken);
            } else {
                this.onFailure(msg, code);
            }
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }

    }

    public final void onMessage(String json) {
        UPLog.i("ConnCb", "onMessage:", json);

        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            if (code != 0) {
                UPLog.e("ConnCb", "onMessage failed, code:", code);
                return;
            }

            JSONArray dataArr = obj.optJSONArray("data");
            // The whole data array is serialized as one payload, saved first and then handed to
            // msgRecevie with source "accs". An empty array is logged as an error, just like a
            // missing one.
            if (dataArr != null && dataArr.length() != 0) {
                String data = dataArr.toString();
                byte[] bytes = data.getBytes();
                this.agooFactory.saveMsg(bytes);
                this.agooFactory.msgRecevie(bytes, "accs");
            } else {
                UPLog.e("ConnCb", "onMessage failed, data is null");
                return;
            }
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }

    }

    public final void onConnectStateChanged(String json) {
        UPLog.i("ConnCb", "onConnectChanged:", json);

        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.optInt("code", -1);
            // auth_result and connect_result may both appear in one reply. Auth is handled first,
            // so authDone is already set when a "disconnected" in the same reply is judged.
            String state = obj.optString("auth_result");
            String msg;
            if (!TextUtils.isEmpty(state)) {
                if (TextUtils.equals(state, "success")) {
                    this.authDone = true;
                    // The cast requires this callback object to be a ConnectionManager. If
                    // register skips because the last registration is still current, the value
                    // from sp.a() is reported as the token with ok false.
                    ConnectionManager manager = (ConnectionManager) this;
                    boolean flag = manager.register();
                    if (!flag) {
                        ConfigSwitch.handler.getClass();
                        msg = MessageSharedPrefs.getInstance(AppContext.get()).a();
                        manager.onRegisterResult(false, msg);
                    }
                } else if (TextUtils.equals(state, "failed")) {
                    // Any auth_result other than "success" or "failed" is ignored.
                    this.onFailure("auth failed.", code);
                }
            }

            state = obj.optString("connect_result");
            if (!TextUtils.isEmpty(state)) {
                Intent intent;
                if (TextUtils.equals(state, "connected")) {
                    this.connected = true;
                    intent = new Intent("com.umeng.message.action.handle");
                    intent.putExtra("um_command", "connect_state");
                    intent.putExtra("connect_state", true);
                    Broadcaster.send(intent, UmengMessageHandlerService.class);
                } else if (TextUtils.equals(state, "disconnected")) {
                    this.connected = false;
                    // A disconnect before auth has succeeded counts as a connect failure; after
                    // auth it is only broadcast as connect_state false.
                    if (!this.authDone) {
                        this.onFailure("connect failed.", code);
                    } else {
                        intent = new Intent("com.umeng.message.action.handle");
                        intent.putExtra("um_command", "connect_state");
                        intent.putExtra("connect_state", false);
                        Broadcaster.send(intent, UmengMessageHandlerService.class);
                    }
                }

                // Runs for any non-empty connect_result, even an unrecognized one, so the next
                // ping measures its 2-second gap from zero instead of from the last attempt.
                this.lastPingTime = 0L;
            }
        } catch (Throwable e) {
            UPLog.e("ConnCb", e);
        }

    }

    public final void onReportTokenComplete(String json) {
        // Replies to ReportTokenTask end here and are only logged.
        UPLog.i("ConnCb", "onReportToken:", json);
    }

    /**
     * Called for init, auth, connect and registration failures found in these replies.
     */
    public abstract void onFailure(String msg, int code);

    public abstract void onDisableResult(boolean disabled, int code, String msg);

    /**
     * ok is true only when onRegisterComplete sees a token different from sp.a(); failed
     * registrations go to onFailure instead.
     */
    public abstract void onRegisterResult(boolean ok, String deviceToken);

    public abstract void onEnableResult(boolean enabled, int code, String msg);
}
