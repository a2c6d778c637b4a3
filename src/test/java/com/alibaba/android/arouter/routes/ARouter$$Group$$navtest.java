package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.main.HomeActivity;

import java.util.Map;

/** A module's route table, as the build generates one, for the navigation tests. */
public class ARouter$$Group$$navtest implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/navtest/activity/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/navtest/activity/home", "navtest", null, -1, -2147483648));
    }
}
