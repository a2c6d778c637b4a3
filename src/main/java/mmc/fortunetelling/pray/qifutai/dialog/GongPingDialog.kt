package mmc.fortunetelling.pray.qifutai.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.util.QifuDatabase
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.BuddhaHelper

/**
 * The god page's offering picker: the offerings of one kind (the id grid the page builds, rows of one or three), each
 * with its name and its price in coins. A tap offers it to the god through the prayer server (coins spent when it
 * has a price) and puts it on the god's altar; the listener then hears 2 when the god now has all of today's
 * offering (flowers, fruit and incense), else 1, with the offering's id.
 */
class GongPingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    interface GongPingListener {
        fun onGongPingSuccess(godid: Int, gongpingid: Int)
    }

    private var gongPings: Array<Array<Int?>> = emptyArray()
    private var type = 0
    private var god: UserGod? = null
    private var listener: GongPingListener? = null

    fun setData(gongPings: Array<Array<Int?>>?, type: Int, god: UserGod?) {
        this.gongPings = gongPings ?: emptyArray()
        this.type = type
        this.god = god
    }

    fun setGongPingListener(listener: GongPingListener?) {
        this.listener = listener
    }

    fun initView() {
        setContentView(R.layout.lingji_qifu_gongping_dialog)
        findViewById<Button>(R.id.qifu_gongping_close).setOnClickListener { dismiss() }
        val grid = findViewById<LinearLayout>(R.id.qifu_gongping_grid)
        grid.removeAllViews()
        for (row in gongPings) {
            val line = LinearLayout(context)
            line.orientation = LinearLayout.HORIZONTAL
            for (id in row) {
                val cell = TextView(context)
                cell.gravity = Gravity.CENTER
                cell.setPadding(8, 16, 8, 16)
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                if (id != null) {
                    val gongPing = QifuDatabase.queryGongPingById(id)
                    val score = gongPing.score ?: 0
                    cell.text = if (score > 0) "${gongPing.name}\n$score" else gongPing.name
                    cell.setOnClickListener { offer(id) }
                }
                line.addView(cell, params)
            }
            grid.addView(line)
        }
    }

    private fun offer(id: Int) {
        val userGod = god ?: return
        val gongPing = QifuDatabase.queryGongPingById(id)
        val score = gongPing.score ?: 0
        val prop = BuddhaPropData(
            id = id, type = (gongPing.type ?: type).toString(), subclassification = gongPing.subclassification,
            name = gongPing.name, score = score, grant_score_num = (gongPing.grant_fude_num ?: 0).toString()
        )
        val answer: (Boolean, Boolean, Int, Int, String?) -> Unit = { success, isUpdate, _, _, message ->
            if (!success) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else {
                if (score > 0) BuddhaHelper.addLocalScore(-score)
                BuddhaDataManage.addPropGodToDB(context, prop, gongPing.type ?: type, id, userGod, isUpdate) {
                    listener?.onGongPingSuccess(if (BuddhaHelper.isOffered(userGod)) 2 else 1, id)
                    dismiss()
                }
            }
        }
        if (score > 0) {
            BuddhaDataManage.offerBuddhaPropScoreStatic(prop, userGod, answer)
        } else {
            BuddhaDataManage.offerBuddhaPropStatic(prop, userGod, answer)
        }
    }
}
