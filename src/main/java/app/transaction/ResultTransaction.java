package app.transaction;

import androidx.annotation.NonNull;

import app.dbflow.ModelSource;
import database.DatabaseWrapper;

/**
 * Runner holding one ModelSource. Execution only calls getModelAdapter and ignores
 * databaseWrapper.
 */
public class ResultTransaction<TResult extends com.raizlabs.android.dbflow.structure.Model>
        implements TransactionRunner {

    final ModelSource<TResult> query;

    /**
     * The query comes only from the Builder, which requires it to be non-null.
     */
    ResultTransaction(Builder<TResult> builder) {
        query = builder.query;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // The returned value is not used.
        query.getModelAdapter();
    }

    public static final class Builder<TResult extends com.raizlabs.android.dbflow.structure.Model> {
        /**
         * The data to use
         */
        final ModelSource<TResult> query;

        /**
         * Constructs new instance of this class
         */
        public Builder(@NonNull ModelSource<TResult> query) {
            this.query = query;
        }

        /**
         * Constructs new instance of the {@link ResultTransaction}
         */
        public ResultTransaction<TResult> build() {
            return new ResultTransaction<>(this);
        }
    }
}
