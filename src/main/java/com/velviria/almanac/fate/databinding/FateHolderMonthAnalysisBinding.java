/*
 * Gives the month report's analysis layout a binding class with no view fields and no variables.
 * Instances come from the inflate overloads or, for a view already inflated from the layout, from
 * bind.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_month_analysis: the month report's analysis. */
public abstract class FateHolderMonthAnalysisBinding extends ViewDataBinding {

    /**
     * Only subclasses call this. The local field count is passed unchanged to ViewDataBinding.
     */
    protected FateHolderMonthAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FateHolderMonthAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_month_analysis through the default component. A non-null root with
        // attachToRoot false supplies layout params only.
        return ViewDataBinding.<FateHolderMonthAnalysisBinding>inflateInternal(inflater, R.layout.fate_holder_month_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the view detached, without parent layout params.
        return inflate(inflater, null, false);
    }

    public static FateHolderMonthAnalysisBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from fate_holder_month_analysis.
        return (FateHolderMonthAnalysisBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_month_analysis);
    }
}
