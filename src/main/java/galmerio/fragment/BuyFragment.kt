/*
 * Shows the lamp catalogue as a vertical list whose rows each hold three lamps. initViews gives
 * the adapter the shared rows list before any data exists, opens a lamp's detail if one was passed
 * in, then requests the catalogue. The reply callback parses the lamps, regroups them into rows in
 * that same list and tells the adapter to redraw.
 */
package galmerio.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.lamp.LampApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response as HttpResponse
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.qifu.databinding.MdBuyFragmentBinding
import galmerio.activity.SuperLampDetailActivity
import galmerio.adapter.BuyLampAdapter
import galmerio.model.LampModel
import oms.mmc.util.ActivityUtil
import org.json.JSONObject

/**
 * 请灯阁: the lamp catalogue, three lamps a row (a short last row is filled with empty slots, which the
 * row adapter hides). Opened with a lamp id, it opens that lamp's detail at once.
 */
class BuyFragment : BaseBindingFragment<MdBuyFragmentBinding>() {

    /**
     * The adapter keeps this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    private val rows: MutableList<List<LampModel>> = mutableListOf()
    private var adapter: BuyLampAdapter? = null

    override fun initViews() {
        adapter = BuyLampAdapter(activity, rows)
        viewBinding.recycleView.layoutManager = LinearLayoutManager(activity)
        viewBinding.recycleView.adapter = adapter
        val lampId = arguments?.getString("lampId")
        if (!lampId.isNullOrEmpty()) {
            // The detail page opens before the catalogue loads; the list still loads beneath it.
            SuperLampDetailActivity.launch(activity, lampId, null, null)
        }
        loadLamps()
    }

    private fun loadLamps() {
        LampApi.loadLampList(object : StringCallback() {
            override fun onSuccess(response: HttpResponse<String>?) {
                // A reply that arrives after the activity has finished is dropped.
                if (ActivityUtil.isActivityFinished(activity)) return
                try {
                    // A null body becomes an empty string, which JSONObject rejects, so it lands
                    // in the catch.
                    val data = JSONObject(response?.body() ?: "").getString("data")
                    val lamps: List<LampModel> = Gson().fromJson(data, object : TypeToken<List<LampModel>>() {}.type)
                    rows.clear()
                    // Seven lamps, for example, chunk into rows of 3, 3 and 1, and the last row
                    // gets two blank LampModel slots.
                    lamps.chunked(3).forEach { row -> rows.add(row + List(3 - row.size) { LampModel() }) }
                    adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    // rows is cleared only after parsing succeeds, so a bad reply keeps the
                    // earlier rows on screen.
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun getInstance(lampId: String?) = BuyFragment().apply { arguments = bundleOf("lampId" to lampId) }
    }
}
