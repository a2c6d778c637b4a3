/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: one SQLite database, run through its
 * open helper; work runs inside an SQLite transaction, and queued transactions go to the app's DbTransactionQueue.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.runtime.BaseTransactionManager;

import app.transaction.DbTransactionQueue;
import app.transaction.TransactionRunner;
import database.DatabaseWrapper;

public class DatabaseDefinition {
    private final SQLiteOpenHelper openHelper;
    private BaseTransactionManager transactionManager;

    public DatabaseDefinition(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(openHelper.getWritableDatabase());
    }

    public synchronized BaseTransactionManager getTransactionManager() {
        if (transactionManager == null) transactionManager = new DbTransactionQueue(this);
        return transactionManager;
    }

    /** Runs the work in one SQLite transaction: all of it is kept, or none when it throws. */
    public void executeTransaction(TransactionRunner runner) {
        DatabaseWrapper database = getWritableDatabase();
        database.beginTransaction();
        try {
            runner.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
