/*
 * Resolves the widget module's three data-bound layouts to their binding classes. The static block
 * registers each layout id twice: once under a small local id, and once under the tag its inflated
 * root carries. getDataBinder checks a view's tag against both before it builds the matching
 * binding. getLayoutId answers the reverse lookup from tag to layout id. Layouts it does not know
 * yield null or 0, so the data-binding library can ask the mapper returned by collectDependencies
 * instead.
 */
package com.velviria.almanac.widget;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.widget.databinding.AlcFragmentWidgetCalendarBindingImpl;
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetClockBindingImpl;
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The widget module's data-binding mapper, which Android's build would generate: the widget gallery's
 * data-bound group pages.
 */
public class WidgetDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 then means
   * a layout of another module.
   */
  private static final int LAYOUT_ALCFRAGMENTWIDGETITEM = 1;
  private static final int LAYOUT_ALCFRAGMENTWIDGETCALENDAR = 2;
  private static final int LAYOUT_ALCFRAGMENTWIDGETCLOCK = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
  private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>();

  static {
    put(R.layout.alc_fragment_widget_item, LAYOUT_ALCFRAGMENTWIDGETITEM, "alc_fragment_widget_item");
    put(R.layout.alc_fragment_widget_calendar, LAYOUT_ALCFRAGMENTWIDGETCALENDAR, "alc_fragment_widget_calendar");
    put(R.layout.alc_fragment_widget_clock, LAYOUT_ALCFRAGMENTWIDGETCLOCK, "alc_fragment_widget_clock");
  }

  /**
   * Registers one layout both ways; for alc_fragment_widget_clock the stored tag is
   * "layout/alc_fragment_widget_clock_0", mapped back to its R.layout id.
   */
  private static void put(int layoutId, int localId, String name) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
    LAYOUT_IDS_BY_TAG.put("layout/" + name + "_0", layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag must name this same layout, so a view tagged for the calendar layout but passed with
    // the item layout's id throws here instead of being bound by the wrong class.
    Integer expected = LAYOUT_IDS_BY_TAG.get(tag);
    if (expected == null || expected != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    switch (localizedLayoutId) {
      case LAYOUT_ALCFRAGMENTWIDGETITEM: return new AlcFragmentWidgetItemBindingImpl(component, view);
      case LAYOUT_ALCFRAGMENTWIDGETCALENDAR: return new AlcFragmentWidgetCalendarBindingImpl(component, view);
      case LAYOUT_ALCFRAGMENTWIDGETCLOCK: return new AlcFragmentWidgetClockBindingImpl(component, view);
    }
    return null;
  }

  /**
   * No multi-root layouts are registered, so this variant never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }
}
