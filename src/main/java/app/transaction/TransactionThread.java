/*
 * A background thread takes transactions from a blocking queue and runs each through
 * Transaction.executeTransaction, in arrival order. enqueue may be called from any thread, and
 * startIfNotAlive launches the loop.
 */
package app.transaction;

import android.os.Looper;

import com.raizlabs.android.dbflow.config.FlowLog;

import java.util.concurrent.LinkedBlockingQueue;

public class TransactionThread extends Thread implements TransactionQueue {

    private final LinkedBlockingQueue<Transaction> queue = new LinkedBlockingQueue<>();
    private boolean quitting = false;

    public TransactionThread(String name) {
        super(name);
    }

    @Override public void enqueue(Transaction transaction) {
        synchronized (queue) {
            // A transaction already waiting in the queue is not added twice. Holding the lock
            // keeps this contains-then-add check atomic against other enqueue calls.
            if (!queue.contains(transaction)) {
                queue.add(transaction);
            }
        }
    }

    /**
     * Synchronized so two callers cannot both reach start. If start throws because the thread
     * already ran, that is logged, not rethrown.
     */
    @Override public synchronized void startIfNotAlive() {
        if (!isAlive()) {
            try {
                start();
            } catch (IllegalThreadStateException e) {
                FlowLog.log(FlowLog.Level.E, e);
            }
        }
    }

    @Override public void run() {
        Looper.prepare();

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            Transaction transaction;
            try {
                // take blocks until a transaction arrives.
                transaction = queue.take();
            } catch (InterruptedException e) {
                // An interrupt ends the loop only when quitting is set, and it clears any pending
                // transactions first. Otherwise the thread goes back to waiting.
                if (quitting) {
                    synchronized (queue) {
                        queue.clear();
                        return; // Exit
                    }
                }
                continue;
            }
            try {
                transaction.executeTransaction();
            } catch (RuntimeException e) {
                FlowLog.log(FlowLog.Level.E, e);
            }
        }
    }
}
