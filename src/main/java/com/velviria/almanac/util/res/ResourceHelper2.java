package com.velviria.almanac.util.res;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named preference files of the app.
 */
public final class ResourceHelper2 {
    private ResourceHelper2() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
