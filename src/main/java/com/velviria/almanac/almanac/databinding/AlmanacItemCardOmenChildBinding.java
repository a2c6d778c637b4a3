/*
 * Abstract holder for the almanac_item_card_omen_child layout. It keeps an SVGAImageView and a
 * text view, found once when the binding is built, plus a bindable OmenData whose setter a
 * subclass supplies. The static inflate methods create the concrete binding through the default
 * binding component.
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
import android.widget.TextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.almanac.bean.folklore.OmenData;

/**
 * Data binding for almanac_item_card_omen_child: an omen of the omen card's grid, with the guide animation of the first; data is the omen. The concrete subclass binds the views.
 */
public abstract class AlmanacItemCardOmenChildBinding extends ViewDataBinding {
    /**
     * Exposed for direct use. The binding pass in the concrete subclass does not write to it.
     */
    @NonNull
    public final SVGAImageView svgImage;

    @NonNull
    public final TextView tvOmen;

    /**
     * Null until setData is called. The pass then shows null text in tvOmen.
     */
    @Bindable
    protected OmenData mData;

    protected AlmanacItemCardOmenChildBinding(Object _bindingComponent, View _root, int _localFieldCount, SVGAImageView svgImage, TextView tvOmen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.svgImage = svgImage;
        this.tvOmen = tvOmen;
    }

    /**
     * The concrete subclass stores the value, marks it dirty and requests a rebind, so tvOmen
     * updates on the next pass.
     */
    public abstract void setData(@Nullable OmenData data);

    @Nullable
    public OmenData getData() {
        return mData;
    }

    @NonNull
    public static AlmanacItemCardOmenChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemCardOmenChildBinding>inflateInternal(inflater, R.layout.almanac_item_card_omen_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemCardOmenChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, returning a root that is not yet in any view tree.
        return inflate(inflater, null, false);
    }
}
