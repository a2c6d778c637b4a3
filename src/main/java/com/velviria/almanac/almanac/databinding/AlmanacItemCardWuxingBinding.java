/*
 * Abstract holder for the almanac_item_card_wuxing layout. It keeps five view references: three
 * text views, tvMore, tvJi and tvBad, and two RecyclerViews, rvListLeft and rvListRight. They are
 * found once when the binding is built, and nothing is bound to them. Callers fill them directly,
 * and inflate creates the concrete binding through the default component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/** Data binding for almanac_item_card_wuxing: the five-element dress card. It has no variables. */
public abstract class AlmanacItemCardWuxingBinding extends ViewDataBinding {
    /**
     * Every view field is final and assigned once in the constructor. A layout change that drops
     * one of these ids would break the cast in the concrete subclass.
     */
    @NonNull
    public final android.widget.TextView tvMore;

    @NonNull
    public final android.widget.TextView tvJi;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvListLeft;

    @NonNull
    public final android.widget.TextView tvBad;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvListRight;

    /**
     * The argument order must match the slot indexes 1 to 5 that the concrete subclass passes in.
     */
    protected AlmanacItemCardWuxingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvMore, android.widget.TextView tvJi, androidx.recyclerview.widget.RecyclerView rvListLeft, android.widget.TextView tvBad, androidx.recyclerview.widget.RecyclerView rvListRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMore = tvMore;
        this.tvJi = tvJi;
        this.rvListLeft = rvListLeft;
        this.tvBad = tvBad;
        this.rvListRight = rvListRight;
    }

    @NonNull
    public static AlmanacItemCardWuxingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // There is no one-argument overload, so callers pass a parent, possibly null, and the
        // attach flag.
        return ViewDataBinding.<AlmanacItemCardWuxingBinding>inflateInternal(inflater, R.layout.almanac_item_card_wuxing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
