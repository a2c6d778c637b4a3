/*
 * Abstract holder for the views and variables of the almanac_item_card_garratix layout. It keeps
 * the grid's RecyclerView and the btnMore text view, both found once when the binding is built. It
 * also keeps two bindable variables, an adapter and an item, whose setters a subclass must supply.
 * The static inflate methods build a concrete binding through the data binding library's default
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
import com.velviria.almanac.almanac.card.holder.GarraTixBinder;

/**
 * Data binding for almanac_item_card_garratix: the hot-lots card: its grid of lots and the more button; adapter is the grid's, item the card's lots. The concrete subclass binds the views.
 */
public abstract class AlmanacItemCardGarratixBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvGarratix;

    @NonNull
    public final TextView btnMore;

    /**
     * Changed only through the abstract setAdapter. The getter below returns the last value
     * stored, which is null until one is set.
     */
    @Bindable
    protected GarraTixBinder.GridAdapter mAdapter;

    @Bindable
    protected GarraTixBinder.GarraTixItem mItem;

    protected AlmanacItemCardGarratixBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvGarratix, TextView btnMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvGarratix = rvGarratix;
        this.btnMore = btnMore;
    }

    public abstract void setAdapter(@Nullable GarraTixBinder.GridAdapter adapter);

    @Nullable
    public GarraTixBinder.GridAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The concrete subclass stores the item and requests a rebind. The grid therefore reflects a
     * new item on the next binding pass, not at once.
     */
    public abstract void setItem(@Nullable GarraTixBinder.GarraTixItem item);

    @Nullable
    public GarraTixBinder.GarraTixItem getItem() {
        return mItem;
    }

    @NonNull
    public static AlmanacItemCardGarratixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated root is added to root. root may be null when
        // there is no parent.
        return ViewDataBinding.<AlmanacItemCardGarratixBinding>inflateInternal(inflater, R.layout.almanac_item_card_garratix, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemCardGarratixBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // binding's root in a view tree.
        return inflate(inflater, null, false);
    }
}
