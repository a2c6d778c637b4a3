/*
 * Shows the user's own lamps in a list. Loading runs as a chain: the lamp catalogue is fetched
 * first, then the user's lamps behind a loading dialog, and then, for qualifying users, a list of
 * names that is matched to each lamp by list id. The callbacks share the `lampModels` list and the
 * `adapter`. If the user has no lamps, the empty text is shown, the lamp count is stored as "0"
 * and the host activity is finished. A local broadcast re-runs only the final names step.
 */
package com.velviria.almanac.qifu.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.QifuMyLampAdapter
import app.lamp.LampApi
import com.lzy.okgo.callback.StringCallback
import java.util.ArrayList
import java.util.Collections
import user.UserManager
import galmerio.LampManager
import galmerio.model.LampModel
import galmerio.model.MyLampModel
import galmerio.view.LoadingDialog
import org.json.JSONArray
import org.json.JSONObject
import com.lzy.okgo.model.Response
import oms.mmc.util.ActivityUtil
import pc.AppConfig
import pc.CbgRequests

class QifuMyDengFragment : Fragment() {
    var adapter: QifuMyLampAdapter? = null
    /**
     * The user's lamps, cleared and refilled by every `loadMyLamp` reply. The names list built in
     * `daxianList` is index-aligned with this list.
     */
    val lampModels: MutableList<MyLampModel> = mutableListOf()
    /**
     * Handed to the adapter once at construction. Nothing in this file adds to it.
     */
    val myLamps: MutableList<LampModel> = mutableListOf()
    var updateBroadcast: UpdateBroadcast? = null
    var mView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is registered in `onCreate` and unregistered in `onDestroy`, so it lives as
        // long as the fragment, not its view.
        updateBroadcast = UpdateBroadcast()
        val filter = IntentFilter().apply {
            addAction("qifutai_daxian_update")
        }

