/*
 * Loads one model from a cursor row through the cached adapter, filling a caller-supplied instance
 * when given instead of creating one.
 */
package app.dbflow;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.Model;

public class SingleModelLoader<TModel extends Model> extends BaseModelLoader<TModel, TModel> {

    public SingleModelLoader(Class<TModel> modelClass) {
        super(modelClass);
    }

    // When moveToFirst is false the cursor is read at its current position.
    @Nullable
    public TModel loadSingle(@NonNull Cursor cursor, @Nullable TModel result, boolean moveToFirst) {
        // With moveToFirst true on an empty cursor nothing is read, and the passed result is
        // returned unchanged, so null when none was given.
        boolean hasData = !moveToFirst || cursor.moveToFirst();
        if (hasData) {
            if (result == null) {
                result = (TModel) getAdapter().newInstance();
            }
            getAdapter().loadFromCursor(cursor, result);
        }
        return result;
    }
}
