/*
 * Base type for the week tag layout's binding. It declares no views or variables and only offers
 * the inflate and bind entry points, which create the concrete binding through the data binding
 * library with its default component. Use inflate to get a new view tree and bind to wrap a layout
 * that is already inflated.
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

/** Data binding for fate_holder_week_tag: the week's lucky tags. */
public abstract class FateHolderWeekTagBinding extends ViewDataBinding {

    protected FateHolderWeekTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FateHolderWeekTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_week_tag. When attachToRoot is false, root only supplies layout
        // params and the view is not added to it.
        return ViewDataBinding.<FateHolderWeekTagBinding>inflateInternal(inflater, R.layout.fate_holder_week_tag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderWeekTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, null, false);
    }

    public static FateHolderWeekTagBinding bind(@NonNull View view) {
        // Wraps an already-inflated view. The cast relies on that view being the root of this
        // layout.
        return (FateHolderWeekTagBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_week_tag);
    }
}
