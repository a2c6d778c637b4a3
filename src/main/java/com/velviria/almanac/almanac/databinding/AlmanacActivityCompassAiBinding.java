/*
 * Declares the binding for the AI compass screen: a title bar, a status view, the NewCompassView,
 * two image views beside it, four text views, and an info block with its own title and
 * RecyclerView. Two variables, a CompassAiVm and a MultiTypeAdapter, sit in protected fields that
 * only the concrete subclass's setters write. The getters return them as last set, or null before
 * any set. inflate resolves the subclass from the almanac_activity_compass_ai resource, and the
 * screen reaches every view through the public final fields.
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


/**
 * Data binding for almanac_activity_compass_ai: the AI compass, its heading readings and the readings list (adapter).
 * The concrete subclass binds the views.
 */
public abstract class AlmanacActivityCompassAiBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout blockCompassInfo;

    /**
     * Comes from the com.galravan multiple-status widget rather than the Android framework, so its
     * state calls follow that library.
     */
    @NonNull
    public final com.galravan.widget.multiple.MultipleStatusView stateView;

    @NonNull
    public final com.velviria.almanac.widget.AppThemeTitleBar titleBar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvBaGua;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvChaoXiang;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvGuaXiang;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvZuoXiang;

    @NonNull
    public final android.view.View vCompassBottom;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView vCompassChange;

    /**
     * The only list in this layout; mAdapter is the adapter variable kept alongside it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView vCompassInfoRv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vCompassInfoTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView vCompassScreenshot;

    /**
     * The same NewCompassView type appears on the main compass and intro screens too.
     */
    @NonNull
    public final com.velviria.almanac.widget.NewCompassView vCompassView;

    @Bindable
    protected com.velviria.almanac.almanac.luopan.vm.CompassAiVm mVm;

    /**
     * Held for the screen to read back with getAdapter; nothing in this class attaches it to
     * vCompassInfoRv.
     */
    @Bindable
    protected com.drakeet.multitype.MultiTypeAdapter mAdapter;

    /**
     * Each view argument is stored once in the final field of the same name. _localFieldCount
     * tells ViewDataBinding how many observable slots the subclass will register.
     */
    protected AlmanacActivityCompassAiBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout blockCompassInfo, com.galravan.widget.multiple.MultipleStatusView stateView, com.velviria.almanac.widget.AppThemeTitleBar titleBar, androidx.appcompat.widget.AppCompatTextView tvBaGua, androidx.appcompat.widget.AppCompatTextView tvChaoXiang, androidx.appcompat.widget.AppCompatTextView tvGuaXiang, androidx.appcompat.widget.AppCompatTextView tvZuoXiang, android.view.View vCompassBottom, androidx.appcompat.widget.AppCompatImageView vCompassChange, androidx.recyclerview.widget.RecyclerView vCompassInfoRv, androidx.appcompat.widget.AppCompatTextView vCompassInfoTitle, androidx.appcompat.widget.AppCompatImageView vCompassScreenshot, com.velviria.almanac.widget.NewCompassView vCompassView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockCompassInfo = blockCompassInfo;
        this.stateView = stateView;
        this.titleBar = titleBar;
        this.tvBaGua = tvBaGua;
        this.tvChaoXiang = tvChaoXiang;
        this.tvGuaXiang = tvGuaXiang;
        this.tvZuoXiang = tvZuoXiang;
        this.vCompassBottom = vCompassBottom;
        this.vCompassChange = vCompassChange;
        this.vCompassInfoRv = vCompassInfoRv;
        this.vCompassInfoTitle = vCompassInfoTitle;
        this.vCompassScreenshot = vCompassScreenshot;
        this.vCompassView = vCompassView;
    }

    public abstract void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassAiVm vm);

    @Nullable
    public com.velviria.almanac.almanac.luopan.vm.CompassAiVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter adapter);

    @Nullable
    public com.drakeet.multitype.MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacActivityCompassAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default DataBindingComponent was set through DataBindingUtil; none is
        // passed in by callers.
        return ViewDataBinding.<AlmanacActivityCompassAiBinding>inflateInternal(inflater, R.layout.almanac_activity_compass_ai, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacActivityCompassAiBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root with no parent and attachToRoot false, suited to handing the root to an
        // activity afterwards.
        return inflate(inflater, null, false);
    }
}
