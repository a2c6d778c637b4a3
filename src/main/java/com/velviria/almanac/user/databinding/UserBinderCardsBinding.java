/*
 * Declares an ad block row's title view and card list, plus its two bindable variables, the
 * AdBlockModel and the card adapter. A concrete subclass locates the views and binds them when
 * setData or setAdapter runs. Only the three-argument inflate exists, so callers must state the
 * parent and whether to attach.
 */
package com.velviria.almanac.user.databinding;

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
import com.velviria.almanac.user.R;

import oms.mmc.repository.dto.model.AdBlockModel;

/** Data binding for user_binder_cards: an ad block's title over its cards, four to a row. */
public abstract class UserBinderCardsBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from views located by the subclass, and never replaced
     * afterwards.
     */
    @NonNull public final TextView tvTitle;
    @NonNull public final RecyclerView rvCards;

    /**
     * Last value passed to setData; the subclass reads its title and ad list on each pass.
     */
    @Bindable protected AdBlockModel mData;
    /**
     * When null, the subclass binds no adapter and pushes no cards.
     */
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected UserBinderCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvCards) {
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

    @NonNull
    public static UserBinderCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UserBinderCardsBinding>inflateInternal(inflater, R.layout.user_binder_cards, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
