/*
 * Declares two RecyclerViews and four bindable variables for garratix_item_main_new, an adapter
 * and a list for each view, plus the factory methods that build a binding for that layout. The
 * subclass pairs rvTitle with the title adapter and the String list, and pairs rvBody with the
 * body adapter and the GarraTixDetailX list. Each variable is set through its own setter and is
 * held here until a rebind reads it.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.feature.FeatureBindingAdapters;
import com.velviria.almanac.feature.garratix.bean.GarraTixDetailX;
import java.util.List;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewTitleAdapter;
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewBodyAdapter;

/**
 * Data binding for garratix_item_main_new. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class GarratixItemMainNewBinding extends ViewDataBinding {
    /**
     * Both views are final and assigned once in the constructor, so they stay fixed for the life
     * of the binding.
     */
    @NonNull
    public final RecyclerView rvTitle;

    @NonNull
    public final RecyclerView rvBody;

    /**
     * Each variable is null until its setter runs, and each getter returns the stored reference as
     * it is.
     */
    @Bindable
    protected GarraTixMainNewTitleAdapter mTitleAdapter;

    @Bindable
    protected GarraTixMainNewBodyAdapter mBodyAdapter;

    @Bindable
    protected List<String> mTitleList;

    @Bindable
    protected List<GarraTixDetailX> mBodyList;

    /**
     * The subclass passes 0 as _localFieldCount, along with the two RecyclerViews it mapped from
     * the layout, in title-then-body order.
     */
    protected GarratixItemMainNewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvTitle, RecyclerView rvBody) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTitle = rvTitle;
        this.rvBody = rvBody;
    }

    public abstract void setTitleAdapter(@Nullable GarraTixMainNewTitleAdapter titleAdapter);

    @Nullable
    public GarraTixMainNewTitleAdapter getTitleAdapter() {
        return mTitleAdapter;
    }

    public abstract void setBodyAdapter(@Nullable GarraTixMainNewBodyAdapter bodyAdapter);

    @Nullable
    public GarraTixMainNewBodyAdapter getBodyAdapter() {
        return mBodyAdapter;
    }

    public abstract void setTitleList(@Nullable List<String> titleList);

    @Nullable
    public List<String> getTitleList() {
        return mTitleList;
    }

    public abstract void setBodyList(@Nullable List<GarraTixDetailX> bodyList);

    @Nullable
    public List<GarraTixDetailX> getBodyList() {
        return mBodyList;
    }

    @NonNull
    public static GarratixItemMainNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Gets the concrete binding class for garratix_item_main_new through the default
        // component.
        return ViewDataBinding.<GarratixItemMainNewBinding>inflateInternal(inflater, R.layout.garratix_item_main_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GarratixItemMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static GarratixItemMainNewBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, and the cast expects that layout's
        // binding.
        return (GarratixItemMainNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.garratix_item_main_new);
    }
}
