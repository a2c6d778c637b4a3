/*
 * Binds the five WheelView children of the remind_layout_yearpicker layout, whose root must be a
 * LinearLayout. inflate inflates the layout and passes the root to bind, which finds each wheel by
 * ID and builds an immutable holder. If a wheel is absent, bind throws a NullPointerException
 * naming the first missing one instead of returning.
 */
package oms.mmc.almanac.gm.remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.almanac.gm.remind.R;
import oms.mmc.widget.WheelView;

public final class RemindLayoutYearpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelType;

  /**
   * Called only from bind, once all five wheels have been found, so no argument is null.
   */
  private RemindLayoutYearpickerBinding(@NonNull LinearLayout rootView, @NonNull WheelView wheelDay,
      @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute, @NonNull WheelView wheelMonth,
      @NonNull WheelView wheelType) {
    this.rootView = rootView;
    this.wheelDay = wheelDay;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
    this.wheelMonth = wheelMonth;
    this.wheelType = wheelType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindLayoutYearpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindLayoutYearpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches manually afterwards; parent is still passed
    // for layout params, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.remind_layout_yearpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches wheels in this order: day, hour, minute, month, type. If both wheelHour and wheelType
   * are absent, the break happens at wheelHour, so only that ID appears in the exception.
   */
  @NonNull
  public static RemindLayoutYearpickerBinding bind(@NonNull View rootView) {
    // Looks up every required child; on a miss, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.wheelDay;
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheelHour;
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheelMinute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinute == null) {
        break missingId;
      }

      id = R.id.wheelMonth;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheelType;
      WheelView wheelType = ViewBindings.findChildViewById(rootView, id);
      if (wheelType == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five lookups succeed, so any other root
      // type fails here with ClassCastException.
      return new RemindLayoutYearpickerBinding((LinearLayout) rootView, wheelDay, wheelHour,
          wheelMinute, wheelMonth, wheelType);
    }
    // id still holds the ID whose lookup failed, because each assignment comes right before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
