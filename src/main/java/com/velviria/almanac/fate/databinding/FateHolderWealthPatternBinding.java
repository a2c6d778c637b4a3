/*
 * Typed handle on fate_holder_wealth_pattern with six public text views: vTvTitle, vTvGeJu,
 * vTvLevel, vTvAnalysis, and the vTvZongShu title and description pair. No bindable variables are
 * declared, so the holder writes the texts itself. inflate builds a new tree through the default
 * binding component, and bind wraps a view already inflated from this layout.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_wealth_pattern: the wealth report's pattern. */
public abstract class FateHolderWealthPatternBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvGeJu;
    @NonNull public final TextView vTvLevel;
    @NonNull public final TextView vTvAnalysis;
    @NonNull public final TextView vTvZongShuTitle;
    @NonNull public final TextView vTvZongShuDec;

    /**
     * The six TextViews arrive in the slot order the subclass passes, 1 to 6. Since all share one
     * type, a swap here would still compile and put text in the wrong view.
     */
    protected FateHolderWealthPatternBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvGeJu, TextView vTvLevel, TextView vTvAnalysis, TextView vTvZongShuTitle, TextView vTvZongShuDec) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvGeJu = vTvGeJu;
        this.vTvLevel = vTvLevel;
        this.vTvAnalysis = vTvAnalysis;
        this.vTvZongShuTitle = vTvZongShuTitle;
        this.vTvZongShuDec = vTvZongShuDec;
    }

    @NonNull
    public static FateHolderWealthPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthPatternBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_pattern, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWealthPatternBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static FateHolderWealthPatternBinding bind(@NonNull View view) {
        // The cast holds only for a view inflated from fate_holder_wealth_pattern.
        return (FateHolderWealthPatternBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_wealth_pattern);
    }
}
