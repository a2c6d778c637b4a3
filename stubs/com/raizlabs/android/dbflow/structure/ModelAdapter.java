/* Stand-in for DBFlow (com.raizlabs.android.dbflow), which is not served: makes a row object and fills it from a cursor row. */
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;

public abstract class ModelAdapter<TModel extends Model> {
    public abstract TModel newInstance();

    public abstract void loadFromCursor(Cursor cursor, TModel model);
}
