package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import garratix.module.GarraTixModule;

/**
 * Group "garratix" registers one provider under /garratix/module/main. Callers request the path,
 * not the class.
 */
public class ARouter$$Group$$garratix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/garratix/module/main", RouteMeta.build(RouteType.PROVIDER, GarraTixModule.class, "/garratix/module/main", "garratix", null, -1, -2147483648));
  }
}
