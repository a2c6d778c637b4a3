/*
 * Backs DBFlow's transaction manager with one TransactionThread, so queued transactions run off
 * the main thread.
 */
package app.transaction;

public class DbTransactionQueue extends com.raizlabs.android.dbflow.runtime.BaseTransactionManager {

    public DbTransactionQueue(com.raizlabs.android.dbflow.config.DatabaseDefinition configuration) {
        super(new TransactionThread("DBFlow Transaction Queue"), configuration);
    }
}
