/*
 * Collects the views of md_activity_main: a radio group with two buttons, a ViewPager, an image, a
 * VipBottomView and an included title layout that is wrapped in its own binding. bind resolves
 * each child in a fixed order and throws on the first missing one, and only then calls the private
 * constructor. inflate only builds the tree and delegates to bind.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.databinding.QfmdLayoutTitleBinding;

import galmerio.view.VipBottomView;

public final class MdActivityMainBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioGroup lampButtonGroup;

    @NonNull
    public final RadioButton lampBuy;

    @NonNull
    public final RadioButton lampCenter;

    /**
     * Typed as the included layout's binding rather than a View, so callers reach the title's
     * inner views through its fields.
     */
    @NonNull
    public final QfmdLayoutTitleBinding titleview;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView vipIv;

    @NonNull
    public final VipBottomView vipView;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private MdActivityMainBinding(@NonNull LinearLayout rootView,
            @NonNull RadioGroup lampButtonGroup, @NonNull RadioButton lampBuy,
            @NonNull RadioButton lampCenter, @NonNull QfmdLayoutTitleBinding titleview,
            @NonNull ViewPager viewPager, @NonNull ImageView vipIv,
            @NonNull VipBottomView vipView) {
        this.rootView = rootView;
        this.lampButtonGroup = lampButtonGroup;
        this.lampBuy = lampBuy;
        this.lampCenter = lampCenter;
        this.titleview = titleview;
        this.viewPager = viewPager;
        this.vipIv = vipIv;
        this.vipView = vipView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MdActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MdActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is a separate addView, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.md_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MdActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw, with id still
        // holding the id that was being searched.
        missingId: {
            id = R.ViewIds.lampButtonGroup;
            RadioGroup lampButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (lampButtonGroup == null) {
                break missingId;
            }

            id = R.ViewIds.lampBuy;
            RadioButton lampBuy = ViewBindings.findChildViewById(rootView, id);
            if (lampBuy == null) {
                break missingId;
            }

            id = R.ViewIds.lampCenter;
            RadioButton lampCenter = ViewBindings.findChildViewById(rootView, id);
            if (lampCenter == null) {
                break missingId;
            }

            id = R.ViewIds.titleview;
            View titleview = ViewBindings.findChildViewById(rootView, id);
            if (titleview == null) {
                break missingId;
            }
            // The included root goes to the title binding's own bind, which can throw for its own
            // missing children before the ids after it here are checked.
            QfmdLayoutTitleBinding binding_titleview = QfmdLayoutTitleBinding.bind(titleview);

            id = R.ViewIds.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.ViewIds.vipIv;
            ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
            if (vipIv == null) {
                break missingId;
            }

            id = R.ViewIds.vipView;
            VipBottomView vipView = ViewBindings.findChildViewById(rootView, id);
            if (vipView == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws; the arguments follow the
            // constructor's parameter order.
            return new MdActivityMainBinding((LinearLayout) rootView, lampButtonGroup, lampBuy,
                    lampCenter, binding_titleview, viewPager, vipIv, vipView);
        }
        // Only a break reaches this point; the numeric id is turned into its resource name so the
        // message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
