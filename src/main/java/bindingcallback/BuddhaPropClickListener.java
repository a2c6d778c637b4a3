package bindingcallback;

import android.view.View;

/**
 * The click listener of the hall row's binding, in the form of the one Android's data-binding compiler generates
 * for a layout's click expressions: a click goes to the binding's _internalCallbackOnClick with its source id.
 */
public final class BuddhaPropClickListener implements View.OnClickListener {

    public interface ClickCallbackHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg0);
    }

    private final ClickCallbackHandler mListener;
    private final int mSourceId;

    public BuddhaPropClickListener(ClickCallbackHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg0);
    }
}
