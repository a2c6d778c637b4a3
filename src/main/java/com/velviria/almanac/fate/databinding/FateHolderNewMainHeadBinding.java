/*
 * Declares the typed view handle for a layout whose only view is a list, with no bound variables.
 * The list is exposed as a field for the code holding the binding to fill. Instances come from
 * inflating the layout or from bind on an inflated view.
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

/** Data binding for fate_holder_new_main_head: the fate page's trigram head. */
public abstract class FateHolderNewMainHeadBinding extends ViewDataBinding {
    /**
     * The layout's only view; the implementation takes it from slot 0, the root slot.
     */
    @NonNull public final RecyclerView vRvGua;

    protected FateHolderNewMainHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvGua) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvGua = vRvGua;
    }

    @NonNull
    public static FateHolderNewMainHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates fate_holder_new_main_head and returns its binding.
        return ViewDataBinding.<FateHolderNewMainHeadBinding>inflateInternal(inflater, R.layout.fate_holder_new_main_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderNewMainHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach.
        return inflate(inflater, null, false);
    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static FateHolderNewMainHeadBinding bind(@NonNull View view) {
        return (FateHolderNewMainHeadBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_new_main_head);
    }
}
