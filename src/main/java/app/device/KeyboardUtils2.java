/*
 * Hides or shows the soft keyboard for one EditText. Every hiding method funnels into
 * hideKeyboard, which uses the EditText's window token and catches any failure. showKeyboard first
 * gives the field focus, then asks for the keyboard.
 */
package app.device;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2{
    public static void hideKeyboard(Context context, EditText editText) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏输入法
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void hide(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void closeKeyboard(EditText editText) {
        hideKeyboard(editText.getContext(), editText);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // Focus comes first because showSoftInput takes effect only for a focused view;
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
