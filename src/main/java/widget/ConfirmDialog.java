/*
 * Builds a confirm dialog in code: a message above a row of cancel and confirm buttons, whose
 * clicks and the dialog's cancel all go to one OnButtonClickListener set through setButtons.
 */
package widget;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.widget.BaseDialog;

/** A message with a confirm and a cancel button; closing the dialog some other way reports onClose. */
public class ConfirmDialog extends BaseDialog {
    private final TextView content;
    private final Button confirm;
    private final Button cancel;

    public ConfirmDialog(Context context, boolean cancelable) {
        super(context, cancelable);
        // 20 dp as whole pixels, e.g. 60 at density 3; the cast drops any fraction.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        content = new TextView(context);
        confirm = new Button(context);
        cancel = new Button(context);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        // Zero width with weight 1 splits the row evenly, cancel left of confirm.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setContent(int resId) {
        content.setText(resId);
    }

    public void setButtons(int confirmText, int cancelText, OnButtonClickListener listener) {
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        // Each button only calls the listener with the clicked view; dismissing the dialog after a
        // click is left to the listener.
        confirm.setOnClickListener(listener::onConfirm);
        cancel.setOnClickListener(listener::onCancel);
        // Until setButtons runs, no listener is set for the buttons or the cancel.
        setOnCancelListener(d -> listener.onClose(getWindow() == null ? null : getWindow().getDecorView()));
    }
}
