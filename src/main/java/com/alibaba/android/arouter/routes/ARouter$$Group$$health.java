/*
 * Registers the "health" group's eight routes: seven Activities under /health/act/ and the
 * HealthProvider service under /health/service/main. The Activity paths are short words that
 * differ from their class names. For example, /health/act/selected opens HealthSelectActivity and
 * /health/act/testresult opens HealthResultActivity, so callers go by the path, not the class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.health.activity.HealthActivity;
import com.velviria.almanac.health.activity.HealthAddContactActivity;
import com.velviria.almanac.health.activity.HealthContactActivity;
import com.velviria.almanac.health.activity.HealthDetailActivity;
import com.velviria.almanac.health.activity.HealthResultActivity;
import com.velviria.almanac.health.activity.HealthSelectActivity;
import com.velviria.almanac.health.activity.HealthTestActivity;

import health.HealthProvider;

import java.util.Map;

public class ARouter$$Group$$health implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are put in alphabetical order of path. Since all of them are distinct, reordering the
    // puts changes nothing in the resulting table.
    atlas.put("/health/act/addcontact", RouteMeta.build(RouteType.ACTIVITY, HealthAddContactActivity.class, "/health/act/addcontact", "health", null, -1, -2147483648));
    atlas.put("/health/act/contact", RouteMeta.build(RouteType.ACTIVITY, HealthContactActivity.class, "/health/act/contact", "health", null, -1, -2147483648));
    atlas.put("/health/act/detail", RouteMeta.build(RouteType.ACTIVITY, HealthDetailActivity.class, "/health/act/detail", "health", null, -1, -2147483648));
    atlas.put("/health/act/main", RouteMeta.build(RouteType.ACTIVITY, HealthActivity.class, "/health/act/main", "health", null, -1, -2147483648));
    atlas.put("/health/act/selected", RouteMeta.build(RouteType.ACTIVITY, HealthSelectActivity.class, "/health/act/selected", "health", null, -1, -2147483648));
    atlas.put("/health/act/test", RouteMeta.build(RouteType.ACTIVITY, HealthTestActivity.class, "/health/act/test", "health", null, -1, -2147483648));
    atlas.put("/health/act/testresult", RouteMeta.build(RouteType.ACTIVITY, HealthResultActivity.class, "/health/act/testresult", "health", null, -1, -2147483648));
    // This provider entry is the only one in the group that yields an instance instead of
    // launching a screen. It sits under service/ rather than act/.
    atlas.put("/health/service/main", RouteMeta.build(RouteType.PROVIDER, HealthProvider.class, "/health/service/main", "health", null, -1, -2147483648));
  }
}
