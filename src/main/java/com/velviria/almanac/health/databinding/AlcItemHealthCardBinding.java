/*
 * Holds one health card's views from alc_item_health_card and its single bound variable, the
 * HealthBaseItem. The inflate methods create the binding through ViewDataBinding.inflateInternal
 * with the default component. The subclass's setData stores the item and requests a rebind, and
 * the rebind writes only the title. getData returns null until setData has run.
 */
package com.velviria.almanac.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.health.R;
import android.widget.TextView;
import com.galravan.widget.ExpandableTextView;
import com.velviria.almanac.health.bean.HealthBaseItem;

/**
 * Data binding for alc_item_health_card: a card of the health page: its title (its folding text, HTML, is set by the page), and the more/less label. The concrete subclass binds the views.
 */
public abstract class AlcItemHealthCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ExpandableTextView tvTags;

    @NonNull
    public final TextView tvMore;

    /**
     * Written only by setData; the subclass reads only its title.
     */
    @Bindable
    protected HealthBaseItem mData;

    /**
     * The subclass passes 0 for _localFieldCount, since it observes no fields.
     */
    protected AlcItemHealthCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, ExpandableTextView tvTags, TextView tvMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTags = tvTags;
        this.tvMore = tvMore;
    }

    public abstract void setData(@Nullable HealthBaseItem data);

    @Nullable
    public HealthBaseItem getData() {
        return mData;
    }

    @NonNull
    public static AlcItemHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, as a RecyclerView adapter
        // needs when it inflates a card.
        return ViewDataBinding.<AlcItemHealthCardBinding>inflateInternal(inflater, R.layout.alc_item_health_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlcItemHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the card's XML layout params are not applied until it is added to a
        // parent.
        return inflate(inflater, null, false);
    }
}
