/*
 * Binds the elrevan_plug_mingpan_app layout to typed fields for a share icon, a MingPanView, a
 * LoadStateView and a pay button. Both inflate overloads build the tree and pass its root to bind,
 * the one place where the children are looked up. The binding keeps the views in final fields so
 * the caller can configure them.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvavan.pay.LoadStateView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;

/**
 * View binding for elrevan_plug_mingpan_app. The root must be a ConstraintLayout, and all four child
 * views are required.
 */
public final class ElrevanPlugMingpanAppBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final MingPanView mingpanView;

    @NonNull
    public final LoadStateView statuView;

    @NonNull
    public final Button vPayBtn;

    private ElrevanPlugMingpanAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivShare,
                                       @NonNull MingPanView mingpanView, @NonNull LoadStateView statuView,
                                       @NonNull Button vPayBtn) {
        this.rootView = rootView;
        this.ivShare = ivShare;
        this.mingpanView = mingpanView;
        this.statuView = statuView;
        this.vPayBtn = vPayBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ElrevanPlugMingpanAppBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ElrevanPlugMingpanAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root rather than parent; the
        // manual addView below attaches it instead, and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.elrevan_plug_mingpan_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ElrevanPlugMingpanAppBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labelled block while id still holds the id just
        // searched, so the exception names the first missing view in the order checked. For
        // example, with iv_share present and mingpan_view absent, the message names mingpan_view
        // and the last two views are never looked up.
        missingId: {
            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.mingpan_view;
            MingPanView mingpanView = ViewBindings.findChildViewById(rootView, id);
            if (mingpanView == null) {
                break missingId;
            }

            id = R.id.statuView;
            LoadStateView statuView = ViewBindings.findChildViewById(rootView, id);
            if (statuView == null) {
                break missingId;
            }

            id = R.id.vPayBtn;
            Button vPayBtn = ViewBindings.findChildViewById(rootView, id);
            if (vPayBtn == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; a root of another type fails this cast.
            return new ElrevanPlugMingpanAppBinding((ConstraintLayout) rootView, ivShare, mingpanView, statuView,
                    vPayBtn);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
