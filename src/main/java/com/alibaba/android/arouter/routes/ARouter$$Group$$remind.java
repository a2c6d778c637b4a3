/*
 * Registers one provider route for group "remind". Its path uses module/ instead of service/, so
 * it is /remind/module/main, and it resolves to RemindModule.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import remind.RemindModule;

public class ARouter$$Group$$remind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/remind/module/main", RouteMeta.build(RouteType.PROVIDER, RemindModule.class, "/remind/module/main", "remind", null, -1, -2147483648));
  }
}
