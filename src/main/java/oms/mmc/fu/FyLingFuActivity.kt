/*
 * Chooses between a catalogue of kind-7 charms and one charm's page in onCreate, from the intent's
 * extras. A tap in the catalogue reopens this activity with the row's position as the charm id, so
 * a position in fy_lingfu_names is also a charm's id and its index into fy_lingfu_products. On a
 * charm's page the buy button starts a store payment. On success, onActivityResult stores a newly
 * bought copy through LingFuProvider and rewrites the days-left text. charmId, set in onCreate, is
 * the state that pay and the payment result share.
 */
package oms.mmc.fu

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.pay.PayHelper
import oms.mmc.fu.module.bean.LingFu
import provider.LingFuProvider
import java.util.UUID

/**
 * The charms (大德灵符, type 7): without a charm named, their catalogue; with one ("ext_data" type, "ext_data_1" id),
 * that charm's page, where it is bought (请符) through the store. A paid charm joins the user's charms. It is the
 * charms module's blessing pavilion (DadeMainService's home page).
 */
class FyLingFuActivity : FyBaseActivity() {
    /**
     * This is -1 until onCreate reads it. pay and the success handler index the names and products
     * arrays with it, and the buy button that leads to them is wired only on the page, after
     * onCreate has checked the id lies within the names.
     */
    private var charmId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fy_activity_lingfu)
        val names = resources.getStringArray(R.array.fy_lingfu_names)
        charmId = extra("ext_data_1")
        val list = findViewById<ListView>(R.id.fy_lingfu_list)
        val page = findViewById<View>(R.id.fy_lingfu_page)
        // Both extras must match. A kind other than 7, a missing id (-1), or an id past the names
        // (as 12 with ten names) falls back to the catalogue.
        if (extra("ext_data") == TYPE && charmId in names.indices) {
            list.visibility = View.GONE
            findViewById<TextView>(R.id.fy_lingfu_name).text = names[charmId]
            // The held copy is the one whose fuId equals the opener's "myLingFuId". With no such
            // extra or no match, held is null and the page says the charm is not held.
            val held = LingFuProvider.from(this).getAll().firstOrNull { it.fuId == intent.getStringExtra("myLingFuId") }
            val state = findViewById<TextView>(R.id.fy_lingfu_state)
            state.text = if (held != null && !LingFu.isExpired(held)) {
                // ceil rounds a part day up: 14.2 days left shows as 15, and a copy with under a
                // day left shows 1.
                getString(R.string.fy_lingfu_days_left, kotlin.math.ceil(LingFu.getInvalidDayFromToday(held)).toInt())
            } else getString(R.string.fy_lingfu_not_held)
            findViewById<Button>(R.id.fy_lingfu_buy).setOnClickListener { pay() }
        } else {
            page.visibility = View.GONE
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
            // The row position becomes the charm id of the page opened.
            list.setOnItemClickListener { _, _, position, _ ->
                startActivity(Intent(this, FyLingFuActivity::class.java).putExtra("ext_data", TYPE).putExtra("ext_data_1", position))
            }
        }
    }

    /** A number the opener put as a number or as text (the charm notice puts text); -1 when absent. */
    @Suppress("DEPRECATION")
    private fun extra(key: String): Int = intent.extras?.get(key)?.toString()?.toIntOrNull() ?: -1

    private fun pay() {
        val product = PayParams.Products()
        product.id = resources.getStringArray(R.array.fy_lingfu_products)[charmId]
        // The order carries one product and a fresh RecordModel, under the same app id that
        // FyAppConfig gives.
        PayHelper.startPay(this, PayParams.genPayParams(this, "10242", "dade", "user", RecordModel(), listOf(product)))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayHelper.handlePayResult(requestCode, resultCode, data, object : PayHelper.PayCallback {
            override fun onSuccess(userID: String) {
                val names = resources.getStringArray(R.array.fy_lingfu_names)
                // Each purchase makes a new copy with a random UUID as its fuId rather than
                // updating the held one.
                val fu = LingFu(TYPE, charmId, UUID.randomUUID().toString(), names[charmId])
                // setQingfu starts the 15-day span now. The text set just below shows 15, since
                // the days left are just under 15.0 and ceil lifts them back.
                fu.setQingfu(System.currentTimeMillis())
                LingFuProvider.from(this@FyLingFuActivity).add(fu)
                findViewById<TextView>(R.id.fy_lingfu_state).text =
                    getString(R.string.fy_lingfu_days_left, kotlin.math.ceil(LingFu.getInvalidDayFromToday(fu)).toInt())
            }

            // A failed payment leaves the page's text as it was.
            override fun onFail() {}
        })
    }

    companion object {
        /**
         * 7 also sizes FuResources' array of description arrays.
         */
        const val TYPE = 7
    }
}
