/*
 * Declares the single list view and the two variables of almanac_fragment_tab_huangli_details, a
 * HuangLiDetailsVm and a MultiTypeAdapter, with their setters left to the subclass. A binding
 * comes from one of three entry points: inflating into an optional parent, inflating detached, or
 * binding a view that already holds this layout.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/**
 * Data binding for almanac_fragment_tab_huangli_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacFragmentTabHuangliDetailsBinding extends ViewDataBinding {
    /**
     * The list that shows the tab's content, fixed once the binding is built.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * The subclass reads these on every pass; the getters hand them back unchanged, null until
     * assigned.
     */
    @androidx.databinding.Bindable
    protected com.velviria.almanac.almanac.vm.HuangLiDetailsVm mVm;

    @androidx.databinding.Bindable
    protected com.drakeet.multitype.MultiTypeAdapter mAdapter;

    protected AlmanacFragmentTabHuangliDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.almanac.vm.HuangLiDetailsVm vm);

    @Nullable
    public com.velviria.almanac.almanac.vm.HuangLiDetailsVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter adapter);

    @Nullable
    public com.drakeet.multitype.MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacFragmentTabHuangliDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacFragmentTabHuangliDetailsBinding>inflateInternal(inflater, R.layout.almanac_fragment_tab_huangli_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacFragmentTabHuangliDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with no parent: the view gets no parent layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * For a view inflated elsewhere. The view must come from this layout, because the layout id
     * selects the binding class and the result is cast to this type.
     */
    public static AlmanacFragmentTabHuangliDetailsBinding bind(@NonNull View view) {
        return (AlmanacFragmentTabHuangliDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_fragment_tab_huangli_details);
    }
}
