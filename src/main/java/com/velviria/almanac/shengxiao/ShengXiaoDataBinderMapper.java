/*
 * Turns a layout id and an inflated root into the matching binding of the zodiac module. At class
 * load, put gives each of the nine layouts a small local id and a root tag string. getDataBinder
 * first checks that the layout id belongs here, then that the root's tag names the same layout,
 * then switches on the local id to construct the implementation. getLayoutId reads the tag table
 * the other way, and collectDependencies names the base adapters mapper so lookups this module
 * cannot answer can go there.
 */
package com.velviria.almanac.shengxiao;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityResourceBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityYearBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityPeiduiBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXinggeTabItemBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoTabBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMainTabBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMonthBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentYearBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainTabItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The zodiac module's data-binding mapper, which Android's build would generate: the data-bound layouts of
 * the module in the build.
 */
public class ShengXiaoDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as not found.
   */
  private static final int LAYOUT_SHENGXIAOFRAGMENTMAINTAB = 1;
  private static final int LAYOUT_SHENGXIAOFRAGMENTMONTH = 2;
  private static final int LAYOUT_SHENGXIAOFRAGMENTYEAR = 3;
  private static final int LAYOUT_SHENGXIAOMAINTABITEM = 4;
  private static final int LAYOUT_SHENGXIAOACTIVITYRESOURCE = 5;
  private static final int LAYOUT_SHENGXIAOACTIVITYYEAR = 6;
  private static final int LAYOUT_SHENGXIAOACTIVITYPEIDUI = 7;
  private static final int LAYOUT_SHENGXIAOXINGGETABITEM = 8;
  private static final int LAYOUT_SHENGXIAOXINGZUOTAB = 9;

  /**
   * Maps a resource layout id to its local id, which the switch uses.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray();
  /**
   * Maps a root tag string to its resource layout id. getDataBinder and getLayoutId both read it.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>();

  static {
    put(R.layout.shengxiao_fragment_main_tab, LAYOUT_SHENGXIAOFRAGMENTMAINTAB, "shengxiao_fragment_main_tab");
    put(R.layout.shengxiao_fragment_month, LAYOUT_SHENGXIAOFRAGMENTMONTH, "shengxiao_fragment_month");
    put(R.layout.shengxiao_fragment_year, LAYOUT_SHENGXIAOFRAGMENTYEAR, "shengxiao_fragment_year");
    put(R.layout.shengxiao_main_tab_item, LAYOUT_SHENGXIAOMAINTABITEM, "shengxiao_main_tab_item");
    put(R.layout.shengxiao_activity_resource, LAYOUT_SHENGXIAOACTIVITYRESOURCE, "shengxiao_activity_resource");
    put(R.layout.shengxiao_activity_year, LAYOUT_SHENGXIAOACTIVITYYEAR, "shengxiao_activity_year");
    put(R.layout.shengxiao_activity_peidui, LAYOUT_SHENGXIAOACTIVITYPEIDUI, "shengxiao_activity_peidui");
    put(R.layout.shengxiao_xingge_tab_item, LAYOUT_SHENGXIAOXINGGETABITEM, "shengxiao_xingge_tab_item");
    put(R.layout.shengxiao_xingzuo_tab, LAYOUT_SHENGXIAOXINGZUOTAB, "shengxiao_xingzuo_tab");
  }

  private static void put(int layoutId, int localId, String name) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, localId);
    // Builds the key from the tag a data-bound root carries. For shengxiao_fragment_month the key
    // is layout/shengxiao_fragment_month_0.
    LAYOUT_IDS_BY_TAG.put("layout/" + name + "_0", layoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module returns null here without touching the view's tag.
    if (localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      // Without a tag there is no way to confirm which layout the root came from.
      throw new RuntimeException("view must have a tag");
    }
    Integer expected = LAYOUT_IDS_BY_TAG.get(tag);
    // The tag must point back to the requested layout. For example, asking for
    // shengxiao_fragment_year with a root tagged layout/shengxiao_fragment_month_0 finds the month
    // layout's id, which differs, so this throws.
    if (expected == null || expected != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    // Each case needs a matching constant and put call above. A local id with no case falls
    // through and returns null.
    switch (localizedLayoutId) {
      case LAYOUT_SHENGXIAOFRAGMENTMAINTAB: return new ShengxiaoFragmentMainTabBindingImpl(component, view);
      case LAYOUT_SHENGXIAOFRAGMENTMONTH: return new ShengxiaoFragmentMonthBindingImpl(component, view);
      case LAYOUT_SHENGXIAOFRAGMENTYEAR: return new ShengxiaoFragmentYearBindingImpl(component, view);
      case LAYOUT_SHENGXIAOMAINTABITEM: return new ShengxiaoMainTabItemBindingImpl(component, view);
      case LAYOUT_SHENGXIAOACTIVITYRESOURCE: return new ShengxiaoActivityResourceBindingImpl(component, view);
      case LAYOUT_SHENGXIAOACTIVITYYEAR: return new ShengxiaoActivityYearBindingImpl(component, view);
      case LAYOUT_SHENGXIAOACTIVITYPEIDUI: return new ShengxiaoActivityPeiduiBindingImpl(component, view);
      case LAYOUT_SHENGXIAOXINGGETABITEM: return new ShengxiaoXinggeTabItemBindingImpl(component, view);
      case LAYOUT_SHENGXIAOXINGZUOTAB: return new ShengxiaoXingzuoTabBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Requests that pass several root views always get null from this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, the not-found value.
    Integer id = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // This mapper supplies no names for binding ids.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1, for the single dependency added below.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }
}
