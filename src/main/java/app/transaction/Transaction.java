package app.transaction;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Description: A unit of work run against a database through a {@link TransactionRunner},
 * with optional success and error callbacks delivered on the main thread.
 */
public final class Transaction {

    /**
     * The implementing class of the {@link Transaction} that will execute the processing in this transaction.
     */
    final TransactionRunner runner;

    /**
     * The name of the transaction.
     */
    final String name;

    /**
     * The DB that this transaction will operate on.
     */
    final com.raizlabs.android.dbflow.config.DatabaseDefinition database;

    final ErrorListener errorListener;

    final SuccessListener successListener;

    final boolean useTransaction;

    /**
     * Created when the class loads. Every callback is posted here so it runs on the main thread,
     * whatever thread executed the work.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Interface for when this {@link Transaction} is an error.
     */
    public interface ErrorListener {

        /**
         * Called when the transaction fails.
         *
         * @param transaction The transaction that failed.
         * @param error       The error throwable.
         */
        void onError(Transaction transaction, Throwable error);
    }

    /**
     * Interface called when a {@link Transaction} succeeds.
     */
    public interface SuccessListener {

        void onSuccess(Transaction transaction);
    }

    public static final class Builder {

        TransactionRunner runner;

        ErrorListener errorListener;

        SuccessListener successListener;

        String name;

        @NonNull
        final com.raizlabs.android.dbflow.config.DatabaseDefinition database;

        /**
         * No setter changes this or name. Built transactions therefore always use database.executeTransaction, and
         * their name stays null.
         */
        boolean useTransaction = true;

        /**
         * Creates a transaction that performs the specified operation.
         */
        public Builder(@NonNull TransactionRunner runner, @NonNull com.raizlabs.android.dbflow.config.DatabaseDefinition database) {
            this.runner = runner;
            this.database = database;
        }

        public Builder setErrorListener(ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder setSuccessListener(SuccessListener listener) {
            this.successListener = listener;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }

    /**
     * Builder fields are read once. Setting listeners on the builder afterwards does not affect
     * this transaction.
     */
    Transaction(Builder builder) {
        this.database = builder.database;
        this.errorListener = builder.errorListener;
        this.successListener = builder.successListener;
        this.runner = builder.runner;
        this.name = builder.name;
        this.useTransaction = builder.useTransaction;
    }

    /**
     * Hands this transaction to the database's transaction manager.
     */
    public void execute() {
        database.getTransactionManager().addTransaction(this);
    }

    /**
     * Performs {@link TransactionRunner#execute} and the related callbacks.
     */
    public void executeTransaction() {
        try {
            // With useTransaction the runner is handed to database.executeTransaction. Otherwise it runs directly
            // on the wrapper from database.getWritableDatabase().
            if (useTransaction) {
                database.executeTransaction(runner);
            } else {
                runner.execute(database.getWritableDatabase());
            }
            // The success callback is posted only after the runner returns without throwing. It
            // runs later, after this method returns.
            if(successListener!=null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        successListener.onSuccess(Transaction.this);
                    }
                });
            }
        } catch (final Throwable throwable) {
            // Without an error listener the failure is rethrown on the worker thread. In
            // TransactionThread that exception leaves run() and ends the thread.
            if(errorListener == null){
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onError(Transaction.this,throwable);
                    }
                });
            }
        }
    }
}
