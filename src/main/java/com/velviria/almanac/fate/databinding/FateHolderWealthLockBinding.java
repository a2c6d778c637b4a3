/*
 * Typed handle on fate_holder_wealth_lock: a title, a content text and a FateLockBoxView, all
 * exposed as public fields. The layout declares no bindable variables, so the holder fills these
 * views itself. Three static entry points build it: two inflate a new view tree, and bind wraps a
 * view already inflated from this layout.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_wealth_lock: the wealth report's locked section. */
public abstract class FateHolderWealthLockBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvContent;
    @NonNull public final FateLockBoxView vLockBox;

    protected FateHolderWealthLockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvContent, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvContent = vTvContent;
        this.vLockBox = vLockBox;
    }

    @NonNull
    public static FateHolderWealthLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthLockBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWealthLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add the returned root view
        // itself.
        return inflate(inflater, null, false);
    }

    public static FateHolderWealthLockBinding bind(@NonNull View view) {
        // The view must come from fate_holder_wealth_lock, because the cast to this type relies on
        // that layout id.
        return (FateHolderWealthLockBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_wealth_lock);
    }
}
