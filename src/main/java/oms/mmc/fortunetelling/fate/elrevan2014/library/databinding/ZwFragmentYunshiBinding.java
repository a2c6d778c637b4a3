/*
 * Abstract binding for the Ziwei tab fragment. A concrete subclass, created by
 * ViewDataBinding.inflateInternal from the layout id, passes in the list, the bottom bars and the
 * load-state view found in the layout. That subclass implements setVm to store the tab's view
 * model. The view fields are fixed for the binding's life; only the view model changes.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.talvavan.elrevan.lib.system.viewmodel.YunShiTabViewModel;
import com.talvavan.pay.LoadStateView;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** Data binding for zw_fragment_yunshi: the Ziwei tab's list, its bottom add-record and unlock bars and its load state. */
public abstract class ZwFragmentYunshiBinding extends ViewDataBinding {
    @NonNull public final ImageView ivBottom;
    @NonNull public final LinearLayout llBottom;
    @NonNull public final LinearLayout llBottomAdd;
    @NonNull public final ConstraintLayout llBottomUnlock;
    @NonNull public final RecyclerView rvContent;
    @NonNull public final LoadStateView statusView;

    @Bindable protected YunShiTabViewModel mVm;

    /**
     * The views must arrive in this parameter order. Swapping the two LinearLayout arguments would
     * still compile but would bind the wrong bar.
     */
    protected ZwFragmentYunshiBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBottom, LinearLayout llBottom, LinearLayout llBottomAdd, ConstraintLayout llBottomUnlock, RecyclerView rvContent, LoadStateView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBottom = ivBottom;
        this.llBottom = llBottom;
        this.llBottomAdd = llBottomAdd;
        this.llBottomUnlock = llBottomUnlock;
        this.rvContent = rvContent;
        this.statusView = statusView;
    }

    public abstract void setVm(@Nullable YunShiTabViewModel vm);

    @Nullable
    public YunShiTabViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ZwFragmentYunshiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ZwFragmentYunshiBinding>inflateInternal(inflater, R.layout.zw_fragment_yunshi, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so layout params from the root's XML are not applied and the caller
     * must attach the view.
     */
    @NonNull
    public static ZwFragmentYunshiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
