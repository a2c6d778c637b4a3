/*
 * Both calls fetch the InputMethodManager from the activity, and a null manager makes them do
 * nothing.
 */
package com.velviria.almanac.util.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows or hides the keyboard for a text field of a screen. */
public final class SoftInputUtils {
    private SoftInputUtils() {
    }

    public static void showSoftInput(Activity activity, View view) {
        // Focus comes first, so that the keyboard opens for this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the view's window token, not focus, so any view in that window serves.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
