/*
 * Declares the views of a single card in an ad block, an icon above a name, plus the bindable
 * AdContentModel. A concrete subclass binds the card's image and title whenever setData runs. Only
 * the three-argument inflate exists, so callers pass the parent and say whether to attach.
 */
package com.velviria.almanac.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.user.R;

import oms.mmc.repository.dto.model.AdContentModel;

/** Data binding for user_binder_cards_menu: one card of an ad block, its picture over its title. */
public abstract class UserBinderCardsMenuBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from views located by the subclass; the binding writes into
     * them on each pass.
     */
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;

    /**
     * Last value passed to setData; while null, the subclass binds a null image and a null title.
     */
    @Bindable protected AdContentModel mData;

    protected UserBinderCardsMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    @NonNull
    public static UserBinderCardsMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<UserBinderCardsMenuBinding>inflateInternal(inflater, R.layout.user_binder_cards_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
