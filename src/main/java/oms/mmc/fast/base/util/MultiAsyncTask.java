/*
 * Runs a set of DelayedTask objects, each on its own new thread, either one after another (SYNC)
 * or all at once (ASYNC), and reports the outcome once to a TaskCallback. A task reports that it
 * is done by calling its own cancel(), which calls onTaskFinished here. SYNC then starts the next
 * queued task, while ASYNC counts finishes until every added task is done. After execute() each
 * task sleeps for its delay; if it has not been marked done by then, it calls cancel() here, which
 * ends the run with onCancel. Tasks must be added before start(), and the started flag lets only
 * one of onFinish or onCancel through.
 */
package oms.mmc.fast.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * 异步任务辅助类。多个任务并发or串行执行。有超时。
 *
 * <p>设置了顺序执行，顺序执行是串行的。超时时间也是按序执行 <br/>
 * 并发执行是所有任务并发执行，没有顺序的前后之分。超时时间是一起的。
 */
public class MultiAsyncTask implements TaskHost {

  /**
   * In SYNC mode tasks are removed as they start, so this holds only the waiting ones; in ASYNC
   * mode it keeps every task, and its size is the number of finishes to wait for.
   */
  private ArrayDeque<DelayedTask> tasks = new ArrayDeque<>();
  private final Object taskLock = new Object();
  private final Object stateLock = new Object();

  private InvokeMode mode;
  private TaskCallback callback;
  private int finishedCount = 0;
  /**
   * Milliseconds each task waits after execute() before reporting a timeout. It is copied into
   * each task when the task is added, so in SYNC mode every task gets its own full wait.
   */
  private int timeout = 5000;
  private boolean started = false;

  public MultiAsyncTask(InvokeMode mode, TaskCallback c) {
    this.mode = mode;
    this.callback = c;
  }

  @Override
  public void cancel() {

    synchronized (stateLock) {
      if (started) {
        started = false;
        try {
          // Probes for the Android runtime: when it is present the callback is posted to the main
          // thread, otherwise it runs directly on the calling thread.
          Class.forName("android.os.Build");
          Handler mainHandler = new Handler(Looper.getMainLooper());
          mainHandler.post(
              new Runnable() {

                @Override
                public void run() {
                  callback.onCancel();
                }
              });
        } catch (ClassNotFoundException e) {
          callback.onCancel();
        }
      }
    }
  }

  @Override
  public void onTaskFinished() {
    synchronized (taskLock) {
      synchronized (stateLock) {
        if (!started) {
          return;
        }
      }
      switch (mode) {
        case SYNC:
          if (tasks.isEmpty()) {
            dispatchFinish();
          } else {
            DelayedTask t = tasks.pollFirst();
            new Thread(t).start();
          }
          break;
        case ASYNC:
          finishedCount++;
          // For example, with three tasks the third finish makes the count 3 and triggers
          // onFinish.
          if (finishedCount == tasks.size()) {
            dispatchFinish();
          }
          break;
      }
    }
  }

  private void dispatchFinish() {
    // Clearing started under stateLock first means a later timeout or an extra finish sees false
    // and does nothing.
    synchronized (stateLock) {
      if (!started) {
        return;
      }
      started = false;
    }
    try {
      Class.forName("android.os.Build");
      Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.post(
          new Runnable() {
              @Override
              public void run() {
                  callback.onFinish();
              }
          });
    } catch (ClassNotFoundException e) {
      callback.onFinish();
      started = false;
    }
  }

  public enum InvokeMode {
    SYNC,
    ASYNC
  }

  public interface TaskCallback {

    /** 任务全部完成 */
    void onFinish();

    /** 超时 */
    void onCancel();
  }

  /**
   * 添加异步任务
   */
  public void addTask(DelayedTask task) {
    if (!started) {
      task.setHost(this);
      task.setDelay(timeout);
      tasks.add(task);
    }
  }

  /**
   * 开始
   */
  public void start() {

    synchronized (stateLock) {
      started = true;
      finishedCount = 0;
      if (tasks.isEmpty()) {
          return;
      }
      switch (mode) {
        case SYNC:
          DelayedTask t = tasks.pollFirst();
          new Thread(t).start();
          break;

        case ASYNC:
          for (DelayedTask task : tasks) {
            new Thread(task).start();
          }
          break;
      }
    }
  }

  /**
   * 只有一个execute抽象方法的task。执行后若在超时时间内未调用cancel()，则通知宿主超时。
   */
  public static abstract class DelayedTask implements Runnable {

    private TaskHost host;
    private int delay = -1;
    private boolean cancelled = false;

    /** 结束本次任务并通知宿主 */
    public void cancel() {
      // The flag is set before notifying the host, so the timeout check in run() does not also
      // fire after the task reported done.
      cancelled = true;
      if (host != null) {
        host.onTaskFinished();
      }
    }

    public void setHost(TaskHost h) {
      host = h;
    }

    public void setDelay(int d) {
      delay = d;
    }

    @Override
    public void run() {
      execute();
      // A delay of -1, the default kept when the task was never added to a host, skips the timeout
      // wait.
      if (delay != -1) {
        try {
          Thread.sleep(delay);
          if (!cancelled) {
            host.cancel();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }

    public abstract void execute();
  }
}
