/*
 * Typed handle on fate_holder_wealth_stage with eight public text views: a title and a
 * description, then three title-and-description pairs named CaiFu, PoCai and ZongShu. The layout
 * declares no bindable variables, so the holder writes every text itself. inflate builds a new
 * tree through the default binding component, and its one-argument form uses no parent. bind wraps
 * a view already inflated from this layout.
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

/** Data binding for fate_holder_wealth_stage: the wealth report's stages. */
public abstract class FateHolderWealthStageBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvDesc;
    @NonNull public final TextView vTvCaiFuTitle;
    @NonNull public final TextView vTvCaiFuDec;
    @NonNull public final TextView vTvPoCaiTitle;
    @NonNull public final TextView vTvPoCaiDec;
    @NonNull public final TextView vTvZongShuTitle;
    @NonNull public final TextView vTvZongShuDec;

    /**
     * The eight TextViews must arrive in the subclass's slot order, 1 to 8. All share one type, so
     * a swap would still compile and show text in the wrong view.
     */
    protected FateHolderWealthStageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvDesc, TextView vTvCaiFuTitle, TextView vTvCaiFuDec, TextView vTvPoCaiTitle, TextView vTvPoCaiDec, TextView vTvZongShuTitle, TextView vTvZongShuDec) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvDesc = vTvDesc;
        this.vTvCaiFuTitle = vTvCaiFuTitle;
        this.vTvCaiFuDec = vTvCaiFuDec;
        this.vTvPoCaiTitle = vTvPoCaiTitle;
        this.vTvPoCaiDec = vTvPoCaiDec;
        this.vTvZongShuTitle = vTvZongShuTitle;
        this.vTvZongShuDec = vTvZongShuDec;
    }

    @NonNull
    public static FateHolderWealthStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthStageBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_stage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWealthStageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and not attached, so the caller adds the root view itself.
        return inflate(inflater, null, false);
    }

    public static FateHolderWealthStageBinding bind(@NonNull View view) {
        // The cast is valid only for a view inflated from fate_holder_wealth_stage.
        return (FateHolderWealthStageBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_wealth_stage);
    }
}
