/*
 * A builder collects extras in one Bundle, then open looks the path up through RouteChecker and
 * starts the destination activity. Calls chain as build, then any with* calls, then navigate,
 * start or startForResult. Each start returns whether an activity was launched.
 */
package v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.velviria.almanac.utils.Utils;

import java.io.Serializable;

import router.RouteChecker;

/**
 * Opens the activity of a route path ("/almanac/activity/huangli") as the route tables in
 * com/alibaba/android/arouter/routes name it, with the parameters as extras. A path that no table
 * in the build lists opens nothing.
 */
public final class RouteBuilder {
    private static final String TAG = "RouteBuilder";

    private final String path;
    private final Bundle extras = new Bundle();

    private RouteBuilder(String path) {
        this.path = path;
    }

    public static RouteBuilder build(String path) {
        return new RouteBuilder(path);
    }

    /**
     * Each with* call puts into the same Bundle, so a repeated key keeps the last value.
     */
    public RouteBuilder withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteBuilder withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteBuilder withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder withStringArray(String key, String[] value) {
        extras.putStringArray(key, value);
        return this;
    }

    public RouteBuilder withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteBuilder withBundle(Bundle bundle) {
        // A null bundle adds nothing; otherwise its entries join the extras and overwrite any keys
        // already set.
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    /** Opens the route from the application. */
    public boolean navigate() {
        // The application context is not an Activity, so this always takes the new-task branch of
        // open.
        return start(Utils.getApp());
    }

    /** Opens a route path from the application (VIPManager's call). */
    public static boolean navigate(String path) {
        return build(path).navigate();
    }

    public boolean start(Context context) {
        // A request code of -1 means a plain start with no result.
        return open(context, -1);
    }

    public boolean startForResult(Activity activity, int requestCode) {
        return open(activity, requestCode);
    }

    private boolean open(Context context, int requestCode) {
        RouteMeta route = RouteChecker.find(path);
        // Missing routes, and routes of other types such as providers or fragments, return false
        // without starting anything.
        if (route == null || route.getType() != RouteType.ACTIVITY) {
            Log.w(TAG, "no activity route for " + path + " in this build");
            return false;
        }
        Intent intent = new Intent(context, route.getDestination()).putExtras(extras);
        // Outside an Activity, FLAG_ACTIVITY_NEW_TASK is needed and any request code is ignored.
        // From an Activity, a code of 0 or more starts for a result and -1 starts plainly.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }
}
