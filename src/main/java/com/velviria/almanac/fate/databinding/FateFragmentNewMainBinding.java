/*
 * Declares the binding type for fate_fragment_new_main: name and birthday texts, the fate content
 * list, the top view, the change and buy buttons, and a FateViewModel variable. The factories
 * inflate the layout, or bind an existing view of it, through the default data-binding component.
 * FateFragmentNewMainBindingImpl fills only the two texts and the list from the view model. The
 * top view and the two buttons are exposed for the caller to set up.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_fragment_new_main: the fate main page (the default record, its reading and the report entries). */
public abstract class FateFragmentNewMainBinding extends ViewDataBinding {
    /**
     * Index 1 of the mapped views; shows the user's username, or nothing when there is no user.
     */
    @NonNull public final android.widget.TextView vTvName;
    /**
     * Index 2; shows the view model's birthday string.
     */
    @NonNull public final android.widget.TextView vTvBirthday;
    /**
     * Index 3; receives the view model's getSocoreList list.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView vRvFateContent;
    /**
     * Index 4, found by its id rather than by a binding tag; no binding pass touches it.
     */
    @NonNull public final com.velviria.almanac.widget.TopView fateTopview;
    /**
     * Index 5, found by id; no binding pass touches it.
     */
    @NonNull public final android.widget.TextView vTvChange;
    /**
     * Index 6, found by id; no binding pass touches it.
     */
    @NonNull public final android.widget.TextView vTvBuyBtn;
    /**
     * Read by the subclass on each pass; null makes the texts and the list bind null.
     */
    @Bindable protected com.velviria.almanac.fate.viewModel.FateViewModel mVm;

    /**
     * The subclass passes 3 for _localFieldCount, one slot each for the user, birthday and list
     * LiveData.
     */
    protected FateFragmentNewMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView vTvName, android.widget.TextView vTvBirthday, androidx.recyclerview.widget.RecyclerView vRvFateContent, com.velviria.almanac.widget.TopView fateTopview, android.widget.TextView vTvChange, android.widget.TextView vTvBuyBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvName = vTvName;
        this.vTvBirthday = vTvBirthday;
        this.vRvFateContent = vRvFateContent;
        this.fateTopview = fateTopview;
        this.vTvChange = vTvChange;
        this.vTvBuyBtn = vTvBuyBtn;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateViewModel vm);

    @Nullable
    public com.velviria.almanac.fate.viewModel.FateViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static FateFragmentNewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateFragmentNewMainBinding>inflateInternal(inflater, R.layout.fate_fragment_new_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateFragmentNewMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller attaches the root view.
        return inflate(inflater, null, false);
    }

    public static FateFragmentNewMainBinding bind(@NonNull View view) {
        // Binds an already inflated view of fate_fragment_new_main and casts the mapper's result
        // to this type.
        return (FateFragmentNewMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_fragment_new_main);
    }
}
