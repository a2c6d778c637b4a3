/*
 * Declares the luck-cycle header's title, chart and walk views with its DaYunData variable, and
 * inflates fate_holder_dayun_header. The generated subclass supplies the views and implements
 * setBean. getBean returns the last value set, or null before any.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.DaYunData;
import com.velviria.almanac.fate.widget.LineChatView;

/** Data binding for fate_holder_dayun_header: the luck cycles' chart and their start. */
public abstract class FateHolderDayunHeaderBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    /**
     * This is a custom chart view, and the generated pass does not feed it.
     */
    @NonNull public final LineChatView vLineChat;
    @NonNull public final TextView tvWalk;

    /**
     * Replaced through setBean, which the subclass pairs with a full rebind.
     */
    @Bindable protected DaYunData mBean;

    /**
     * The views arrive in binding order: title, chart, then walk.
     */
    protected FateHolderDayunHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, LineChatView vLineChat, TextView tvWalk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.vLineChat = vLineChat;
        this.tvWalk = tvWalk;
    }

    public abstract void setBean(@Nullable DaYunData bean);

    @Nullable
    public DaYunData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderDayunHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, using the app's default binding component.
        return ViewDataBinding.<FateHolderDayunHeaderBinding>inflateInternal(inflater, R.layout.fate_holder_dayun_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayunHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root's layout_ attributes are ignored. Pass the parent
        // to the three-argument form when inflating for a list.
        return inflate(inflater, null, false);
    }
}
