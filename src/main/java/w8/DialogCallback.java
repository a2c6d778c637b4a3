/*
 * Four no-argument callbacks for a dialog's show, hide, cancel and confirm events.
 */
package w8;

public interface DialogCallback {
    void onShow();

    void onHide();

    void onCancel();

    void onConfirm();
}
