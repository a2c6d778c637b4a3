/*
 * Cursor source that also names its model class and supplies a TableModelAdapter for it.
 */
package app.dbflow;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.Model;

import adapter.TableModelAdapter;

public interface ModelSource<TModel extends Model> extends CursorSource {

    Class<TModel> getModelClass();

    @NonNull
    TableModelAdapter<TModel> getModelAdapter();
}
