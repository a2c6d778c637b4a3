/*
 * Abstract base for the horizontal image block. It exposes the three views found in the layout and
 * stores the three bindable values. The setters are abstract, so the concrete subclass records
 * each change and schedules the view update, while the getters only return the stored field.
 * inflate and bind build an instance through the data-binding library, which hands the layout id
 * and root to DataBinderMapperImpl.getDataBinder to pick the concrete class.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Data binding for calendar_block_horizontal_image: the block's title, its "more" text and its ad images in a row. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CalendarBlockHorizontalImageBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvBlock;

    @NonNull
    public final TextView tvMore;

    /**
     * The subclass reads this on each rebind, and null or empty hides tvMore.
     */
    @Bindable
    protected String mMoreText;

    /**
     * Supplies both the title and the ad list that the subclass hands to the adapter.
     */
    @Bindable
    protected AdBlockModel mData;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * The view arguments come from the subclass's mapBindings array, in the order title, list,
     * more.
     */
    protected CalendarBlockHorizontalImageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvBlock, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvBlock = rvBlock;
        this.tvMore = tvMore;
    }

    public abstract void setData(@Nullable AdBlockModel data);

    @Nullable
    public AdBlockModel getData() {
        return mData;
    }

    public abstract void setMoreText(@Nullable String moreText);

    @Nullable
    public String getMoreText() {
        return mMoreText;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CalendarBlockHorizontalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component. The object returned is the subclass that the
        // mapper chose from the root's tag.
        return ViewDataBinding.<CalendarBlockHorizontalImageBinding>inflateInternal(inflater, R.layout.calendar_block_horizontal_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockHorizontalImageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Throws from the mapper if the view's root tag is missing or names another layout.
     */
    public static CalendarBlockHorizontalImageBinding bind(@NonNull View view) {
        return (CalendarBlockHorizontalImageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_horizontal_image);
    }
}
