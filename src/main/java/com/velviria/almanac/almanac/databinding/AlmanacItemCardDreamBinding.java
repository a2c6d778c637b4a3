/*
 * Holds the views of the dream card item layout, a RecyclerView grid and a more button. It also
 * holds two bindable variables, the grid's DreamBinder.GridAdapter and a DreamBinder.DreamItem.
 * The concrete subclass puts the adapter on rvDream and hands it the item's dreams.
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
import com.velviria.almanac.almanac.card.holder.DreamBinder;

/**
 * Data binding for almanac_item_card_dream: the dream-book card: its grid of dreams and the more button; adapter is the grid's, item the card's dreams. The concrete subclass binds the views.
 */
public abstract class AlmanacItemCardDreamBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvDream;

    /**
     * The subclass applies no binding to this button.
     */
    @NonNull
    public final TextView btnMore;

    /**
     * Attached to rvDream whenever it differs from the grid's current adapter.
     */
    @Bindable
    protected DreamBinder.GridAdapter mAdapter;

    /**
     * Source of the dream list. When it is null, the adapter receives null instead.
     */
    @Bindable
    protected DreamBinder.DreamItem mItem;

    protected AlmanacItemCardDreamBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvDream, TextView btnMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvDream = rvDream;
        this.btnMore = btnMore;
    }

    public abstract void setAdapter(@Nullable DreamBinder.GridAdapter adapter);

    @Nullable
    public DreamBinder.GridAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setItem(@Nullable DreamBinder.DreamItem item);

    @Nullable
    public DreamBinder.DreamItem getItem() {
        return mItem;
    }

    @NonNull
    public static AlmanacItemCardDreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the data binding runtime with the default component.
        return ViewDataBinding.<AlmanacItemCardDreamBinding>inflateInternal(inflater, R.layout.almanac_item_card_dream, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemCardDreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
