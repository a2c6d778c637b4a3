package oms.mmc.android.fast.framwork.async;

/**
 * 任务调度策略：LIFO 后进先出，FIFO 先进先出
 */
enum ScheduleStrategy {

    LIFO,

    FIFO,

}
