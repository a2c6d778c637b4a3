/*
 * Declares the wooden fish page's binding: final fields for its five views, the WoodFishVM
 * variable, and two inflate methods that use the default component. setVm is abstract.
 * SlgActivityWoodFishBindingImpl stores the view model and rebinds the two counter texts from it,
 * so callers only set vm and read the views.
 */
package com.velviria.almanac.torranix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.torranix.R;
import com.velviria.almanac.torranix.vm.WoodFishVM;
import com.velviria.almanac.widget.AppThemeTitleBar;

/** Data binding for slg_activity_wood_fish: the wooden fish, the layer its "+1" rises in, and today's and all taps. */
public abstract class SlgActivityWoodFishBinding extends ViewDataBinding {
    @NonNull public final AppThemeTitleBar topView;
    @NonNull public final TextView tvTodayNum;
    @NonNull public final TextView tvTotalNum;
    @NonNull public final RelativeLayout getOneLayout;
    @NonNull public final ImageView woodenFishView;

    @Bindable protected WoodFishVM mVm;

    /**
     * The subclass passes each view, cast from the mapped views of the inflated layout, in the
     * order of these parameters; _localFieldCount is how many observables the base may track.
     */
    protected SlgActivityWoodFishBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar topView,
            TextView tvTodayNum, TextView tvTotalNum, RelativeLayout getOneLayout, ImageView woodenFishView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topView = topView;
        this.tvTodayNum = tvTodayNum;
        this.tvTotalNum = tvTotalNum;
        this.getOneLayout = getOneLayout;
        this.woodenFishView = woodenFishView;
    }

    public abstract void setVm(@Nullable WoodFishVM vm);

    @Nullable
    public WoodFishVM getVm() {
        return mVm;
    }

    @NonNull
    public static SlgActivityWoodFishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates slg_activity_wood_fish, whose root tag the module's mapper checks before
        // building the binding.
        return ViewDataBinding.<SlgActivityWoodFishBinding>inflateInternal(inflater, R.layout.slg_activity_wood_fish, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SlgActivityWoodFishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
