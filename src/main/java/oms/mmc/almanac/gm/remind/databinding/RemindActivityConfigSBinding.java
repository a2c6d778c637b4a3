/*
 * Binds the views of the remind_activity_config_s layout to typed, final fields, so callers can
 * reach them without doing their own lookups. Either inflate method inflates that layout and hands
 * its root to bind. bind can also be called on its own with a view that is already inflated. It
 * looks up each of the 13 required child views by id and calls the private constructor only after
 * all of them are found. If any view is missing, binding ends with an exception, so a returned
 * instance always has every field set.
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

public final class RemindActivityConfigSBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot. bind casts the view it
     * receives to ConstraintLayout, so the layout's outermost element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final ImageView ivBg1;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final LinearLayout llName;

    /**
     * Typed as RelativeLayout here, while the Xl binding types its llPreview as LinearLayout. Code
     * shared between the two bindings can only treat this field as a ViewGroup.
     */
    @NonNull
    public final RelativeLayout llPreview;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RecyclerView rvType;

    @NonNull
    public final AppThemeTitleBar titleBar;

    @NonNull
    public final TextView tvLeftTime1;

    /**
     * Unlike the other tv-prefixed fields, this one is an EditText, so it holds text the user can
     * change rather than display-only text.
     */
    @NonNull
    public final EditText tvName;

    @NonNull
    public final TextView tvSound;

    @NonNull
    public final TextView tvTime1;

    @NonNull
    public final TextView tvTitle1;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private RemindActivityConfigSBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
            @NonNull ImageView ivBg1, @NonNull ImageView ivIcon1, @NonNull LinearLayout llName,
            @NonNull RelativeLayout llPreview, @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvType,
            @NonNull AppThemeTitleBar titleBar, @NonNull TextView tvLeftTime1, @NonNull EditText tvName,
            @NonNull TextView tvSound, @NonNull TextView tvTime1, @NonNull TextView tvTitle1) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.ivBg1 = ivBg1;
        this.ivIcon1 = ivIcon1;
        this.llName = llName;
        this.llPreview = llPreview;
        this.rlBottom = rlBottom;
        this.rvType = rvType;
        this.titleBar = titleBar;
        this.tvLeftTime1 = tvLeftTime1;
        this.tvName = tvName;
        this.tvSound = tvSound;
        this.tvTime1 = tvTime1;
        this.tvTitle1 = tvTitle1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemindActivityConfigSBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout_* attributes on the root have no container to build
        // layout params from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemindActivityConfigSBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params for that container.
        // Passing false makes it return the layout's own root rather than parent, which is the
        // view bind needs. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.remind_activity_config_s, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemindActivityConfigSBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // Each id is stored before its lookup so that, after a break, id still names the
            // missing view. Lookups run in alphabetical order of id name, so when several views
            // are missing, the first in that order is reported. For example, if btnSave is found
            // but ivBg1 and tvSound are not, id ends as ivBg1.
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.ivBg1;
            ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
            if (ivBg1 == null) {
                break missingId;
            }

            id = R.id.ivIcon1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.llName;
            LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
            if (llName == null) {
                break missingId;
            }

            id = R.id.llPreview;
            RelativeLayout llPreview = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.tvTitle1;
            TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1 == null) {
                break missingId;
            }

            // Reached only when all 13 lookups returned non-null views. The cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            return new RemindActivityConfigSBinding((ConstraintLayout) rootView, btnSave, ivBg1,
                    ivIcon1, llName, llPreview, rlBottom, rvType, titleBar, tvLeftTime1, tvName,
                    tvSound, tvTime1, tvTitle1);
        }
        // Turns the numeric id into its full resource name, for example one ending in id/ivBg1, so
        // the exception message says which view the layout lacks. Throwing instead of returning
        // null keeps bind's result non-null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
