/*
 * Binds the views of the remind_activity_config_xl layout to 32 typed public fields plus a private
 * root, so callers can use them without repeated lookups. The two inflate methods inflate that
 * layout and pass its root to bind, which can also be used on its own. bind finds every required
 * child by id and calls the private constructor only after all of them are found. Compared with
 * the S binding, it repeats the background, icon, title, time and left-time views for indexes 1 to
 * 4 and adds clItem1 to clItem4. Every one of these views must exist in the layout, or binding
 * fails with an exception.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.almanac.gm.remind.R;

/**
 * Holds no state beyond final view references, each assigned once in the constructor. An instance
 * therefore stays tied to the one inflated view tree it was bound from.
 */
public final class RemindActivityConfigXlBinding implements ViewBinding {
    /**
     * Top of the layout, returned by getRoot. bind casts its argument to ConstraintLayout, so the
     * layout's outermost element has to be that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSave;

    /**
     * clItem1 to clItem4 are RelativeLayout containers that the S binding does not have, so code
     * written against both bindings cannot reach them through the S one.
     */
    @NonNull
    public final RelativeLayout clItem1;

    @NonNull
    public final RelativeLayout clItem2;

    @NonNull
    public final RelativeLayout clItem3;

    @NonNull
    public final RelativeLayout clItem4;

    @NonNull
    public final ImageView ivBg1;

    /**
     * Fields with indexes 2 to 4 exist only here, because the S binding stops at index 1. Numbered
     * access beyond 1 therefore needs this binding.
     */
    @NonNull
    public final ImageView ivBg2;

    @NonNull
    public final ImageView ivBg3;

    @NonNull
    public final ImageView ivBg4;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final ImageView ivIcon3;

    @NonNull
    public final ImageView ivIcon4;

    @NonNull
    public final LinearLayout llName;

    /**
     * A LinearLayout here but a RelativeLayout under the same name in the S binding, so code
     * shared across both can only treat it as a ViewGroup.
     */
    @NonNull
    public final LinearLayout llPreview;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RecyclerView rvType;

    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final TextView tvLeftTime1;

    @NonNull
    public final TextView tvLeftTime2;

    @NonNull
    public final TextView tvLeftTime3;

    @NonNull
    public final TextView tvLeftTime4;

    /**
     * An EditText despite the tv prefix, so its text is user-editable input rather than a label.
     */
    @NonNull
    public final EditText tvName;

    @NonNull
    public final TextView tvSound;

    @NonNull
    public final TextView tvTime1;

    @NonNull
    public final TextView tvTime2;

    @NonNull
    public final TextView tvTime3;

    @NonNull
    public final TextView tvTime4;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    @NonNull
    public final TextView tvTitle3;

    @NonNull
    public final TextView tvTitle4;

