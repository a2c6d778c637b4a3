/*
 * Holds the two views of the bazi_binder_grid_four layout and its two variables: an ad block, and
 * the adapter that lists that block's cards. Callers build it through the static inflate methods
 * and then set data and adapter. The concrete Impl pushes both onto the views on its next bind.
 * The getters only return what was last set.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.fate.R;
import oms.mmc.repository.dto.model.AdBlockModel;

/** Data binding for bazi_binder_grid_four: an ad block's title over its cards, four to a row. */
public abstract class BaziBinderGridFourBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final RecyclerView rvCards;

    /**
     * Last block and adapter given to the setters, null until set; the bind reads whatever they
     * hold when it runs.
     */
    @Bindable protected AdBlockModel mData;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected BaziBinderGridFourBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvCards) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvCards = rvCards;
    }

    public abstract void setData(@Nullable AdBlockModel data);

    @Nullable
    public AdBlockModel getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * With attachToRoot false, root is used only to size the layout's top view, and the caller
     * adds the view itself.
     */
    @NonNull
    public static BaziBinderGridFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziBinderGridFourBinding>inflateInternal(inflater, R.layout.bazi_binder_grid_four, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziBinderGridFourBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
