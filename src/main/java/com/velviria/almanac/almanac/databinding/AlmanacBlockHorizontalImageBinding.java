/*
 * Declares an ad block's three views, a title, a list and a more text, with three bindable inputs:
 * the AdBlockModel, the list's adapter and a separate more-text string. Subclasses store the
 * inputs through the abstract setters and bind them, and the getters return what was last set.
 */
package com.velviria.almanac.almanac.databinding;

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
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.repository.dto.model.AdBlockModel;

/** Data binding for almanac_block_horizontal_image: an ad block's title and "more" text over its images in a sideways row. */
public abstract class AlmanacBlockHorizontalImageBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final RecyclerView rvList;
    @NonNull public final TextView tvMore;

    /**
     * The block being shown; nullable, as are its setter and getter.
     */
    @Bindable protected AdBlockModel mData;
    @Bindable protected BaseMultiTypeAdapter mAdapter;
    /**
     * A text input kept apart from the block model.
     */
    @Bindable protected String mMoreText;

    /**
     * The views come already found by the subclass, in the order of its id table.
     */
    protected AlmanacBlockHorizontalImageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvList, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
        this.tvMore = tvMore;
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

    public abstract void setMoreText(@Nullable String moreText);

    @Nullable
    public String getMoreText() {
        return mMoreText;
    }

    /**
     * Inflates through DataBindingUtil's default component, which picks the concrete binding for
     * this layout id; with attachToRoot true the view is added to root.
     */
    @NonNull
    public static AlmanacBlockHorizontalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBlockHorizontalImageBinding>inflateInternal(inflater, R.layout.almanac_block_horizontal_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
