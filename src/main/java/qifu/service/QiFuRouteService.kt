/*
 * This route service maps each FateRouteService and GalmerioService call to a qifu, lamp or
 * cangbaoge activity, a widget worker, or expiry notifications. openHome and openFate share one
 * cache. openHome requests the user's lamp list, and MyLampCallback stores it in KvStore under
 * "key_my_lamp". openFate later reads that cache to post reminders, so it can notify only after
 * some earlier load has succeeded. openCalendar posts the same kind of countdown reminders for
 * cangbaoge pins. The class getters return activity classes and start nothing themselves.
 */
package qifu.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.BuddhaActivity
import com.velviria.almanac.qifu.activity.BuddhaNumRecordActivity
import com.velviria.almanac.qifu.activity.QiFuWidgetConfigActivity
import com.velviria.almanac.qifu.activity.UserScoreActivity
import com.velviria.almanac.qifu.activity.UserScoreRecordActivity
import com.velviria.almanac.qifu.service.Lamp2WidgetWorker
import com.velviria.almanac.qifu.service.LampWidgetWorker
import com.velviria.almanac.qifu.service.QiFuWidgetWorker
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.cangbaoge.activity.CbgChoiceActivity
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity

import java.lang.reflect.Type

import galmerio.LampManager
import galmerio.MDMainActivity
import galmerio.activity.Lamp2ConfigActivity
import galmerio.activity.LampConfigActivity
import galmerio.model.MyLampModel

import oc.GoodsDataManager as CangbaogeManager

import app.almanac.display.DateUtils
import app.fate.route.FateRouteService
import app.lamp.LampApi
import app.util3.KvStore

import service.GalmerioService
import user.UserManager

import com.lzy.okgo.callback.StringCallback

import com.lzy.okgo.model.Response as HttpResponse

import org.json.JSONObject

/**
 * ARouter registers this class under this path, and callers look the service up by the path
 * instead of the class.
 */
@Route(path = "/qifu/service/main")
class QiFuRouteService : FateRouteService, GalmerioService {

    override fun init(context: Context?) {}

    override fun openHome() {
        val userId = UserManager.getInstance().getUserId();
        // The list arrives asynchronously in MyLampCallback. This call only refreshes the cache
        // and opens no screen.
        LampApi.loadUserList(userId, MyLampCallback())
    }

    override fun openTab(context: Context, pos: Int, tab: Int) {
        QiFuWidgetWorker.start(context, pos, tab);
    }

    override fun openSettings(context: Context) {
        context?.startActivity(Intent(context, BuddhaNumRecordActivity::class.java));
    }

