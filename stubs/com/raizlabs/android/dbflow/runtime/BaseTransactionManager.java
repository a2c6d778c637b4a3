/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: hands transactions to a queue that runs them in order, starting the queue when needed. */
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import app.transaction.Transaction;
import app.transaction.TransactionQueue;

public class BaseTransactionManager {
    private final TransactionQueue queue;
    private final DatabaseDefinition database;

    public BaseTransactionManager(TransactionQueue queue, DatabaseDefinition database) {
        this.queue = queue;
        this.database = database;
        queue.startIfNotAlive();
    }

    public void addTransaction(Transaction transaction) {
        queue.startIfNotAlive();
        queue.enqueue(transaction);
    }
}
