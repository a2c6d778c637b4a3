/*
 * Declares the typed view handle for a layout whose one exposed view is a list, with no bound
 * variables. Callers inflate the layout or bind an existing view. They then drive the list
 * directly through its field, since the binding pass sets nothing on it.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_month_question: the month's questions. */
public abstract class FateHolderMonthQuestionBinding extends ViewDataBinding {
    /**
     * The layout's parent list; its adapter and data are set on this field, not by the binding.
     */
    @NonNull public final RecyclerView vRvParentContent;

    protected FateHolderMonthQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvParentContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvParentContent = vRvParentContent;
    }

    @NonNull
    public static FateHolderMonthQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_month_question and returns its binding; root and attachToRoot
        // behave as in LayoutInflater.inflate.
        return ViewDataBinding.<FateHolderMonthQuestionBinding>inflateInternal(inflater, R.layout.fate_holder_month_question, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderMonthQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate, so the caller has to add the root to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding for a view already inflated from this layout, cast to this type.
     */
    public static FateHolderMonthQuestionBinding bind(@NonNull View view) {
        return (FateHolderMonthQuestionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_month_question);
    }
}