    override fun openCalendar(context: Context) {
        // An exception for one pin skips only that pin, so the rest still get their notices.
        try {
            // The outer catch silently absorbs failures in getting the manager or the pin list, so
            // the call then ends with no notices at all.
            var pins = CangbaogeManager.getInstance(context).getPinList();
            if (pins != null && pins.isNotEmpty()) {
                for (pin in pins) {
                    try {
                        var goods_info = CangbaogeManager.getInstance(context).getGoodsInfo(pin.getGoods_id());
                        // expire_time is in seconds and is scaled to milliseconds. A pin with 3
                        // days left triggers a notice, while one with 2 or 4 days left does not,
                        // because only 1, 3, 7 and 15 match.
                        var days = DateUtils.daysUntil(pin.getExpire_time().toLong() * 1000).toInt();
                        if (days == 1 || days == 3 || days == 7 || days == 15) {
                            AlmanacNotifier.notifyCangbaogeExpire(context, goods_info.getGoods_name(), days);
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    override fun openResult(context: Context) {
        context?.startActivity(Intent(context, UserScoreRecordActivity::class.java));
    }

    override fun openProfile(context: Context) {
        // A logged-out user sees a login toast and the login flow instead of the score screen.
        if (UserManager.getInstance().isLogin()) {
            context?.startActivity(Intent(context, UserScoreActivity::class.java));
        } else {
            ToastUtils.show(context, R.string.lingji_please_login);
            UserManager.getInstance().getLoginHelper().login(context);
        }
    }

    override fun openLogin(context: Context) {
        UserManager.getInstance().getLoginHelper().login(context)
    }

    override fun canOpen(context: Context): Boolean {
        val gods = QifuDatabase.queryUserGods()
        // The result is true only when the database holds at least one user god.
        return if (gods == null || gods.isEmpty()) {
            false
        } else {
            true
        }
    }

    override fun openWithId(context: Context, id: Int?) {
        val intent = Intent(context, CbgChoiceActivity::class.java)
        // Both null and 0 count as "no id", and in that case the extra is left out.
        if (id != null && id != 0) {
            intent.putExtra("ext_data_8", id)
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    override fun openWithBundle(context: Context, type: Int, bundle: Bundle) {
        val code: String
        // Bundle.getInt returns 0 for a missing "godid" key.
        val godId: Int = bundle?.getInt("godid") ?: -1
        // The type selects a fixed code pattern. For example, type 9 with godid 12 gives "1###12".
        // Any unlisted type passes an empty code to BuddhaActivity.
        code = when (type) {
            9 -> "1###${godId}"
            8 -> "2###${godId}"
            10 -> "1###8"
            3 -> "4###1"
            11 -> "3###1"
            else -> ""
        }
        BuddhaActivity.start(context, code)
    }

    override fun openWithCodes(context: Context, level1: Int, level2: Int) {
        LampWidgetWorker.enqueue(context, level1, level2)
    }

    override fun openWithIds(context: Context, pos: Int, tab: Int) {
        Lamp2WidgetWorker.enqueue(context, pos, tab)
    }

    override fun openFate(context: Context) {
        // This reads the list that MyLampCallback cached. If the cache is empty, missing or
        // malformed, data stays null and no notice is posted.
        val string = KvStore.getString("key_my_lamp")
        var data: List<MyLampModel>? = null
        if (!string.isNullOrEmpty()) {
            val type = object : TypeToken<List<MyLampModel>>() {}.type
            try {
                data = Gson().fromJson<List<MyLampModel>>(string, type)
            } catch (ex: Exception) {
            }
        }
        if (data != null && data.isNotEmpty()) {
            for (lamp in data) {
                var end_time = lamp.getEnd_time()
                // end_time is in seconds and is scaled to milliseconds. The same 1, 3, 7 and 15
                // day thresholds as openCalendar apply.
                var days = DateUtils.daysUntil(end_time.toLong() * 1000).toInt()
                if (days == 1 || days == 3 || days == 7 || days == 15) {
                    AlmanacNotifier.notifyGalmerioAddOil(context, lamp.getLamp_name(), days)
                }
            }
        }
    }

    override fun openWithUrl(context: Context, url: String) {
        LampManager.getInstance().openLamp(context, url ?: "");
    }

    override fun getHomeClass(): Class<*>? {
        return LampConfigActivity::class.java
    }

    override fun getCalendarClass(): Class<*> {
        return QiFuWidgetConfigActivity::class.java
    }

    override fun getResultClass(): Class<*>? {
        return CbgMyGoodsActivity::class.java
    }

    override fun getDetailClass(): Class<*>? {
        return BuddhaActivity::class.java
    }

    override fun getListClass(): Class<*> {
        return Lamp2ConfigActivity::class.java
    }

    override fun getSettingsClass(): Class<*>? {
        return CbgChoiceActivity::class.java
    }

    override fun getFateClass(): Class<*> {
        return MDMainActivity::class.java
    }

    /**
     * The callback parses the response body as JSON, reads its "data" field as a list of
     * MyLampModel and writes the list back to KvStore as JSON. Any parse failure, such as a
     * missing "data" key, is only printed, and the earlier cache stays as it was.
     */
    class MyLampCallback : StringCallback() {
        override fun onSuccess(response: HttpResponse<String>?) {
            try {
                val jsonObject = JSONObject(response?.data)
                val data = jsonObject.getString("data")
                val type: Type? = object : TypeToken<List<MyLampModel?>?>() {}.type
                var mylampModels = Gson().fromJson<List<MyLampModel>>(data, type)
                // Each success replaces the whole cached list instead of merging with it.
                KvStore.putValue("key_my_lamp", mylampModels.toJsonString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFinish() {

        }
    }

}
