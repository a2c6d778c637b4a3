/*
 * Holds direct references to the close image, page indicator and ViewPager2 of the
 * lj_plug_qf_dialog_buddha_guide layout, whose root is a LinearLayout. inflate builds the view
 * tree and passes it to bind, which looks up each required child by id and throws as soon as one
 * is absent.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.widget.IndicatorView;

public final class LjPlugQfDialogBuddhaGuideBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView vAIvClose;

    @NonNull
    public final IndicatorView vIndicatorView;

    @NonNull
    public final ViewPager2 vVp2;

    private LjPlugQfDialogBuddhaGuideBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView vAIvClose, @NonNull IndicatorView vIndicatorView,
            @NonNull ViewPager2 vVp2) {
        this.rootView = rootView;
        this.vAIvClose = vAIvClose;
        this.vIndicatorView = vIndicatorView;
        this.vVp2 = vVp2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LjPlugQfDialogBuddhaGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LjPlugQfDialogBuddhaGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params; the view
        // is added by hand only when asked, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.lj_plug_qf_dialog_buddha_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LjPlugQfDialogBuddhaGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a break leaves id naming the first missing view for
        // the exception below; the checks run in field order and stop at the first miss.
        missingId: {
            id = R.ViewIds.vAIvClose;
            AppCompatImageView vAIvClose = ViewBindings.findChildViewById(rootView, id);
            if (vAIvClose == null) {
                break missingId;
            }

            id = R.ViewIds.vIndicatorView;
            IndicatorView vIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (vIndicatorView == null) {
                break missingId;
            }

            id = R.ViewIds.vVp2;
            ViewPager2 vVp2 = ViewBindings.findChildViewById(rootView, id);
            if (vVp2 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new LjPlugQfDialogBuddhaGuideBinding((LinearLayout) rootView, vAIvClose,
                    vIndicatorView, vVp2);
        }
        // Reached only through a break, never after the return; getResourceName turns the numeric
        // id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
