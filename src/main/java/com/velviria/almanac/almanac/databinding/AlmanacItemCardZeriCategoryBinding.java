/*
 * Declares the binding type for a category label cell. It holds the one TextView, the bindable
 * text value and the inflate entry points that return the concrete binding for the layout. Callers
 * inflate through this type and then call setText, and the subclass turns that call into a rebind.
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

/**
 * Data binding for almanac_item_card_zeri_category: a matter of the date-picking card's grid; text is its name. The concrete subclass binds the views.
 */
public abstract class AlmanacItemCardZeriCategoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvLabel;

    /**
     * Holds the last value passed to setText. getText returns it without reading the view, so it
     * can differ from what tvLabel shows until the pending rebind runs.
     */
    @Bindable
    protected String mText;

    protected AlmanacItemCardZeriCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLabel = tvLabel;
    }

    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static AlmanacItemCardZeriCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemCardZeriCategoryBinding>inflateInternal(inflater, R.layout.almanac_item_card_zeri_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * container itself.
     */
    @NonNull
    public static AlmanacItemCardZeriCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
