/*
 * Wraps the five text views of fate_holder_wealth_analysis: vTvTitle plus two Title/Dec pairs,
 * vTvZuHe and vTvGuShu. Instances come from inflate, which inflates the layout fresh, or from
 * bind, which wraps a view already inflated from it. The layout id chooses the concrete subclass.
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

/** Data binding for fate_holder_wealth_analysis: the wealth report's analysis. */
public abstract class FateHolderWealthAnalysisBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvZuHeTitle;
    @NonNull public final TextView vTvZuHeDec;
    @NonNull public final TextView vTvGuShuTitle;
    @NonNull public final TextView vTvGuShuDec;

    /**
     * Receives the views the subclass has already found, in the order it reads them from its
     * bindings array.
     */
    protected FateHolderWealthAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvZuHeTitle, TextView vTvZuHeDec, TextView vTvGuShuTitle, TextView vTvGuShuDec) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvZuHeTitle = vTvZuHeTitle;
        this.vTvZuHeDec = vTvZuHeDec;
        this.vTvGuShuTitle = vTvGuShuTitle;
        this.vTvGuShuDec = vTvGuShuDec;
    }

    @NonNull
    public static FateHolderWealthAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderWealthAnalysisBinding>inflateInternal(inflater, R.layout.fate_holder_wealth_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWealthAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and the view returns
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * The view must have been inflated from fate_holder_wealth_analysis, whose layout id picks the
     * binding class.
     */
    public static FateHolderWealthAnalysisBinding bind(@NonNull View view) {
        return (FateHolderWealthAnalysisBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_wealth_analysis);
    }
}
