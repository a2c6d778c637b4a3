/*
 * Shows details for the type passed in the "TYPE" extra: it binds a view model and a list adapter
 * to the layout, starts the light animation, and asks the view model to load data for that type.
 * The selected item lives in the view model's mCurBean. A list click writes to mCurBean, and its
 * observer pushes the value back into the adapter and scrolls the list, so selection always goes
 * through the view model. A retry on the load view, or a new intent, shows the loading state and
 * reloads with the current type.
 */
package com.velviria.almanac.feature.garratix.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.FullUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.GarratixUiGodDetailsBinding
import com.velviria.almanac.feature.garratix.adapter.GarraTixGodAdapter
import com.velviria.almanac.feature.garratix.vm.GarraTixGodDetailsVm

/**
 * 观音灵签：关于签神类型的详情
 */
class GarraTixGodDetailsActivity : FullUI() {
    companion object {
        /**
         * Puts type under "TYPE", which onCreate and onNewIntent read back; a context that is not
         * an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added.
         */
        fun start(context: Context, type: String?) {
            val intent = Intent(context, GarraTixGodDetailsActivity::class.java)
            intent.putExtra("TYPE", type)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var dataBinding: GarratixUiGodDetailsBinding
    /**
     * Kept as a field so retry clicks reload the latest type, including one replaced by
     * onNewIntent.
     */
    private var type: String? = null
    private val godDetailsVm by viewModels<GarraTixGodDetailsVm>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = GarratixUiGodDetailsBinding.inflate(layoutInflater)
        dataBinding.let {
            setContentView(it.root)
            setNightStatus()

            type = intent.getStringExtra("TYPE")

            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            it.lifecycleOwner = this
            it.vm = godDetailsVm
            val gAdapter = GarraTixGodAdapter()
            it.godsAdapter = gAdapter

            it.vTitleBar.setLeftIconClick { finish() }
            it.vTitleBar.setRightMenuClick { view ->
                MyGarraTixActivity.start(view.context)
            }

            it.vLoadView.setOnRetryClickListener { _ ->
                it.vLoadView.showLoading("")
                godDetailsVm.loadData(type)
            }

            // 灵签光效动画
            godDetailsVm.doLightAnim(it.ivLight)

            // 抽签动画
            it.btnShake.setOnClick { _ ->
                godDetailsVm.doSignAnim(it.ivAnimQt, it.blockGarraTix, it.blockShakeTips)
            }

            gAdapter.setItemClick { item, _ ->
                godDetailsVm.mCurBean.value = item
            }

            // 添加观察者
            godDetailsVm.mCurBean.observe(this) {
                gAdapter.selectGod = it
                gAdapter.notifyDataSetChanged()
                // A negative index such as -1 is clamped to 0, so the list scrolls to the top
                // instead.
                dataBinding.rvGods.scrollToPosition(Math.max(0, gAdapter.indexOf(it!!)))
            }
        }

        // 加载数据
        godDetailsVm.loadData(type)

    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored type, so later retries also use the new one.
        type = intent?.getStringExtra("TYPE")
        dataBinding.vLoadView.showLoading("")
        godDetailsVm.loadData(type)
    }

}
