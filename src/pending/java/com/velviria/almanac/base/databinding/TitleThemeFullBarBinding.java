/*
 * Gives typed access to the views of the title_theme_full_bar layout. bind looks up six children
 * by ID in a fixed order: line, back, animated right image, second right image, right text and
 * title text. Any missing child makes it throw a NullPointerException that names it. titleLayout
 * is the ConstraintLayout root itself, not a separate child, so it and getRoot are one object.
 * inflate builds the layout and defers to bind.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class TitleThemeFullBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View actionBarLine;

    @NonNull
    public final ImageView back;

    /**
     * SVGAImageView comes from the SVGA player library, so the layout must declare this ID with
     * that view type.
     */
    @NonNull
    public final SVGAImageView rightImage;

    @NonNull
    public final ImageView rightImage2;

    @NonNull
    public final TextView rightText;

    /**
     * Same instance as rootView; bind assigns the root here and never looks it up.
     */
    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final AppCompatTextView titleText;

    private TitleThemeFullBarBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLine,
            @NonNull ImageView back, @NonNull SVGAImageView rightImage,
            @NonNull ImageView rightImage2, @NonNull TextView rightText,
            @NonNull ConstraintLayout titleLayout, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.actionBarLine = actionBarLine;
        this.back = back;
        this.rightImage = rightImage;
        this.rightImage2 = rightImage2;
        this.rightText = rightText;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleThemeFullBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitleThemeFullBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns this layout's root rather than parent, so
        // bind gets the right view.
        View root = inflater.inflate(R.layout.title_theme_full_bar, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleThemeFullBarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // A break on the first failed lookup skips the rest and leaves id set to that view's ID.
        missingId: {
            id = R.id.actionBarLine;
            View actionBarLine = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLine == null) {
                break missingId;
            }

            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.rightImage;
            // findChildViewById returns its generic type through an unchecked cast, so a view of
            // the wrong type under this ID fails with ClassCastException at this assignment.
            SVGAImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.rightImage2;
            ImageView rightImage2 = ViewBindings.findChildViewById(rootView, id);
            if (rightImage2 == null) {
                break missingId;
            }

            id = R.id.rightText;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // id is not updated here, so if this cast fails the result is a ClassCastException
            // rather than the missing-view message.
            ConstraintLayout titleLayout = (ConstraintLayout) rootView;

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast a second time here, so rootView and titleLayout hold the same
            // reference.
            return new TitleThemeFullBarBinding((ConstraintLayout) rootView, actionBarLine, back,
                    rightImage, rightImage2, rightText, titleLayout, titleText);
        }
        // id holds the last ID tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
