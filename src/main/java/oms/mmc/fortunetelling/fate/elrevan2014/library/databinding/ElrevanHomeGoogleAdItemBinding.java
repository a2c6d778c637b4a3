/*
 * Abstract binding for the ad-row layout; it holds no views and no variables. inflate passes the
 * layout id and the default binding component to ViewDataBinding.inflateInternal, which returns
 * the concrete binding that the registered mapper picks for that layout id.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** Data binding for elrevan_home_google_ad_item (the standalone home's ad row), which the module's DataBinderMapperImpl maps; it binds no variable. */
public abstract class ElrevanHomeGoogleAdItemBinding extends ViewDataBinding {
    protected ElrevanHomeGoogleAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ElrevanHomeGoogleAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast to this type holds only if the mapper returns a subclass for this layout id.
        // With attachToRoot true the inflated row is added to root.
        return ViewDataBinding.<ElrevanHomeGoogleAdItemBinding>inflateInternal(inflater, R.layout.elrevan_home_google_ad_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
