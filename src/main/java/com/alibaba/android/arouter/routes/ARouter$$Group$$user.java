/*
 * Registers the "user" group: /user/act/main opens UserCenterActivity, and /user/service/main
 * resolves to the UserProvider service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.user.activity.UserCenterActivity;

import java.util.Map;

import user.UserProvider;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/act/main", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/user/act/main", "user", null, -1, -2147483648));
    // The two paths differ only in act versus service, and the route type records which kind each
    // one is.
    atlas.put("/user/service/main", RouteMeta.build(RouteType.PROVIDER, UserProvider.class, "/user/service/main", "user", null, -1, -2147483648));
  }
}
