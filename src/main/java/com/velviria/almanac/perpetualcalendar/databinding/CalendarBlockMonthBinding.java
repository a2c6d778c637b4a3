/*
 * Holds typed references to the two children of the calendar_block_month layout, a calendar view
 * and a filter list, under a LinearLayout root. inflate inflates the layout and hands it to bind,
 * which looks up both children by id and throws an error naming the first one that is absent.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.perpetualcalendar.R;
import com.velviria.almanac.widget.calendar.OptimizedCalendarView;

public final class CalendarBlockMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OptimizedCalendarView calendarView;

  @NonNull
  public final RecyclerView rvFilters;

  private CalendarBlockMonthBinding(@NonNull LinearLayout rootView,
      @NonNull OptimizedCalendarView calendarView, @NonNull RecyclerView rvFilters) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.rvFilters = rvFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBlockMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBlockMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the layout root, not the parent, is returned. The parent is used
    // only for layout params and is attached by addView below.
    View root = inflater.inflate(R.layout.calendar_block_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBlockMonthBinding bind(@NonNull View rootView) {
    int id;
    // calendarView is checked first, so if both children are missing the message names
    // calendarView.
    missingId: {
      id = R.ViewIds.calendarView;
      OptimizedCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.ViewIds.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new CalendarBlockMonthBinding((LinearLayout) rootView, calendarView, rvFilters);
    }
    // Reached only through a break, with id holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
