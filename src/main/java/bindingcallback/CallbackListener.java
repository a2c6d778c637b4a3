package bindingcallback;

import android.view.View;

/**
 * The click listener that Android's data-binding compiler generates for a layout's click
 * expression, written by hand as the data-binding classes are: a click goes to the binding's
 * _internalCallbackOnClick with the expression's source id.
 */
public final class CallbackListener implements View.OnClickListener {

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg0);
    }

    private final Listener mListener;
    private final int mSourceId;

    public CallbackListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg0);
    }
}
