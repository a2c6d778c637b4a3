/*
 * Contract for anything that can hand out a cursor, which may be null.
 */
package app.dbflow;

import android.database.Cursor;

import androidx.annotation.Nullable;

public interface CursorSource {

    @Nullable
    Cursor getCursor();
}
