package app.transaction;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import database.DatabaseWrapper;

/**
 * Description: Runs a {@link ModelAction} on every model it contains.
 */

public class ModelListTransaction<TModel extends com.raizlabs.android.dbflow.structure.Model> implements TransactionRunner {

    /**
     * This is the builder's own list, not a copy. Models added to the Builder after build() still
     * reach this transaction.
     */
    final List<TModel> models;

    final ModelAction<TModel> action;

    ModelListTransaction(Builder<TModel> builder) {
        models = builder.models;
        action = builder.action;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        // A null or empty list does nothing, and action is never called.
        if (models != null && models.size() > 0) {
            int size = models.size();
            // size is read once, so the list must not change while this runs.
            for (int i = 0; i < size; i++) {
                TModel model = models.get(i);
                // The action runs on the thread executing the transaction, not on the main thread.
                action.process(model);
                final int finalIndex = i;
                // Posts an empty callback to the main thread after each processed model.
                Transaction.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    /**
     * Description: Processes each model of a {@link ModelListTransaction}.
     */
    public interface ModelAction<TModel extends com.raizlabs.android.dbflow.structure.Model> {
        /**
         * Processes the model input.
         *
         * @param model The input model to process
         */
        void process(TModel model);

    }

    /**
     * Collects models and one required action. The first constructor starts empty; the second
     * starts from a copy.
     */
    public static final class Builder<TModel extends com.raizlabs.android.dbflow.structure.Model> {

        /**
         * The related callback for when this transaction processes a model.
         */
        private final ModelAction<TModel> action;

        /**
         * A list of models within this transaction.
         */
        List<TModel> models = new ArrayList<>();

        /**
         * Constructs a new Builder for a {@link ModelListTransaction}
         */
        public Builder(@NonNull ModelAction<TModel> action) {
            this.action = action;
        }

        /**
         * The collection is copied, so later changes to it do not reach this builder.
         */
        public Builder(Collection<TModel> models, @NonNull ModelAction<TModel> action) {
            this.action = action;
            this.models = new ArrayList<>(models);
        }

        /**
         * Adds a model to this transaction.
         *
         * @param model The model to add
         */
        public Builder<TModel> add(TModel model) {
            models.add(model);
            return this;
        }

        /**
         * Add several models to this transaction.
         */
        public Builder<TModel> addAll(Collection<? extends TModel> models) {
            this.models.addAll(models);
            return this;
        }

        /**
         * Constructs this {@link ModelListTransaction}
         */
        public ModelListTransaction<TModel> build() {
            return new ModelListTransaction<>(this);
        }
    }

}
