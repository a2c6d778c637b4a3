/*
 * Wraps the eight text views of fate_holder_wealth_congenital: vTvTitle, vTvDesc and three
 * Title/Dec pairs, vTvZhiShu, vTvPoCai and vTvShiYi. Instances come from inflate, which inflates
 * the layout fresh, or from bind, which wraps a view already inflated from it. In both cases the
 * layout id decides which concrete binding the library builds.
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

/** Data binding for fate_holder_wealth_congenital: the wealth report's inborn wealth. */
public abstract class FateHolderWealthCongenitalBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvDesc;
    @NonNull public final TextView vTvZhiShuTitle;
    @NonNull public final TextView vTvZhiShuDec;
    @NonNull public final TextView vTvPoCaiTitle;
    @NonNull public final TextView vTvPoCaiDec;
    @NonNull public final TextView vTvShiYiTitle;
    @NonNull public final TextView vTvShiYiDec;

    /**
     * Receives the eight views the subclass has already found, in its slot order 1 to 8;
     * _localFieldCount is how many observable fields the binding watches.
     */
    protected FateHolderWealthCongenitalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvDesc, TextView vTvZhiShuTitle, TextView vTvZhiShuDec, TextView vTvPoCaiTitle, TextView vTvPoCaiDec, TextView vTvShiYiTitle, TextView vTvShiYiDec) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvDesc = vTvDesc;
        this.vTvZhiShuTitle = vTvZhiShuTitle;
        this.vTvZhiShuDec = vTvZhiShuDec;
        this.vTvPoCaiTitle = vTvPoCaiTitle;
        this.vTvPoCaiDec = vTvPoCaiDec;
        this.vTvShiYiTitle = vTvShiYiTitle;
        this.vTvShiYiDec = vTvShiYiDec;
    }

    @NonNull
    public static FateHolderWealthCongenitalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthCongenitalBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_congenital, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWealthCongenitalBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and the view is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    /**
     * The view must have been inflated from fate_holder_wealth_congenital, since that layout id
     * selects the binding.
     */
    public static FateHolderWealthCongenitalBinding bind(@NonNull View view) {
        return (FateHolderWealthCongenitalBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_wealth_congenital);
    }
}
