/*
 * Maps the app module's two layout resource ids to their concrete bindings. The static block
 * registers each layout's resource id, a small local index and the tag on the layout's root.
 * getDataBinder checks a view's tag against that table before building the matching Impl.
 * getLayoutId turns a tag back into a layout id, and collectDependencies adds the base adapters
 * mapper so that its layouts are covered too.
 */
package oms.mmc.fortunetelling.gmpay.almanac2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcActivityDailyOverviewBindingImpl;
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderFateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's data-binding mapper, which Android's build would generate: the daily overview page and its
 * fortune card.
 */
public class GmDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ALCACTIVITYDAILYOVERVIEW = 1;
  private static final int LAYOUT_ALCCNBINDERFATE = 2;

  /**
   * Maps a layout resource id to its local index. SparseIntArray.get returns 0 for an unknown id,
   * which is why the local indexes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
  private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>();

  static {
    put(R.layout.alc_activity_daily_overview, LAYOUT_ALCACTIVITYDAILYOVERVIEW, "alc_activity_daily_overview");
    put(R.layout.alc_cn_binder_fate, LAYOUT_ALCCNBINDERFATE, "alc_cn_binder_fate");
  }

  private static void put(int layoutId, int localId, String name) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
    // The key is the tag that data binding writes on a layout's root: "layout/", then the name,
    // then "_0". For example, alc_cn_binder_fate gives "layout/alc_cn_binder_fate_0".
    LAYOUT_IDS_BY_TAG.put("layout/" + name + "_0", layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An index of 0 means the layout is not one of this module's, and returning null leaves it to
    // another mapper.
    if (localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    Integer expected = LAYOUT_IDS_BY_TAG.get(tag);
    // The tag must name the same layout that was requested. Otherwise the view was inflated from a
    // different layout and the binding would find the wrong views.
    if (expected == null || expected != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    switch (localizedLayoutId) {
      case LAYOUT_ALCACTIVITYDAILYOVERVIEW: return new AlcActivityDailyOverviewBindingImpl(component, view);
      case LAYOUT_ALCCNBINDERFATE: return new AlcCnBinderFateBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No multi-root layout is mapped here, so this overload always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
    // A null or unknown tag gives 0.
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper so layouts that are not registered here can still be resolved.
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }
}
