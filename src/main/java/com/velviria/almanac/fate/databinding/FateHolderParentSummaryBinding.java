/*
 * Declares the binding for the summary layout, which exposes no views as fields and has one
 * bindable variable, bean, a ParentData. The constructor passes its arguments straight to
 * ViewDataBinding, setBean is abstract, getBean returns the stored field, and inflate builds the
 * concrete binding with the default component.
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
import com.velviria.almanac.fate.bean.ParentData;

/** Data binding for fate_holder_parent_summary: the parents' report's summary (title and text). */
public abstract class FateHolderParentSummaryBinding extends ViewDataBinding {
    @Bindable protected ParentData mBean;

    protected FateHolderParentSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * getBean reflects a new value only once the implementation has stored it in mBean.
     */
    public abstract void setBean(@Nullable ParentData bean);

    @Nullable
    public ParentData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderParentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderParentSummaryBinding>inflateInternal(inflater, R.layout.fate_holder_parent_summary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
