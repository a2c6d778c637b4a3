/*
 * Hides the soft keyboard of the focused view in an Activity, but only while the input method
 * reports itself active.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ImeHider {
    /**
     * 输入法处于激活状态时,隐藏当前焦点的软键盘
     *
     * @param context
     */
    public static void hideKeyboardIfActive(Context context) {
        try {
            // The context must be an Activity with a focused view; a failed cast or a null focus
            // throws inside this try and is caught.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm.isActive()) {

                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        } catch (Exception e) {
            new StringBuilder().append("hide keyboard is error ==> ").append(e.toString());
        }
    }
}
