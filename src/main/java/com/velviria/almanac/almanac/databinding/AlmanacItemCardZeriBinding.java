/*
 * Abstract holder for the almanac_item_card_zeri layout. It keeps the grid RecyclerView rvZeri and
 * the text view tvMore, found once when the binding is built. It also keeps two bindable
 * variables, a ZeRiBinder.GridAdapter and a ZeRiBinder.ZeriItem, whose setters a subclass must
 * supply. The static inflate methods create the concrete binding through the default binding
 * component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import com.velviria.almanac.almanac.card.holder.ZeRiBinder;

/**
 * Data binding for almanac_item_card_zeri: the date-picking card: its grid of matters and the more button; adapter is the grid's, item the card's matters. The concrete subclass binds the views.
 */
public abstract class AlmanacItemCardZeriBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvZeri;

    @NonNull
    public final TextView tvMore;

    /**
     * Written only through the abstract setAdapter. The getter returns the last value stored, null
     * until one is set.
     */
    @Bindable
    protected ZeRiBinder.GridAdapter mAdapter;

    /**
     * The concrete subclass hands this item's getItems() list to the adapter on each binding pass.
     */
    @Bindable
    protected ZeRiBinder.ZeriItem mItem;

    protected AlmanacItemCardZeriBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvZeri, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvZeri = rvZeri;
        this.tvMore = tvMore;
    }

    public abstract void setAdapter(@Nullable ZeRiBinder.GridAdapter adapter);

    @Nullable
    public ZeRiBinder.GridAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The concrete subclass stores the item and requests a rebind, so the grid reflects it on the
     * next pass, not at once.
     */
    public abstract void setItem(@Nullable ZeRiBinder.ZeriItem item);

    @Nullable
    public ZeRiBinder.ZeriItem getItem() {
        return mItem;
    }

    @NonNull
    public static AlmanacItemCardZeriBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemCardZeriBinding>inflateInternal(inflater, R.layout.almanac_item_card_zeri, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemCardZeriBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the caller must attach the returned root.
        return inflate(inflater, null, false);
    }
}
