/*
 * Declares an abstract task that can be cancelled and reports whether it is pending, running or
 * finished.
 */
package oms.mmc.android.fast.framwork.async;

public abstract class AsyncTask<Params, Progress, Result> {

    public abstract boolean cancel(boolean mayInterruptIfRunning);

    /**
     * 异步任务的执行状态
     * 1.PENDING: 任务还未被执行
     * 2.RUNNING: 任务正在执行
     * 3.FINISHED: 任务已经执行完毕
     */
    public enum Status {

        PENDING,

        RUNNING,

        FINISHED,

    }

    public abstract Status getStatus();

}
