package app.transaction;

public class DbTransactionQueue extends com.raizlabs.android.dbflow.runtime.a_2 {

    /**
     * Gives the superclass a new TransactionThread as its worker.
     */
    public DbTransactionQueue(com.raizlabs.android.dbflow.config.b_2 configuration) {
        super(new TransactionThread("DBFlow Transaction Queue"), configuration);
    }
}
