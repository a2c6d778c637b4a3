package app.dbflow;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.c_2;
import com.raizlabs.android.dbflow.structure.e_2;

/**
 * TReturn is what a subclass produces, such as a list or a single model.
 */
public abstract class BaseModelLoader<TModel extends e_2, TReturn> {

    private final Class<TModel> modelClass;
    private c_2 adapter;

    public BaseModelLoader(Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    // Looked up lazily on first use.
    @NonNull
    public c_2 getAdapter() {
        // Cached after the first lookup, so later calls skip FlowManager.
        if (adapter == null) {
            adapter =  FlowManager.e(modelClass);
        }
        return adapter;
    }
}
