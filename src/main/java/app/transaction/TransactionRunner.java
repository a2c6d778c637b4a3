package app.transaction;

import database.DatabaseWrapper;

/**
 * Description: Inner interface that is called in a {@link Transaction}
 */

public interface TransactionRunner {
    /**
     * Called when this transaction should be executed.
     *
     * @param databaseWrapper Do DB operations on this wrapper.
     */
    void execute(DatabaseWrapper databaseWrapper);

}
