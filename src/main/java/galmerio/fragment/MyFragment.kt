/*
 * Lists the current user's lamps and keeps that list up to date. initViews registers with
 * EventBus, shows a loading dialog and starts loadMyLamp. The qifutai_daxian_update broadcast and
 * an MDPayEvent with isPay set both run loadMyLamp again. mLampModels is shared with MyLampAdapter
 * and refilled in place before notifyDataSetChanged. onDestroy undoes the registrations made in
 * initViews and onCreate.
 */
package galmerio.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.qifu.databinding.MdMyFragmentBinding
import de.greenrobot.event.EventBus
import galmerio.adapter.MyLampAdapter
import galmerio.event.MDPayEvent
import galmerio.model.MyLampModel
import oms.mmc.util.ActivityUtil
import oms.mmc.util.ReceiverUtils
import org.json.JSONObject
import user.UserManager
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response as HttpResponse
import app.lamp.LampApi

/**
 * 我的
 */
class MyFragment : BaseBindingFragment<MdMyFragmentBinding>() {

    private var adapter: MyLampAdapter? = null
    /**
     * The adapter holds this same list object, so the list is mutated in place rather than
     * replaced.
     */
    private val mLampModels: MutableList<MyLampModel> = mutableListOf()

    override fun initViews() {
        EventBus.getDefault().register(this)

        showLoadingDialog()

        adapter = MyLampAdapter(activity, mLampModels)
        viewBinding.recycleView.layoutManager = LinearLayoutManager(activity)
        viewBinding.recycleView.adapter = adapter

        // 查询我的满灯
        loadMyLamp()
    }

    fun loadMyLamp() {
        // The user id is sent as the token.
        val token = UserManager.getInstance().getUserId()
        LampApi.loadUserList(token, object : StringCallback() {
            override fun onSuccess(t: HttpResponse<String?>?) {
                // Skips parsing when the host activity is finished, so the views are not touched
                // after it ends.
                if (ActivityUtil.isActivityFinished(activity)) {
                    return
                }

                try {
                    val resultStr = t?.body() ?: ""
                    val jsonObject = JSONObject(resultStr)
                    // getString throws if data is absent or the body is not JSON; the outer catch
                    // then only prints the trace, and the current list stays as it was.
                    val data = jsonObject.getString("data")

                    // A Gson failure is swallowed and leaves objs null, which clears the list and
                    // shows the empty view.
                    var objs: Any? = null
                    if (data != null && data.isNotEmpty()) {
                        try {
                            val type = object : TypeToken<List<MyLampModel>>() {}.type
                            //String To 对象
                            objs = Gson().fromJson(data, type)
                        } catch (e: java.lang.Exception) {
                        }
                    }

                    val list = objs

                    // 最新供灯在第一排
                    val result = list as List<MyLampModel>?
                    mLampModels.clear()
                    // The order is reversed for display, so a response of [A, B, C] is shown as C,
                    // B, A.
                    result?.let {
                        if (it.isNotEmpty()) {
                            // 最新的灯在第一位
                            mLampModels.addAll(it.reversed())
                        }
                    }

                    adapter?.notifyDataSetChanged()

                    // The empty view shows only when no lamp remains after the parse.
                    viewBinding.tvEmpty.visibility = if (mLampModels.size == 0) View.VISIBLE else View.GONE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // Runs once the request ends; reloads started by the broadcast or by the payment event
            // never show the loading dialog but still dismiss it here.
            override fun onFinish() {
                super.onFinish()
                dismissLoadingDialog()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction("qifutai_daxian_update")
        // Registered in onCreate, before initViews runs, and removed in onDestroy through the same
        // activity.
        ReceiverUtils.registerReceiver(
            activity,
            updateBroadcast,
            filter,
            false
        )
    }

    private var updateBroadcast = object :
        BroadcastReceiver() {
        // Each update broadcast triggers a full reload of the list.
        override fun onReceive(context: Context?, intent: Intent?) {
            loadMyLamp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both registrations are removed here so that later events and broadcasts no longer call
        // loadMyLamp on this fragment.
        EventBus.getDefault().unregister(this)
        activity?.unregisterReceiver(updateBroadcast)
    }

    /**
     * 支付之后，刷新我的满灯集合
     */
    fun onEventMainThread(e: MDPayEvent) {
        // EventBus 2 delivers this on the main thread because of the method name; events with
        // isPay false are ignored.
        if (e.isPay) {
            loadMyLamp()
        }
    }

}
