/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: finds the adapter of a row class, the
 * class named after it with "_Table" (as DBFlow's generated adapters are), made once and kept.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <TModel extends Model> ModelAdapter<TModel> getModelAdapter(Class<TModel> modelClass) {
        ModelAdapter<?> adapter = adapters.get(modelClass);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<?>) Class.forName(modelClass.getName() + "_Table").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter for " + modelClass.getName(), e);
            }
            adapters.put(modelClass, adapter);
        }
        return (ModelAdapter<TModel>) adapter;
    }
}
