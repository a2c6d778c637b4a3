package com.velviria.almanac.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.main.databinding.AlcActivityResourceImgBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The main module's data-binding mapper, which Android's build would generate: the data-bound layouts of the
 * module in the build (the first commit's DataBinderMapperImpl waits in src/pending with the guide's bindings).
 */
public class MainDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ALCACTIVITYRESOURCEIMG = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_activity_resource_img, LAYOUT_ALCACTIVITYRESOURCEIMG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) != LAYOUT_ALCACTIVITYRESOURCEIMG) {
      return null;
    }
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/alc_activity_resource_img_0".equals(tag)) {
      return new AlcActivityResourceImgBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for alc_activity_resource_img is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/alc_activity_resource_img_0".equals(tag) ? R.layout.alc_activity_resource_img : 0;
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
