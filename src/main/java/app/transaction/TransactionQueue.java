package app.transaction;

/**
 * Accepts transactions and starts the worker that drains them, when it is not already running.
 */
public interface TransactionQueue {
    void enqueue(Transaction transaction);

    void startIfNotAlive();
}
