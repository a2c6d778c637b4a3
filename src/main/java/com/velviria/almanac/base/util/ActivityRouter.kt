/*
 * Starts activities in two steps. A factory picks the target and any request code, flags or
 * transition, and the returned RouteBuilder collects parameters until start builds and fires the
 * intent. The factory names (newRoute, sendToActivity, open, route, build, createRoute) differ
 * only in which of these settings they fill in.
 */
package com.velviria.almanac.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Opens an activity by its class or class name. The parameters given to the RouteBuilder travel
 * as one bundle under "intentValueKey", which getBundleValue reads back on the other side.
 * A requestCode or flags of -1 means none; an animation pair of -1 keeps the default transition.
 */
object ActivityRouter {

    /**
     * target builds the intent lazily, from the context that start has.
     */
    class RouteBuilder internal constructor(
        private val context: Context?,
        private val target: (Context) -> Intent,
        private val requestCode: Int = -1,
        private val flags: Int = -1,
        private val enterAnim: Int = -1,
        private val exitAnim: Int = -1
    ) {
        private val params = Bundle()

        fun putExtra(key: String, value: Any?): RouteBuilder {
            // null removes any value put under the key before. The order of the cases matters: a
            // Bundle is also Parcelable and a String is also Serializable, so the narrower put
            // runs first. An object that is neither Parcelable nor Serializable throws here rather
            // than at start.
            when (value) {
                null -> params.remove(key)
                is Int -> params.putInt(key, value)
                is Long -> params.putLong(key, value)
                is Boolean -> params.putBoolean(key, value)
                is Float -> params.putFloat(key, value)
                is Double -> params.putDouble(key, value)
                is String -> params.putString(key, value)
                is Bundle -> params.putBundle(key, value)
                is Parcelable -> params.putParcelable(key, value)
                is Serializable -> params.putSerializable(key, value)
                else -> throw IllegalArgumentException("$key: ${value.javaClass.name} cannot travel in a bundle")
            }
            return this
        }

        fun addParam(key: String, value: Any?): RouteBuilder = putExtra(key, value)

        fun put(key: String, value: Any?): RouteBuilder = putExtra(key, value)

        /** Opens the activity; nothing when there is no context. */
        fun start() {
            val context = context ?: return
            val intent = target(context).putExtra(INTENT_VALUE_KEY, params)
            if (flags != -1) intent.addFlags(flags)
            // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
            // or Android refuses it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only an Activity can receive a result, so a request code given with another context
            // is dropped and the activity is started plainly.
            if (context is Activity && requestCode != -1) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
            // Both animations must be set; one alone leaves the default transition.
            if (context is Activity && enterAnim != -1 && exitAnim != -1) {
                context.overridePendingTransition(enterAnim, exitAnim)
            }
        }

        fun navigate() = start()

        fun execute() = start()
    }

    private const val INTENT_VALUE_KEY = "intentValueKey"

    /** The value under [key] when it has the default's type, else [defaultValue]. */
    @JvmStatic
    fun <T> getBundleValue(bundle: Bundle?, key: String, defaultValue: T): T {
        @Suppress("DEPRECATION")
        val value = bundle?.get(key) ?: return defaultValue
        // Example: a default of 0 (Int) with a Long stored under the key gives back 0. A null
        // default has no type to check against, so the stored value is returned as found.
        if (defaultValue != null && !defaultValue.javaClass.isInstance(value)) return defaultValue
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    private fun byClass(clazz: Class<*>): (Context) -> Intent = { Intent(it, clazz) }

    /**
     * setClassName resolves the name inside the context's own package.
     */
    private fun byName(className: String): (Context) -> Intent = { Intent().setClassName(it, className) }

    @JvmStatic
    fun newRoute(activity: Activity?, className: String, requestCode: Int, flags: Int) =
        RouteBuilder(activity, byName(className), requestCode, flags)

    @JvmStatic
    fun newRoute(activity: Activity?, clazz: Class<*>, requestCode: Int, flags: Int) =
        RouteBuilder(activity, byClass(clazz), requestCode, flags)

    @JvmStatic
    fun sendToActivity(activity: Activity?, clazz: Class<*>, requestCode: Int, flags: Int) =
        newRoute(activity, clazz, requestCode, flags)

    @JvmStatic
    fun sendToActivity(activity: Activity?, className: String, requestCode: Int, flags: Int) =
        newRoute(activity, className, requestCode, flags)

    fun open(activity: Activity?, className: String, requestCode: Int, flags: Int) =
        newRoute(activity, className, requestCode, flags)

    /**
     * Animations only; no request code or flags.
     */
    @JvmStatic
    fun createRoute(context: Context?, clazz: Class<*>, enterAnim: Int, exitAnim: Int) =
        RouteBuilder(context, byClass(clazz), enterAnim = enterAnim, exitAnim = exitAnim)

    @JvmStatic
    fun route(context: Context?, clazz: Class<*>) = RouteBuilder(context, byClass(clazz))

    @JvmStatic
    fun build(context: Context?, clazz: Class<*>) = RouteBuilder(context, byClass(clazz))
}
