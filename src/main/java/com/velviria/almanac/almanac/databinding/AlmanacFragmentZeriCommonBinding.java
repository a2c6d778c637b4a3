/*
 * Holds the views of the zeri common page layout, a RecyclerView and a FrameLayout, with two
 * bindable variables, an RAdapter and a ZeRiCommonVm, and leaves the binding work to a concrete
 * subclass. Callers inflate it through the static inflate methods and then set the adapter and the
 * view model. The subclass attaches the adapter to rvContent and fills it from the view model's
 * item list.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiCommonVm;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for almanac_fragment_zeri_common: the date-picking groups and the page's ad blocks; adapter shows vm's itemList. The concrete subclass binds the views.
 */
public abstract class AlmanacFragmentZeriCommonBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Adapter that the subclass attaches to rvContent. It is assigned through setAdapter, which
     * also requests a rebind.
     */
    @Bindable
    protected RAdapter mAdapter;

    @Bindable
    protected ZeRiCommonVm mVm;

    /**
     * Receives views the subclass has already found in the inflated layout. _localFieldCount is
     * the number of LiveData slots the subclass observes.
     */
    protected AlmanacFragmentZeriCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent, FrameLayout bannerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvContent = rvContent;
        this.bannerContainer = bannerContainer;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    public abstract void setVm(@Nullable ZeRiCommonVm vm);

    @Nullable
    public ZeRiCommonVm getVm() {
        return mVm;
    }

    @NonNull
    public static AlmanacFragmentZeriCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the data binding runtime with the default component, so the object
        // returned is the concrete binding the runtime maps to this layout id.
        return ViewDataBinding.<AlmanacFragmentZeriCommonBinding>inflateInternal(inflater, R.layout.almanac_fragment_zeri_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacFragmentZeriCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent layout parameters apply.
        return inflate(inflater, null, false);
    }
}
