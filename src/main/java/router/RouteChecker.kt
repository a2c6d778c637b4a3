package router

import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * Whether a module's route is in the app: the route table of its group (the path's first segment) is in the build
 * and lists the path.
 */
object RouteChecker {

    @JvmStatic
    fun isRegistered(path: String): Boolean = find(path) != null

    /** The route of [path] in its group's table, or null when the table or the path is not in the build. */
    @JvmStatic
    fun find(path: String): RouteMeta? {
        val group = path.trimStart('/').substringBefore('/')
        val table = try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Group\$\$$group")
        } catch (e: ClassNotFoundException) {
            return null
        }
        val routes = HashMap<String, RouteMeta>()
        (table.getDeclaredConstructor().newInstance() as IRouteGroup).loadInto(routes)
        return routes[path]
    }

    @JvmStatic
    fun hasRoute(path: String): Boolean = isRegistered(path)
}
