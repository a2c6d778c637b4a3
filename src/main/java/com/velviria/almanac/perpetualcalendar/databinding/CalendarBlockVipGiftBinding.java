/*
 * Gives callers two ways to get the VIP gift block's binding: inflate builds
 * calendar_block_vip_gift, and bind wraps a view already built from it. The title and list views
 * are public, so callers can reach them directly. The block is driven by two variables: an
 * AdBlockModel for the title and items, and the list adapter that shows them. The subclass writes
 * both variables and rebinds.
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
 * Data binding for calendar_block_vip_gift: the block's title and its ad items. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class CalendarBlockVipGiftBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final RecyclerView rvBlock;

    @Bindable
    protected AdBlockModel mData;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    protected CalendarBlockVipGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvBlock) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both views come from the subclass's lookup and are final, so they are fixed for the
        // binding's life.
        this.tvTitle = tvTitle;
        this.rvBlock = rvBlock;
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

    @NonNull
    public static CalendarBlockVipGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A given parent supplies layout params; the view is added to it only when attachToRoot is
        // true.
        return ViewDataBinding.<CalendarBlockVipGiftBinding>inflateInternal(inflater, R.layout.calendar_block_vip_gift, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockVipGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockVipGiftBinding bind(@NonNull View view) {
        // Binds against this layout with the default component and casts the result.
        return (CalendarBlockVipGiftBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_vip_gift);
    }
}