    private RemindActivityConfigXlBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
            @NonNull RelativeLayout clItem1, @NonNull RelativeLayout clItem2,
            @NonNull RelativeLayout clItem3, @NonNull RelativeLayout clItem4,
            @NonNull ImageView ivBg1, @NonNull ImageView ivBg2, @NonNull ImageView ivBg3,
            @NonNull ImageView ivBg4, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
            @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull LinearLayout llName,
            @NonNull LinearLayout llPreview, @NonNull RelativeLayout rlBottom,
            @NonNull RecyclerView rvType, @NonNull AppThemeTitleBar titleBar,
            @NonNull TextView tvLeftTime1, @NonNull TextView tvLeftTime2,
            @NonNull TextView tvLeftTime3, @NonNull TextView tvLeftTime4, @NonNull EditText tvName,
            @NonNull TextView tvSound, @NonNull TextView tvTime1, @NonNull TextView tvTime2,
            @NonNull TextView tvTime3, @NonNull TextView tvTime4, @NonNull TextView tvTitle1,
            @NonNull TextView tvTitle2, @NonNull TextView tvTitle3, @NonNull TextView tvTitle4) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.clItem1 = clItem1;
        this.clItem2 = clItem2;
        this.clItem3 = clItem3;
        this.clItem4 = clItem4;
        this.ivBg1 = ivBg1;
        this.ivBg2 = ivBg2;
        this.ivBg3 = ivBg3;
        this.ivBg4 = ivBg4;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.ivIcon4 = ivIcon4;
        this.llName = llName;
        this.llPreview = llPreview;
        this.rlBottom = rlBottom;
        this.rvType = rvType;
        this.titleBar = titleBar;
        this.tvLeftTime1 = tvLeftTime1;
        this.tvLeftTime2 = tvLeftTime2;
        this.tvLeftTime3 = tvLeftTime3;
        this.tvLeftTime4 = tvLeftTime4;
        this.tvName = tvName;
        this.tvSound = tvSound;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTime3 = tvTime3;
        this.tvTime4 = tvTime4;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.tvTitle4 = tvTitle4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root as a ConstraintLayout, narrowing the View return type that ViewBinding
        // declares.
        return rootView;
    }

    @NonNull
    public static RemindActivityConfigXlBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout_* attributes have no
        // container to build layout params from. The caller must attach the returned view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemindActivityConfigXlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout params for that
        // container while still returning the inflated root rather than parent. That root is what
        // bind needs as its argument.
        View root = inflater.inflate(R.layout.remind_activity_config_xl, parent, false);
        // Because attaching is done by hand after inflation, parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // If a view is missing, bind throws, and by then root may already have been added to
        // parent above.
        return bind(root);
    }

    @NonNull
    public static RemindActivityConfigXlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Each step writes id before searching, so a break leaves id naming the view that was not
        // found. findChildViewById returns null for an id it cannot find, and that null triggers
        // the break.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            // The 32 lookups run in alphabetical order of id name, so when several views are
            // absent, only the first in that order is reported. For example, with clItem3 and
            // tvTitle2 both missing, the block stops at clItem3 and the later lookups never run.
            id = R.id.clItem1;
            RelativeLayout clItem1 = ViewBindings.findChildViewById(rootView, id);
            if (clItem1 == null) {
                break missingId;
            }

            id = R.id.clItem2;
            RelativeLayout clItem2 = ViewBindings.findChildViewById(rootView, id);
            if (clItem2 == null) {
                break missingId;
            }

            id = R.id.clItem3;
            RelativeLayout clItem3 = ViewBindings.findChildViewById(rootView, id);
            if (clItem3 == null) {
                break missingId;
            }

            id = R.id.clItem4;
            RelativeLayout clItem4 = ViewBindings.findChildViewById(rootView, id);
            if (clItem4 == null) {
                break missingId;
            }

            id = R.id.ivBg1;
            ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
            if (ivBg1 == null) {
                break missingId;
            }

            id = R.id.ivBg2;
            ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
            if (ivBg2 == null) {
                break missingId;
            }

            id = R.id.ivBg3;
            ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
            if (ivBg3 == null) {
                break missingId;
            }

            id = R.id.ivBg4;
            ImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
            if (ivBg4 == null) {
                break missingId;
            }

            id = R.id.ivIcon1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.ivIcon2;
            ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = R.id.ivIcon3;
            ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon3 == null) {
                break missingId;
            }

            id = R.id.ivIcon4;
            ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon4 == null) {
                break missingId;
            }

            id = R.id.llName;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.llPreview;
            LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
            if (llPreview == null) {
                break missingId;
            }

            id = R.id.rlBottom;
            RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rvType;
            RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
            if (rvType == null) {
                break missingId;
            }

            id = R.id.titleBar;
            AppThemeTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvLeftTime1;
            TextView tvLeftTime1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTime1 == null) {
                break missingId;
            }

            id = R.id.tvLeftTime2;
            TextView tvLeftTime2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTime2 == null) {
                break missingId;
            }

            id = R.id.tvLeftTime3;
            TextView tvLeftTime3 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTime3 == null) {
                break missingId;
            }

            id = R.id.tvLeftTime4;
            TextView tvLeftTime4 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTime4 == null) {
                break missingId;
            }

            id = R.id.tvName;
            EditText tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSound;
            TextView tvSound = ViewBindings.findChildViewById(rootView, id);
            if (tvSound == null) {
                break missingId;
            }

            id = R.id.tvTime1;
            TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTime1 == null) {
                break missingId;
            }

            id = R.id.tvTime2;
            TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTime2 == null) {
                break missingId;
            }

            id = R.id.tvTime3;
            TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTime3 == null) {
                break missingId;
            }

            id = R.id.tvTime4;
            TextView tvTime4 = ViewBindings.findChildViewById(rootView, id);
            if (tvTime4 == null) {
                break missingId;
            }

            id = R.id.tvTitle1;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            id = R.id.tvTitle2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            id = R.id.tvTitle3;
            TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle3 == null) {
                break missingId;
            }

            id = R.id.tvTitle4;
            TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle4 == null) {
                break missingId;
            }

            // Reached only after all 32 lookups have returned views. The arguments follow the
            // constructor's order, and the cast throws ClassCastException if rootView is not a
            // ConstraintLayout.
            return new RemindActivityConfigXlBinding((ConstraintLayout) rootView, btnSave, clItem1,
                    clItem2, clItem3, clItem4, ivBg1, ivBg2, ivBg3, ivBg4, ivIcon1, ivIcon2,
                    ivIcon3, ivIcon4, llName, llPreview, rlBottom, rvType, titleBar, tvLeftTime1,
                    tvLeftTime2, tvLeftTime3, tvLeftTime4, tvName, tvSound, tvTime1, tvTime2,
                    tvTime3, tvTime4, tvTitle1, tvTitle2, tvTitle3, tvTitle4);
        }
        // getResourceName expands the stored id into its package:type/entry name, such as one
        // ending in id/clItem3, so the message identifies the missing view. Throwing here keeps
        // bind from ever returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
