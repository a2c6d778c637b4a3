/*
 * Adds the "qifu" group's one provider route, /qifu/service/main, which resolves to
 * QiFuRouteService with null parameter types, priority -1 and Integer.MIN_VALUE as its extra
 * value.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import qifu.service.QiFuRouteService;

public class ARouter$$Group$$qifu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/qifu/service/main", RouteMeta.build(RouteType.PROVIDER, QiFuRouteService.class, "/qifu/service/main", "qifu", null, -1, -2147483648));
  }
}
