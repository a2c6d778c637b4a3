/*
 * Maps this module's one layout, slg_activity_wood_fish, to its binding. getDataBinder checks the
 * layout id and the root's tag before creating SlgActivityWoodFishBindingImpl, and getLayoutId
 * maps the tag back to the layout. For other layouts or tags it answers null or 0, and it names
 * the base adapters mapper as its dependency.
 */
package com.velviria.almanac.torranix;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.torranix.databinding.SlgActivityWoodFishBindingImpl;

import java.util.ArrayList;
import java.util.List;

/** The blessing hub module's data-binding mapper, which Android's build would generate: the wooden fish's page. */
public class TorraNixDataBinderMapper extends DataBinderMapper {
  private static final String TAG_WOOD_FISH = "layout/slg_activity_wood_fish_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.slg_activity_wood_fish) {
      return null;
    }
    final Object tag = view.getTag();
    // The tag is what shows the view is this layout's root, so an untagged view is refused.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!TAG_WOOD_FISH.equals(tag)) {
      throw new IllegalArgumentException("The tag for slg_activity_wood_fish is invalid. Received: " + tag);
    }
    return new SlgActivityWoodFishBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag, null included, gives 0.
    return TAG_WOOD_FISH.equals(tag) ? R.layout.slg_activity_wood_fish : 0;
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
