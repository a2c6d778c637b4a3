/*
 * Adapts ConfirmDialog's ButtonListener to a listener with positive, neutral and negative
 * callbacks, and offers its layout setter as setContentLayout.
 */
package oms.mmc.widget;

import android.content.Context;
import android.view.View;

import mmc.qifumainview.view.ConfirmDialog;

/** A dialog with a content layout and ok / cancel buttons (ConfirmDialog), as the charm pages call it. */
public class ButtonDialog extends ConfirmDialog {

    public interface OnButtonClickListener {
        void onPositiveClick(View v);

        void onNeutralClick(View v);

        void onNegativeClick(View v);
    }

    public ButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The texts are resource ids. Each ConfirmDialog click is relayed to the matching listener
     * method, ok to positive and cancel to negative. listener is not checked, so a null one fails
     * only when a button is clicked.
     */
    public void setButtons(int positiveText, int negativeText, final OnButtonClickListener listener) {
        setButtons(positiveText, negativeText, new ButtonListener() {
            @Override
            public void onOkClick(View v) {
                listener.onPositiveClick(v);
            }

            @Override
            public void onCancelClick(View v) {
                listener.onNegativeClick(v);
            }

            @Override
            public void onNeutralClick(View v) {
                listener.onNeutralClick(v);
            }
        });
    }

    public void setContentLayout(int layoutResId) {
        setLayout(layoutResId);
    }
}