        // API 26+ 使用带 flag 的注册方式，注册为非导出接收器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().registerReceiver(updateBroadcast, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(updateBroadcast, filter)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.qifu_md_my_fragment, container, false)
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(updateBroadcast)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // The adapter stays null if the fragment has no activity. Later steps check for null
        // before they use it.
        adapter = activity?.let { QifuMyLampAdapter(it, lampModels, myLamps) }
        requireView().findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@QifuMyDengFragment.adapter
        }
        // Starts the chain: catalogue, then the user's lamps, then the names.
        loadLamp()
    }

    fun loadLamp() {
        LampApi.loadLampList(object : StringCallback() {
            override fun onSuccess(response: Response<String?>) {
                // Replies that arrive after the activity is destroyed are dropped, so the chain
                // stops there.
                if (ActivityUtil.isActivityDestroyed(activity)) {
                    return
                }
                var lamps = mutableListOf<LampModel>()
                try {
                    // The lamp server's reply holds the catalogue under "data".
                    val result = response.body()
                    val resultObj = JSONObject(result)
                    val content = resultObj.getString("data")
                    val type = object : TypeToken<List<LampModel?>?>() {}.type
                    // If the body or "data" fails to parse, the catch below swallows the error and
                    // `loadMyLamp` never runs, so no dialog or list appears.
                    lamps = Gson().fromJson(content, type)
                    loadMyLamp(lamps)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(response: Response<String?>) {
                super.onError(response)
                // An error reply is handed to `onSuccess` and parsed the same way. If its body has
                // no "data", parsing throws and the chain ends silently.
                onSuccess(response)
            }
        })
    }

    private fun loadMyLamp(lampList: List<LampModel>) {
        // The dialog is dismissed both in onSuccess and in onFinish. The early return below
        // skips the first dismissal.
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.showLoading()
        LampApi.loadUserList(UserManager.getInstance().getUserId(), object : StringCallback() {
            override fun onSuccess(response: Response<String?>) {
                if (ActivityUtil.isActivityDestroyed(activity)) {
                    return
                }
                // The dialog is closed before parsing, so a parse failure still leaves no dialog
                // on screen.
                loadingDialog.dismissLoading()
                try {
                    val result = response.body()
                    val resultObj = JSONObject(result)
                    val content = resultObj.getString("data")
                    // The list is cleared before parsing. If `fromJson` then throws, the list
                    // stays empty and the adapter is not notified.
                    lampModels.clear()
                    val type = object : TypeToken<List<MyLampModel?>?>() {}
                    val myLampModels: MutableList<MyLampModel>? = Gson().fromJson(content, type.type)
                    if (myLampModels != null && myLampModels.size > 0) {
                        // The server order is reversed for display. For example, [A, B, C] is
                        // shown as C, B, A.
                        Collections.reverse(myLampModels)
                        lampModels.addAll(myLampModels)
                    }
                    if (adapter != null) {
                        // The adapter receives the catalogue together with the user's lamps.
                        adapter!!.setMyLampModels(lampModels, lampList)
                        adapter!!.notifyDataSetChanged()
                    }

                    if (lampModels.size == 0) {
                        getView()!!.findViewById<View>(R.id.tv_empty).visibility = View.VISIBLE
                        LampManager.getInstance().setMyLampCount(context, "0")
                        val activity = activity
                        // With no lamps, the host activity is closed right after the empty text is
                        // shown.
                        activity?.finish()
                    } else {
                        getView()!!.findViewById<View>(R.id.tv_empty).visibility = View.GONE
                        // Reading this property sends the names request. Nothing else happens
                        // here.
                        daxianList
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismissLoading()
            }
        })
    }

    /**
     * A getter with a side effect. The request is sent only for a lifetime member (level "2000"), at least
     * one lamp, a non-null adapter and a logged-in user.
     */
    private val daxianList: Unit
        get() {
            val mdsid = AppConfig.getInstance(context).getVipLevel()
            // 仅在 mdsid 为 "2000"、有灯且已登录时请求大仙名称
            if (mdsid != "2000") return
            if (lampModels.size == 0) return
            // This is the same test as `adapter == null`.
            if (adapter.let { it == null }) return
            if (!UserManager.getInstance().isLogin()) return

            CbgRequests.requestDaxianList(object : StringCallback() {
                override fun onSuccess(response: Response<String?>) {
                    try {
                        val result = response.body()
                        val jsonObject = JSONObject(result)
                        val status = jsonObject.getInt("status")
                        // Any status other than 1 leaves the current names in the adapter
                        // unchanged.
                        if (status != 1) {
                            return
                        }
                        val content = jsonObject.getString("content")
                        val jsonArray = JSONArray(content)
                        val list: MutableList<LampListEntry> = ArrayList()
                        for (i in 0 until jsonArray.length()) {
                            val entry = jsonArray.getJSONObject(i)
                            val listId = entry.getString("list_id")
                            val name = entry.getString("name")
                            list.add(LampListEntry(listId, name))
                        }
                        if (list.size > 0) {
                            val daxianlist: MutableList<String> = ArrayList()
                            // For each lamp, the first entry with the same list id supplies its
                            // name, and an empty string is used if there is no match. For example,
                            // lamps with ids [5, 9] and entries [(9, "X")] give ["", "X"].
                            for (i in lampModels.indices) {
                                val mylampModel = lampModels[i]
                                var name = ""
                                for (j in list.indices) {
                                    val listEntry = list[j]
                                    if (mylampModel.getList_id() == listEntry.getListId()) {
                                        name = listEntry.getName()
                                        break
                                    }
                                }
                                daxianlist.add(name)
                            }
                            // The new names replace the adapter's previous list, and the adapter
                            // redraws.
                            adapter!!.setNameList(daxianlist)
                            adapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }

    inner class UpdateBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the names request is re-run. The lamp lists are not reloaded.
            daxianList
        }
    }

    /**
     * Holds one (list id, name) pair from the names reply.
     */
    inner class LampListEntry constructor(private val listId: String, private val name: String) {

        fun getListId(): String {
            return listId
        }

        fun getName(): String {
            return name
        }
    }
}
