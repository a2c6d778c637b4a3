/*
 * Registers the "yidian_news" group, whose only route, /yidian_news/service/main, resolves to
 * NewsModuleService. The underscore-joined group string must match the path's first segment
 * exactly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.newsmodule.NewsModuleService;

import java.util.Map;

public class ARouter$$Group$$yidian_news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yidian_news/service/main", RouteMeta.build(RouteType.PROVIDER, NewsModuleService.class, "/yidian_news/service/main", "yidian_news", null, -1, -2147483648));
  }
}
