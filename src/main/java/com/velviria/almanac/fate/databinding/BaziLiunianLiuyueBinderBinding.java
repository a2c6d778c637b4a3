/*
 * Holds the title and list of bazi_liunian_liuyue_binder, a content block of the year and month
 * readings. Its two variables are the block and the adapter that lists the block's items. It is
 * made either by inflating the layout or by calling bind on a view already inflated from that
 * layout. The Impl applies both variables on its next pass.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.repository.dto.model.AdBlockModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for bazi_liunian_liuyue_binder: a content block of the year and month readings: its title, and its items in the list through the adapter. */
public abstract class BaziLiunianLiuyueBinderBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final RecyclerView rvContent;
    /**
     * Last values given to setData and setAdapter, null until set; the getters return them
     * unchanged.
     */
    @Bindable protected AdBlockModel mData;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected BaziLiunianLiuyueBinderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvContent = rvContent;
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
    public static BaziLiunianLiuyueBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziLiunianLiuyueBinderBinding>inflateInternal(inflater, R.layout.bazi_liunian_liuyue_binder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziLiunianLiuyueBinderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Binds a view already inflated from bazi_liunian_liuyue_binder, as when a holder gets its
     * item view from elsewhere; the returned binding is cast to this type.
     */
    public static BaziLiunianLiuyueBinderBinding bind(@NonNull View view) {
        return (BaziLiunianLiuyueBinderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bazi_liunian_liuyue_binder);
    }
}
