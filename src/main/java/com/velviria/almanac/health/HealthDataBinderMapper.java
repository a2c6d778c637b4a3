/*
 * Maps the health module's four layouts to their binding classes. INTERNAL_LAYOUT_ID_LOOKUP first
 * turns a layout resource id into a small local constant. The root view's tag must then name the
 * same layout with its _0 suffix, and that decides which Impl is built. getLayoutId works the
 * other way, from tag string to resource id. Layouts this mapper does not know yield null, leaving
 * them to other mappers, such as the base adapters' one returned by collectDependencies.
 */
package com.velviria.almanac.health;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The health module's data-binding mapper, which Android's build would generate: the bindings of the
 * health page's layouts.
 */
public class HealthDataBinderMapper extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these.
   */
  private static final int LAYOUT_ALCHEALTHLISTVIEW = 1;
  private static final int LAYOUT_ALCITEMHEALTHCARD = 2;
  private static final int LAYOUT_ALCITEMSOLARTERMSHEALTH = 3;
  private static final int LAYOUT_ALCITEMSOLARTERMSHEALTHCHILD = 4;

  /**
   * Sized for the four layouts put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_health_listview, LAYOUT_ALCHEALTHLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_item_health_card, LAYOUT_ALCITEMHEALTHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_item_solar_terms_health, LAYOUT_ALCITEMSOLARTERMSHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_item_solar_terms_health_child, LAYOUT_ALCITEMSOLARTERMSHEALTHCHILD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.alc_item_health_card gives 2 and leads to
    // AlcItemHealthCardBindingImpl, while a layout from elsewhere gives 0 and falls through to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A mapped layout's root must carry its layout tag; without one no binding class can be
        // chosen, so this throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ALCHEALTHLISTVIEW: {
          if ("layout/alc_health_listview_0".equals(tag)) {
            return new com.velviria.almanac.health.databinding.AlcHealthListviewBindingImpl(component, view);
          }
          // A tag naming another layout or variant means the view does not match the id, so the
          // mismatch throws with the tag received.
          throw new IllegalArgumentException("The tag for alc_health_listview is invalid. Received: " + tag);
        }
        case LAYOUT_ALCITEMHEALTHCARD: {
          if ("layout/alc_item_health_card_0".equals(tag)) {
            return new com.velviria.almanac.health.databinding.AlcItemHealthCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_item_health_card is invalid. Received: " + tag);
        }
        case LAYOUT_ALCITEMSOLARTERMSHEALTH: {
          if ("layout/alc_item_solar_terms_health_0".equals(tag)) {
            return new com.velviria.almanac.health.databinding.AlcItemSolarTermsHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_item_solar_terms_health is invalid. Received: " + tag);
        }
        case LAYOUT_ALCITEMSOLARTERMSHEALTHCHILD: {
          if ("layout/alc_item_solar_terms_health_child_0".equals(tag)) {
            return new com.velviria.almanac.health.databinding.AlcItemSolarTermsHealthChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_item_solar_terms_health_child is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every array of roots; only single-root views are mapped here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    // An unknown tag gives 0, the same not-found value that getDataBinder tests for.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for every id, so no variable names are resolved through this mapper.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    // The base adapters' mapper is consulted for what this one does not handle.
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * As a nested holder class, it builds the tag map only when getLayoutId first touches it.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(4);

    static {
      layoutIdsByName.put("layout/alc_health_listview_0", R.layout.alc_health_listview);
      layoutIdsByName.put("layout/alc_item_health_card_0", R.layout.alc_item_health_card);
      layoutIdsByName.put("layout/alc_item_solar_terms_health_0", R.layout.alc_item_solar_terms_health);
      layoutIdsByName.put("layout/alc_item_solar_terms_health_child_0", R.layout.alc_item_solar_terms_health_child);
    }
  }
}
