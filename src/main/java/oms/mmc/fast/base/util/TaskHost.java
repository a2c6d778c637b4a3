package oms.mmc.fast.base.util;

/** What a MultiAsyncTask.DelayedTask reports to: one task finished, or the tasks ran past their time. */
public interface TaskHost {
    void cancel();

    void onTaskFinished();
}
