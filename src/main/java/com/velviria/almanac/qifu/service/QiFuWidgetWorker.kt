/*
 * Refreshes a desktop prayer-altar widget from server data in the background. doWork reads the
 * altar and widget ids, loads the saved widget config and, only when it carries a UserGod, starts
 * loadMyGods and schedules the next refresh. loadMyGods clears each returned god's offering slots,
 * refills them through setNormalUserGod and isTaoCan, replaces the local god store, and passes the
 * god matching the saved config to updateWidgetView. That method calls setGodView once per target
 * widget. setGodView builds fresh RemoteViews, expires stale offerings with checkGongPingStatus,
 * pushes the views, and pushes them again as each image callback succeeds. mXiangType is shared
 * state: setGodView sets it before checkGongPingStatus reads it and may change it.
 */
package com.velviria.almanac.qifu.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.work.WorkerParameters
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.qifu.Offer
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.base.service.BaseWidgetWorker
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuWidgetConfigActivity
import com.velviria.almanac.qifu.dao.TaoCanGongPing
import com.velviria.almanac.qifu.dao.Treasure
import com.velviria.almanac.qifu.util.BitmapUtils
import com.velviria.almanac.qifu.util.DateUtils
import com.velviria.almanac.qifu.util.GongPingListParser
import com.velviria.almanac.qifu.util.LingjiPreferences
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import util2.StringUtils
import almanac.api.NoopResponseCallback
import almanac.api.ResponseParser
import almanac.api.WishApiClient
import app.util3.ScreenUtils2
import error.ErrorInfo
import imageloader.BitmapCallback
import locale.widget.WidgetHelper
import org.json.JSONArray
import user.UserManager
import java.util.Date

/**
 * Each run redraws the widget from the server list. A failed request, an empty list or no matching
 * god still draws the empty-altar layout, and doWork reports success in every case.
 */
