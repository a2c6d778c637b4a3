/*
 * Registers the "feature_module" group, whose only route, /feature_module/service/main, resolves
 * to ModuleServiceImpl. The underscore is part of both the path and the group string, and the two
 * must match exactly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.route.ModuleServiceImpl;

public class ARouter$$Group$$feature_module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feature_module/service/main", RouteMeta.build(RouteType.PROVIDER, ModuleServiceImpl.class, "/feature_module/service/main", "feature_module", null, -1, -2147483648));
  }
}
