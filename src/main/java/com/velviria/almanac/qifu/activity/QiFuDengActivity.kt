package com.velviria.almanac.qifu.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lamp.LampApi
import callback.ResponseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.base.util.GongPinHelper
import com.velviria.almanac.qifu.R
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.user_lib.entity.GongPinData
import galmerio.model.MyLampModel
import org.json.JSONObject
import user.UserManager

/**
 * The prayer hub's lamp offering: the user's lamps still burning, from the lamp server; the one tapped is set on the
 * altar, and the hub hears result 100 (offering changed).
 */
class QiFuDengActivity : AppCompatActivity() {
    private val lamps = mutableListOf<MyLampModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qifu_activity_deng)
        val list = findViewById<ListView>(R.id.qifu_deng_list)
        val empty = findViewById<TextView>(R.id.qifu_deng_empty)
        list.setOnItemClickListener { _, _, position, _ -> offer(lamps[position]) }
        LampApi.loadUserList(UserManager.getInstance().getUserId(), object : StringCallback() {
            override fun onSuccess(response: Response<String>) {
                if (isFinishing) return
                val data = JSONObject(response.body() ?: "{}").optJSONArray("data")?.toString() ?: "[]"
                val all: List<MyLampModel> = Gson().fromJson(data, object : TypeToken<List<MyLampModel>>() {}.type)
                val now = System.currentTimeMillis() / 1000
                lamps.clear()
                lamps.addAll(all.filter { (it.end_time?.toLongOrNull() ?: 0) > now })
                list.adapter = ArrayAdapter(this@QiFuDengActivity, android.R.layout.simple_list_item_1, lamps.map { it.lamp_name })
                empty.visibility = if (lamps.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun offer(lamp: MyLampModel) {
        // the lamp server gives the end time in seconds; the altar takes milliseconds
        val until = ((lamp.end_time?.toLongOrNull() ?: 0) * 1000).toString()
        GongPinHelper.requestGongPin("lamp", lamp.lamp_id ?: "", lamp.list_id, lamp.lamp_name, lamp.image ?: "", until,
            object : ResponseCallback<GongPinData>() {
                override fun onSuccess(response: Response<GongPinData>) {
                    setResult(100)
                    finish()
                }

                override fun onError(response: Response<GongPinData>) {
                    super.onError(response)
                    ToastUtils.show(this@QiFuDengActivity, getString(R.string.qifu_gongpin_failed))
                }
            })
    }
}
