package app.dbflow;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.e_2;

import adapter.TableModelAdapter;

/**
 * Adds the model class and its table adapter to a cursor source.
 */
public interface ModelSource<TModel extends e_2> extends CursorSource {

    Class<TModel> getModelClass();

    @NonNull
    TableModelAdapter<TModel> getModelAdapter();
}
