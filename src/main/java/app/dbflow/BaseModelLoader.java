/*
 * DBFlow loader base that turns cursor rows into models. It keeps the model class and fetches its
 * ModelAdapter from FlowManager once, then reuses the cached adapter across subclass calls.
 */
package app.dbflow;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.Model;

public abstract class BaseModelLoader<TModel extends Model, TReturn> {

    private final Class<TModel> modelClass;
    private ModelAdapter adapter;

    public BaseModelLoader(Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    // Looked up lazily on first use.
    @NonNull
    public ModelAdapter getAdapter() {
        if (adapter == null) {
            adapter =  FlowManager.getModelAdapter(modelClass);
        }
        return adapter;
    }
}
