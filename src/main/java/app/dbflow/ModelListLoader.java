/*
 * Reads every row of a cursor into a list of models, creating one instance per row through the
 * cached adapter and filling it from that row.
 */
package app.dbflow;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

public class ModelListLoader<TModel extends Model> extends BaseModelLoader<TModel, List<TModel>> {

    public ModelListLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    // Reuses the given list when present, otherwise creates a new one.
    public List<TModel> loadList(@NonNull Cursor cursor, @Nullable List<TModel> results) {
        if (results == null) {
            results = new ArrayList<>();
        } else {
            // Old entries are cleared so the result holds only this cursor's rows.
            results.clear();
        }
        // moveToFirst is false for an empty cursor, so the list comes back empty but never null.
        if (cursor.moveToFirst()) {
            do {
                TModel model = (TModel) getAdapter().newInstance();
                getAdapter().loadFromCursor(cursor, model);
                results.add(model);
            } while (cursor.moveToNext());
        }
        return results;
    }
}
