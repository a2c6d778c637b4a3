package base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import listener.PayListener;

/** A page that starts payments: it hears how each ended (nothing by default) and hands itself out as the context. */
public abstract class BasePayActivity extends FragmentActivity implements PayListener {
    public Context getContext() {
        return this;
    }

    @Override
    public void onPaySucceeded(String productId) {
    }

    @Override
    public void onPayFailed() {
    }

    @Override
    public void onPayCancelled() {
    }
}
