/*
 * Gives typed access to the views of the item_calendar_day layout. inflate creates the layout and
 * passes its root to bind. bind looks up the three required children by ID and wraps them, with
 * the root LinearLayout, in one immutable holder. If any child is absent, bind throws a
 * NullPointerException that names the missing resource.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

public final class ItemCalendarDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvLunar;

    @NonNull
    public final View weekendIndicator;

    private ItemCalendarDayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDay,
            @NonNull TextView tvLunar, @NonNull View weekendIndicator) {
        this.rootView = rootView;
        this.tvDay = tvDay;
        this.tvLunar = tvLunar;
        this.weekendIndicator = weekendIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so parent only supplies layout params and the call
        // returns the item root itself rather than parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, otherwise this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarDayBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The first null result breaks out of this block and skips the remaining lookups, so id is
        // left naming the view that failed.
        missingId: {
            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvLunar;
            TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
            if (tvLunar == null) {
                break missingId;
            }

            id = R.id.weekendIndicator;
            View weekendIndicator = ViewBindings.findChildViewById(rootView, id);
            if (weekendIndicator == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout; any other root type fails here with
            // ClassCastException rather than the missing-view message.
            return new ItemCalendarDayBinding((LinearLayout) rootView, tvDay, tvLunar,
                    weekendIndicator);
        }
        // Reached only through a break; getResourceName returns the full "package:type/entry"
        // form, which makes the message point to a specific layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
