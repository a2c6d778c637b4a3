/*
 * Chooses one heartbeat strategy per process and keeps it beating. getInstance builds the
 * singleton once under the class lock. It picks a JobHeartbeat when the job heartbeat is enabled
 * and UmengIntentService is an enabled service, otherwise an AlarmHeartbeat when alarms are
 * enabled, and otherwise an EmptyHeartbeat. scheduleNext, called after registration and after
 * pings on a ready link, beats at once and can re-arm a one-hour HeartbeatTask.
 */
package com.umeng.message.proguard;

import android.content.ComponentName;

import com.umeng.message.common.UPLog;
import com.umeng.message.component.UmengIntentService;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class Heartbeat {
    public ScheduledFuture heartbeatFuture;
    public static volatile Heartbeat instance;

    public abstract void beat();

    public static Heartbeat getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (Heartbeat.class) {
                if (instance == null) {
                    if (ConfigSwitch.handler.isEnableJobHeartbeat()) {
                        boolean jobServiceEnabled = false;

                        try {
                            ComponentName componentName = new ComponentName(AppContext.get(), UmengIntentService.class);
                            // A lookup failure, such as the service not being found, counts as
                            // disabled and falls through to the alarm choice.
                            jobServiceEnabled = AppContext.get().getPackageManager().getServiceInfo(componentName, 0).isEnabled();
                        } catch (Throwable e) {
                            jobServiceEnabled = false;
                        }

                        if (jobServiceEnabled) {
                            UPLog.i("ConnHb", "hb use job");
                            instance = new JobHeartbeat();
                        }
                    }

                    if (instance == null) {
                        if (ConfigSwitch.handler.isEnableAlarmHeartbeat()) {
                            UPLog.i("ConnHb", "hb use alarm");
                            instance = new AlarmHeartbeat();
                        } else {
                            UPLog.i("ConnHb", "hb use empty");
                            instance = new EmptyHeartbeat();
                        }
                    }
                }
            }
        }

        return instance;
    }

    public final synchronized void scheduleNext() {
        try {
            this.beat();
            if (ConfigSwitch.handler.isAccsHeartbeatEnable()) {
                // Cancelling the pending future first keeps at most one hourly task scheduled, and
                // cancel(false) lets a running task finish. The method is synchronized so that two
                // callers cannot both replace heartbeatFuture.
                if (this.heartbeatFuture != null && !this.heartbeatFuture.isDone() && !this.heartbeatFuture.isCancelled()) {
                    this.heartbeatFuture.cancel(false);
                }

                this.heartbeatFuture = ThreadPool.schedule(new HeartbeatTask(this), 1L, TimeUnit.HOURS);
            }
        } catch (Throwable e) {
            UPLog.e("ConnHb", e);
        }

    }
}
