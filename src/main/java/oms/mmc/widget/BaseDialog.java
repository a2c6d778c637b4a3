package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A plain dialog whose buttons report to one listener: confirm, cancel, or close. */
public class BaseDialog extends Dialog {

    public interface OnButtonClickListener {
        void onConfirm(View v);

        void onCancel(View v);

        void onClose(View v);
    }

    public BaseDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    private View contentView;

    /** A dialog in the given theme, whose content the subclass sets with {@link #setContentLayout}. */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContentLayout(int layoutResId) {
        contentView = getLayoutInflater().inflate(layoutResId, null);
        setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
