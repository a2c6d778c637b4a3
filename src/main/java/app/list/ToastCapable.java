/*
 * Declares toast operations that take a string resource id or text, with optional duration or
 * long-duration variants.
 */
package app.list;

public interface ToastCapable {
    void toast(int resId);
    void toast(int resId, int duration);
    void toast(CharSequence message);
    void toast(CharSequence message, int duration);
    void toastLong(int resId);
    void toastLong(CharSequence message);
}