class QiFuWidgetWorker(appContext: Context, workerParams: WorkerParameters) :
    BaseWidgetWorker(appContext, workerParams) {

    companion object {
        /**
         * @param context 上下文
         * @param qifuId 祈福微件ID
         * @param widgetId 桌面微件ID
         */
        fun start(context: Context, qifuId: Int, widgetId: Int) {
            // doWork reads the two ids back under the keys ID and WIDGET_ID, so the enqueued input
            // must use those keys.
            BaseWidgetWorker.enqueueWidgetUpdate(context, qifuId, widgetId, QiFuWidgetWorker::class.java)
        }
    }

    override suspend fun doWork(): Result {
        // Both ids fall back to -1 when missing. A widgetId of -1 makes updateWidgetView redraw
        // every installed widget tied to the config instead of a single one.
        val qizfuId = inputData.getInt("ID", -1)
        val widgetId = inputData.getInt("WIDGET_ID", -1)

        // With no saved config, or no UserGod in it, nothing is fetched, drawn or rescheduled, yet
        // the run still returns success.
        val bean = WidgetHelper.findWidget(applicationContext, qizfuId)
        val godId: UserGod? = bean?.qiFuConfig
        if (godId != null) {
            // Drawing happens inside the callbacks of the fetch started here, not in doWork
            // itself.
            loadMyGods(godId, widgetId, bean)
            // Only reached when a UserGod was found, so a widget without one gets no follow-up
            // periodic refresh from this run.
            startPeriodicUpdateWork(qizfuId, bean?.type, 3)
        }

        return Result.success()
    }


    /**
     * Incense kind used while drawing. 2 selects the big burner view qifu_xianglu_big; any other
     * value selects the normal qifu_xianglu view. setGodView sets it from getGongPingType, and
     * checkGongPingStatus may recompute it once big incense has expired.
     */
    private var mXiangType: Int = 1

    /**
     * 本地的供品状态，根据时间过滤显示的数据，说明如下：
     *
     * 时间判断说明：
     *
     * 花 ：保存时间为今天，才显示
     * 果 ：保存时间为今天，才显示
     * 香 ：大香保存时间为今天才显示；普通香第二天不显示，当天超过2小时也不显示（155号香和套餐香除外）
     *
     */
    private fun checkGongPingStatus(config: UserGod, views: RemoteViews) {
        // All offering times are Unix seconds. They are multiplied by 1000 to build Dates, while
        // now stays in seconds so it can be subtracted from xiangTime directly.
        val flowerTime = config.flowerTime
        val friutTime = config.friutTime
        val xiangTime = config.xiangTime
        val lazhuTime = config.lazhuTime
        // The last prayer time drives both the missed-day count here and the prayed-today status
        // in setGodView.
        val wishTime = config.update_time
        val flowerDate = Date(flowerTime * 1000)
        val friutDate = Date(friutTime * 1000)
        val xiangDate = Date(xiangTime * 1000)
        val wishDate = Date(wishTime * 1000)
        val now: Long = System.currentTimeMillis() / 1000
        // Days are compared as formatted strings, so an offering counts as current only when its
        // date string equals today's.
        val today = DateUtils.today()
        val flowerDay = DateUtils.formatDate(flowerDate)
        val friutDay = DateUtils.formatDate(friutDate)
        val xiangDay = DateUtils.formatDate(xiangDate)
        // A flower or fruit from any other day is dropped by setting its id to -1, which
        // setGodView draws as the default vase or plate. A time of 0, as loadMyGods leaves in
        // unfilled slots, formats to 1970 and is dropped the same way.
        if (today != flowerDay) config.flowerId = -1
        if (today != friutDay) config.friutId = -1
        // Big incense expires only at the day change. After expiry the kind is recomputed: a set
        // meal still reads the meal's subclassification, while a single incense, now with id -1,
        // yields 1.
        if (mXiangType == 2) {
            if (today != xiangDay) {
                config.xiangId = -1
                // 大香过期，重新判断香的类型
                mXiangType = getGongPingType(config, "3")
            }
        } else if (today == xiangDay) {
            // 普通香当天超过2小时不再显示
            if (config.xiangId != 155 && config.taocanId <= 0
                && (now - xiangTime >= 2 * 60 * 60 || config.xiangId == -1)
            ) {
                // Resets the burner background and also clears the bitmap, so no earlier incense
                // image stays visible.
                views.setInt(
                    R.id.qifu_xianglu,
                    "setBackgroundResource",
                    R.drawable.lingji_qifutai_xiang0
                )
                views.setImageViewBitmap(R.id.qifu_xianglu, null)
                config.xiangId = -1
            }
        } else {
            // Normal incense from another day is cleared here. setGodView later sets the unlit
            // burner image, because xiangId is -1 and the kind is 1.
            views.setInt(
                R.id.qifu_xianglu,
                "setBackgroundResource",
                R.drawable.lingji_qifutai_xiang0
            )
            config.xiangId = -1
        }
        // The preference keys below carry this user id as a suffix, so each user keeps their own
        // streak values.
        val userId: String =
            if (UserManager.getInstance().userInfo != null) UserManager.getInstance().userId else ""

        // 判断大仙状态
        val diffDays = DateUtils.daysBetween(today, DateUtils.formatDate(wishDate)).toIntOrNull() ?: 0
        if (diffDays > 1) {
            // 错过一天，清零大仙连续天数
            if (config.continue_days < 81) {
                // The stored streak belongs to the god id saved under the index key (default 1),
                // so it is zeroed only when this config's god is that one.
                val index: Int = LingjiPreferences.getValue(
                    AlmanacApplication.getInstance(),
                    "qifutai_last_daxian_index" + userId,
                    1
                ) as Int
                if (config.godid == index) {
                    LingjiPreferences.putValue(
                        AlmanacApplication.getInstance(),
                        "qifutai_last_daxian_continue_day" + userId,
                        0
                    )
                }
            }
            // Streaks above 81 days survive shorter gaps and are zeroed only once the count
            // exceeds 5.
            if (diffDays > 2 && config.continue_days > 81) {
                // 错过五天以上，清零大仙连续天数
                if (diffDays > 5) {
                    val index: Int = LingjiPreferences.getValue(
                        AlmanacApplication.getInstance(),
                        "qifutai_last_daxian_index" + userId,
                        1
                    ) as Int
                    if (config.godid == index) {
                        LingjiPreferences.putValue(
                            AlmanacApplication.getInstance(),
                            "qifutai_last_daxian_continue_day" + userId,
                            0
                        )
                    }
                }
            }
            // Records the missed days as one less than the count, for example 4 gives 3. This
            // changes only the in-memory config.
            config.stop_days = diffDays - 1
        }
    }

    /**
     * @param context 上下文
     * @param widgetId 桌面微件ID
     * @param bean 微件配置
     * @return 默认展示的RemoteViews
     */
    private fun getDefaulteRmoteViews(
        context: Context,
        widgetId: Int,
        bean: WidgetBean?
    ): RemoteViews {
        // Each call builds new RemoteViews from the layout, so every image and text must be set
        // again on each draw.
        val views = RemoteViews(context.packageName, R.layout.alc_widget_qifu)
        val widgetType = bean?.type
        // Tapping the preview area opens the config activity for this widget id and type. A null
        // bean passes a null type.
        val targetIntent = WidgetUtil.getActivityPendingIntent(
            context,
            QiFuWidgetConfigActivity::class.java,
            widgetId,
            widgetType
        )
        views.setOnClickPendingIntent(R.id.rlPreview, targetIntent)
        // The name is set only when a bean exists; otherwise the layout's own text remains.
        if (bean != null) {
            views.setTextViewText(R.id.tvName, bean.name)
        }
        return views
    }

    /**
     * Returns the subclassification of the offering with type code "3" (incense, read from
     * xiangId) or "9" (candle, read from lazhuId). For a set meal it scans the meal's
     * packages_list JSON and returns the first matching entry's subclassification, or 2 when the
     * field is absent. A meal with no record, an empty list or no matching entry gives 1, and a
     * parse error gives 2. Otherwise it reads the single offering's record; a missing record or
     * non-positive id gives 1 for "3" and 2 for "9".
     */
    private fun getGongPingType(config: UserGod, type: String): Int {
        var giftInfoId: Int
        if (config.taocanId > 0) {
            val queryGongPingById = QifuDatabase.queryGongPingById(config.taocanId)
            if (queryGongPingById != null) {
                try {
                    val packages_list = queryGongPingById.packages_list
                    if (!TextUtils.isEmpty(packages_list)) {
                        val jsonarr = JSONArray(packages_list)
                        val len = jsonarr.length()
                        for (i in 0 until len) {
                            val jsobj1 = jsonarr.optJSONObject(i)
                            // optString returns numbers as text. Example: an entry
                            // {"type":3,"subclassification":2} matches "3" and returns 2.
                            if (type == jsobj1.optString("type")) {
                                return jsobj1.optInt("subclassification", 2)
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return 2
                }
            }
            // Reached when the meal record is missing, its list is empty, or no entry has this
            // type.
            return 1
        }
        giftInfoId = 0
        if ("3" == type) {
            giftInfoId = config.xiangId
        } else if ("9" == type) {
            giftInfoId = config.lazhuId
        }
        // Example: xiangId 12 whose record has subclassification 2 returns 2, so setGodView shows
        // the big burner.
        if (giftInfoId > 0) {
            val giftInfo = QifuDatabase.queryGongPingById(giftInfoId)
            val subclassification = giftInfo?.subclassification
            if (giftInfo != null && subclassification != null) {
                return subclassification
            } else {
                if ("3" != type && "9" == type) {
                    return 2
                }
            }
        } else {
            if ("3" != type && "9" == type) {
                return 2
            }
        }
        return 1
    }

    /**
     *
     * @return 套餐中对应类型的供品ID，找不到返回-1
     */
    private fun isTaoCan(taoCanId: Int, type: Int): Int {
        val result = QifuDatabase.queryGongPingById(taoCanId)
        val packages_list: String? = result.packages_list
        if (StringUtils.isEmpty(packages_list)) {
            return -1
        }
        val parkList =
            GongPingListParser.getInstance()
                .parseJsonList(TaoCanGongPing::class.java, packages_list)
        // Entries are checked in list order, so the first entry of the requested type wins.
        for (pingList in parkList) {
            if (pingList.type != null && pingList.type == type) {
                return pingList.offerid.toInt()
            }
        }
        return -1
    }

    /**
     * Sets the image on the view (ids such as R.id.qifu_god), then sends the views to the given
     * desktop widget.
     */
    private fun loadBitmap(url: String?, viewId: Int, views: RemoteViews, appWidgetId: Int) {
        ImageLoadUtils.loadBitmap(applicationContext, url, false,
            object : BitmapCallback {
                override fun onSuccess(bitmap: Bitmap?) {
                    views.setImageViewBitmap(viewId, bitmap)
                    AppWidgetManager.getInstance(applicationContext).updateAppWidget(appWidgetId, views)
                }

                override fun onFail() {}
            })
    }

    /**
     * 请求中查看后台的保存的数据
     */
    private fun loadMyGods(config: UserGod, widgetId: Int, bean: WidgetBean?) {
        val fo = UserManager.getInstance().userInfo
        val userId = fo?.userId
        WishApiClient.getInstance().fetchContent(userId, object : NoopResponseCallback() {
            override fun onSuccess(response: String) {
                val data = ResponseParser.parseDataResponse(response)
                if (!data.isSuccess) {
                    updateWidgetView(null, widgetId, bean)
                    return
                }
                val responseData = data.data
                val parkList = GongPingListParser.getInstance()
                    .parseJsonList(UserGod::class.java, responseData)
                // Every slot is reset to id -1 and time 0 before the offering list refills it.
                // Slots the list does not fill therefore stay empty and fail the today checks in
                // checkGongPingStatus.
                for (pingList in parkList) {
                    pingList.flowerId = -1
                    pingList.flowerTime = 0L
                    pingList.friutId = -1
                    pingList.friutTime = 0L
                    pingList.xiangId = -1
                    pingList.xiangTime = 0L
                    pingList.cupId = -1
                    pingList.cupTime = 0L
                    pingList.wallId = -1
                    pingList.wallTime = 0L
                    pingList.lazhuId = -1
                    pingList.lazhuTime = 0L
                    pingList.taocanId = -1
                    pingList.taocanTime = 0L

                    // Later offerings of the same type overwrite earlier ones, because
                    // setNormalUserGod assigns values without comparing times.
                    for (offering in pingList.offering) {
                        setNormalUserGod(offering, pingList)
                    }
                }
                // The local store is replaced only when the server returned at least one god; an
                // empty list leaves it untouched.
                if (parkList.size > 0) {
                    QifuDatabase.clearUserGods()
                    QifuDatabase.saveUserGods(parkList)
                    var currentConfig: UserGod? = null
                    var hasConfig = false
                    for (config_t in parkList) {
                        // A god matches only when both its record id and godid equal the saved
                        // config's, so a matching godid alone is not enough.
                        if (config_t.id == config?.id && config_t.godid == config?.godid) {
                            currentConfig = config_t
                            hasConfig = true
                            break
                        }
                    }
                    if (hasConfig) {
                        updateWidgetView(currentConfig, widgetId, bean)
                    } else {
                        updateWidgetView(null, widgetId, bean)
                    }
                } else {
                    updateWidgetView(null, widgetId, bean)
                }
            }

            override fun onError(e: ErrorInfo) {
                updateWidgetView(null, widgetId, bean)
            }
        })
    }

    /**
     * @param config 配置
     * @param widgetId 桌面微件ID
     * 根据数据显示不同样式
     */
    private fun setGodView(config: UserGod?, widgetId: Int, bean: WidgetBean?) {
        val views: RemoteViews = getDefaulteRmoteViews(applicationContext, widgetId, bean)
        if (config != null) {
            // The god record is looked up by godid; its url is used only for gods outside the
            // group of three below.
            val godInfo = QifuDatabase.queryGodById(config.godid.toInt())
            views.setTextViewText(R.id.qifu_fude, "福德值：" + config.god_fude)
            // 判断香的类型
            mXiangType = getGongPingType(config, "3")
            // Runs before any slot is drawn, because it sets expired ids to -1, which the code
            // below draws as empty.
            checkGongPingStatus(config, views)
            // 设置祈福台的状态[先设置祈福台再设置大仙]
            val status_text: String
            val color: Int
            // True only when the last prayer time falls on today's date. This choice swaps the
            // status background, text and text colour between the two states.
            val isWished =
                DateUtils.isToday(DateUtils.formatDate(Date(config.update_time * 1000)))
            views.setInt(
                R.id.qifu_status,
                "setBackgroundResource",
                if (isWished) R.drawable.alc_bg_b0230f_r12 else R.drawable.alc_bg_f0be2d_r12
            )
            status_text = if (isWished) "今日已祈福" else "今日未祈福"
            color = Color.parseColor(if (isWished) "#F0BE2D" else "#B0230F")
            views.setTextViewText(R.id.qifu_status, status_text)
            views.setTextColor(R.id.qifu_status, color)

            // Gods 7, 25 and 23 always appear together: 23 in qifu_god0, 25 in qifu_god and 7 in
            // qifu_god2, whichever of them is configured. Any other god fills only qifu_god and
            // hides the two side slots.
            if ((config.godid == 7) || (config.godid == 25) || (config.godid == 23)) {
                val godInfo2 = QifuDatabase.queryGodById(23)
                loadBitmap(godInfo2.url, R.id.qifu_god0, views, widgetId)
                val godInfo3 = QifuDatabase.queryGodById(25)
                loadBitmap(godInfo3.url, R.id.qifu_god, views, widgetId)
                val godInfo4 = QifuDatabase.queryGodById(7)
                loadBitmap(godInfo4.url, R.id.qifu_god2, views, widgetId)
                views.setViewVisibility(R.id.qifu_god0, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_god, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_god2, View.VISIBLE)
            } else {
                loadBitmap(godInfo.url, R.id.qifu_god, views, widgetId)
                views.setViewVisibility(R.id.qifu_god0, View.INVISIBLE)
                views.setViewVisibility(R.id.qifu_god, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_god2, View.INVISIBLE)
            }

            // With a wall offering, its image is loaded with 10dp rounded corners; otherwise the
            // bundled gp_149 image is rounded the same way. Each success pushes the views again.
            if (config.wallId > 0) {
                val ping = QifuDatabase.queryGongPingById(config.wallId)
                ImageLoadUtils.loadRoundedBitmap(applicationContext, ping.url, ScreenUtils2.dpToPx(10f).toFloat(),
                    object : BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            views.setImageViewBitmap(R.id.qifu_wallpaper, bitmap)
                            val gm: AppWidgetManager =
                                AppWidgetManager.getInstance(applicationContext)
                            gm.updateAppWidget(widgetId, views)
                        }

                        override fun onFail() {}
                    })
            } else {
                ImageLoadUtils.loadRoundedResource(
                    applicationContext,
                    R.drawable.gp_149,
                    ScreenUtils2.dpToPx(10f).toFloat(),
                    object : BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            views.setImageViewBitmap(R.id.qifu_wallpaper, bitmap)
                            val gm: AppWidgetManager =
                                AppWidgetManager.getInstance(applicationContext)
                            gm.updateAppWidget(widgetId, views)
                        }

                        override fun onFail() {}
                    })
            }

            // 果盘
            if (config.friutId != -1) {
                val gi = QifuDatabase.queryGongPingById(config.friutId)
                val url = gi.url
                if (url == null || url.isBlank()) {
                    views.setImageViewResource(
                        R.id.qifu_plate,
                        R.drawable.qifu_plate
                    )
                } else {
                    loadBitmap(gi.url, R.id.qifu_plate, views, widgetId)
                }
            } else {
                views.setImageViewResource(R.id.qifu_plate, R.drawable.qifu_plate)
            }

            // When the stored treasure JSON has a lamp image, the star layout is inserted into
            // rl_star and the lamp image is loaded. Otherwise rl_star is emptied and the default
            // lamp is shown.
            val treasure = GsonUtils.fromJson(config.treasure, Treasure::class.java)
            if (treasure == null || treasure.lamp?.r_image == null) {
                views.removeAllViews(R.id.rl_star)
                views.setImageViewResource(R.id.qifu_galmerio, R.drawable.lamp_default)
            } else {
                val starViews =
                    RemoteViews(applicationContext.packageName, R.layout.alc_wdt_qifu_star)
                // Clearing rl_star before adding keeps exactly one star layout in the container.
                views.removeAllViews(R.id.rl_star)
                views.addView(R.id.rl_star, starViews)
                val lamp = treasure.lamp?.r_image
                ImageLoadUtils.loadBitmap(applicationContext, lamp, false, object :
                    BitmapCallback {
                    override fun onSuccess(bitmap: Bitmap?) {
                        views.setImageViewBitmap(R.id.qifu_galmerio, bitmap)
                        val gm: AppWidgetManager =
                            AppWidgetManager.getInstance(applicationContext)
                        gm.updateAppWidget(widgetId, views)
                    }

                    override fun onFail() {
                        views.setImageViewResource(R.id.qifu_galmerio, R.drawable.lamp_default)
                    }
                })
            }

            // The bundled gp_0 image first fills qifu_vase2 as a placeholder. On success both vase
            // views show the flower, the second passed through toRounded with radius 0; on failure
            // both show the default vase and are pushed.
            if (config.flowerId != -1) {
                val giftInfo = QifuDatabase.queryGongPingById(config.flowerId)
                val bitmap = BitmapFactory.decodeResource(ResourceHelper.getResources(), R.drawable.gp_0)
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.qifu_vase2, BitmapUtils.toRounded(bitmap, 0))
                    ImageLoadUtils.loadBitmap(applicationContext, giftInfo.url, false, object :
                        BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            views.setImageViewBitmap(R.id.qifu_vase1, bitmap)
                            views.setImageViewBitmap(R.id.qifu_vase2, BitmapUtils.toRounded(bitmap, 0))
                            val gm: AppWidgetManager =
                                AppWidgetManager.getInstance(applicationContext)
                            gm.updateAppWidget(widgetId, views)
                        }

                        override fun onFail() {
                            views.setImageViewResource(
                                R.id.qifu_vase1,
                                R.drawable.qifu_vase
                            )
                            views.setImageViewResource(
                                R.id.qifu_vase2,
                                R.drawable.qifu_vase
                            )
                            AppWidgetManager.getInstance(applicationContext)
                                .updateAppWidget(widgetId, views)
                        }
                    })
                } else {
                    views.setImageViewResource(R.id.qifu_vase1, R.drawable.qifu_vase)
                    views.setImageViewResource(R.id.qifu_vase2, R.drawable.qifu_vase)
                }
            } else {
                views.setImageViewResource(R.id.qifu_vase1, R.drawable.qifu_vase)
                views.setImageViewResource(R.id.qifu_vase2, R.drawable.qifu_vase)
            }

            // The kind decides which burner is visible: big for 2, normal otherwise. The incense
            // image below goes into whichever one is shown.
            if (mXiangType == 2) {
                views.setViewVisibility(R.id.qifu_xianglu, View.GONE)
                views.setViewVisibility(R.id.qifu_xianglu_big, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.qifu_xianglu, View.VISIBLE)
                views.setViewVisibility(R.id.qifu_xianglu_big, View.GONE)
            }
            if (config.xiangId != -1) {
                val giftInfo = QifuDatabase.queryGongPingById(config.xiangId)
                if (mXiangType == 1) {
                    ImageLoadUtils.loadBitmap(applicationContext, giftInfo.url, false, object :
                        BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            views.setImageViewBitmap(R.id.qifu_xianglu, bitmap)
                            val gm: AppWidgetManager =
                                AppWidgetManager.getInstance(applicationContext)
                            gm.updateAppWidget(widgetId, views)
                        }

                        override fun onFail() {}
                    })
                } else {
                    ImageLoadUtils.loadBitmap(applicationContext, giftInfo.url, false, object :
                        BitmapCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            views.setImageViewBitmap(R.id.qifu_xianglu_big, bitmap)
                            val gm: AppWidgetManager =
                                AppWidgetManager.getInstance(applicationContext)
                            gm.updateAppWidget(widgetId, views)
                        }

                        override fun onFail() {
                        }
                    })
                }
            } else {
                // With big incense and no id, the big burner stays visible with whatever image the
                // fresh layout gives it.
                if (mXiangType == 1) {
                    views.setImageViewResource(
                        R.id.qifu_xianglu,
                        R.drawable.lingji_qifutai_xiang0
                    )
                    views.setViewVisibility(R.id.qifu_xianglu, View.VISIBLE)
                    views.setViewVisibility(R.id.qifu_xianglu_big, View.GONE)
                }
            }
        } else {
            // The empty altar, used when no god config is available, shows default vases, an empty
            // plate, an empty burner, the qingxian god image, the default lamp and the not-prayed
            // status.
            views.setImageViewResource(R.id.qifu_vase1, R.drawable.lingji_qifutai_vase)
            views.setImageViewResource(R.id.qifu_vase2, R.drawable.lingji_qifutai_vase)
            views.setImageViewResource(R.id.qifu_plate, R.drawable.lingji_qifutai_plate_empty)
            views.setViewVisibility(R.id.qifu_xianglu_big, View.GONE)
            views.setViewVisibility(R.id.qifu_xianglu, View.VISIBLE)
            views.setViewVisibility(R.id.qifu_god0, View.INVISIBLE)
            views.setViewVisibility(R.id.qifu_god2, View.INVISIBLE)
            views.setImageViewResource(R.id.qifu_xianglu, R.drawable.lingji_qifutai_xiang_empty)
            views.setImageViewResource(R.id.qifu_god, R.drawable.qifu_qingxian)
            views.setImageViewResource(R.id.qifu_galmerio, R.drawable.lamp_default)
            views.setTextViewText(R.id.qifu_status, "今日未祈福")
            views.setTextColor(R.id.qifu_status, Color.parseColor("#B0230F"))
            views.setInt(R.id.qifu_status, "setBackgroundResource", R.drawable.alc_bg_f0be2d_r12)
            views.removeAllViews(R.id.rl_star)
        }
        // This push sends everything set synchronously. Image callbacks that finish later push
        // again with their bitmaps added.
        val gm: AppWidgetManager = AppWidgetManager.getInstance(applicationContext)
        gm.updateAppWidget(widgetId, views)
    }

    /**
     * 收集数据
     */
    private fun setNormalUserGod(temp_offer: Offer?, usergod: UserGod) {
        val type = temp_offer!!.type
        if (type != null) {
            when (type) {
                1 -> {
                    if (temp_offer.offerid != null) {
                        // Example: offerid 40 naming a meal whose list holds a type-1 entry with
                        // offerid 12 sets flowerId 12 and taocanId 40. If the meal has no type-1
                        // entry, flowerId becomes 40.
                        val taocan_id = isTaoCan(temp_offer.offerid.toInt(), 1)
                        if (taocan_id > 0) {
                            usergod.flowerId = taocan_id
                            usergod.taocanId = temp_offer.offerid
                        } else {
                            usergod.flowerId = temp_offer.offerid
                        }
                    }
                    if (temp_offer.create_time != null) {
                        usergod.flowerTime = temp_offer.create_time
                    }
                }
                2 -> {
                    if (temp_offer.offerid != null) {
                        val taocan_id = isTaoCan(temp_offer.offerid.toInt(), 2)
                        if (taocan_id > 0) {
                            usergod.friutId = taocan_id
                            usergod.taocanId = temp_offer.offerid
                        } else {
                            usergod.friutId = temp_offer.offerid
                        }
                    }
                    if (temp_offer.create_time != null) {
                        usergod.friutTime = temp_offer.create_time
                    }
                }
                3 -> {
                    if (temp_offer.offerid != null) {
                        val taocan_id = isTaoCan(temp_offer.offerid.toInt(), 3)
                        if (taocan_id > 0) {
                            usergod.xiangId = taocan_id
                            usergod.taocanId = temp_offer.offerid
                        } else {
                            usergod.xiangId = temp_offer.offerid
                        }
                    }
                    if (temp_offer.create_time != null) {
                        usergod.xiangTime = temp_offer.create_time
                    }
                }
                5 -> {
                    if (temp_offer.offerid != null) {
                        usergod.cupId = temp_offer.offerid
                    }
                    if (temp_offer.create_time != null) {
                        usergod.cupTime = temp_offer.create_time
                    }
                }
                7 -> {
                    if (temp_offer.offerid != null) {
                        usergod.wallId = temp_offer.offerid
                    }
                    if (temp_offer.create_time != null) {
                        usergod.wallTime = temp_offer.create_time
                    }
                }
                9 -> {
                    if (temp_offer.offerid != null) {
                        val taocan_id = isTaoCan(temp_offer.offerid.toInt(), 9)
                        if (taocan_id > 0) {
                            usergod.lazhuId = taocan_id
                            usergod.taocanId = temp_offer.offerid
                        } else {
                            usergod.lazhuId = temp_offer.offerid
                        }
                    }
                    if (temp_offer.create_time != null) {
                        usergod.lazhuTime = temp_offer.create_time
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * @param config 配置
     * @param widgetId 桌面微件ID
     * 据不同返回显示
     */
    private fun updateWidgetView(config: UserGod?, widgetId: Int, bean: WidgetBean?) {
        if (widgetId != -1) {
            setGodView(config, widgetId, bean)
        } else {
            val widgets = WidgetHelper.getInstalledWidgets(bean?.id ?: -1)
            for (i in widgets.indices) {
                val integer = widgets[i]
                setGodView(config, integer, bean)
            }
        }
    }
}
