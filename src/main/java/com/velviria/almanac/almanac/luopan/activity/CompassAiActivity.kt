/*
 * Shows a compass that turns with the device's orientation sensor, and a list of parsed compass
 * readings. The launching intent carries the compass as JSON in its "Data" extra; Gson parses it,
 * and the result goes to the view model, which then loads the parse data. Later compass changes
 * arrive through a broadcast receiver. Each sensor update sends the azimuth to the view model,
 * tilts the compass view and fills four direction labels. A payment broadcast for the "vip" module
 * rebinds every list row.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsEvents
import app.almanac.adapter.ViewBindingAdapter2
import app.nav.ModuleRouter
import account.VipManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.bean.CompassParseData
import com.velviria.almanac.almanac.databinding.AlmanacActivityCompassAiBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassInfoBinding
import com.velviria.almanac.almanac.luopan.vm.CompassAiVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.system.CityResultLauncher
import oms.mmc.fast.multitype.RAdapter
import kotlin.math.sin

class CompassAiActivity : BindingBaseUI<AlmanacActivityCompassAiBinding>() {

    companion object {
        /**
         * Returns without starting anything when the JSON is null or empty, so the screen is only
         * opened with data to parse.
         */
        fun start(context: Context, paramsJson: String?) {
            if (paramsJson.isNullOrEmpty()) {
                return
            }
            Intent(context, CompassAiActivity::class.java).apply {
                putExtra("Data", paramsJson)
            }.also {
                context.startActivity(it)
            }
        }
    }

    private val viewModel: CompassAiVm by viewModels()

    private val compassSensorManager by lazy {
        CompassSensorManager(this)
    }

    private val permissionLauncher by lazy {
        CityResultLauncher(this)
    }

    init {
        // Create the launcher once the activity is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Reading the lazy property is what builds the launcher here; without this line it
                // would first be built on the screenshot click.
                permissionLauncher
            }
        })
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V550_luopan_ai")
        val vCompassView = viewBinding.vCompassView
        // Touch and scale handling are off; the view's orientation comes from the sensor listener
        // below.
        vCompassView.setIsNeedHandleTouchEvent(false)
        vCompassView.setIsNeedHandleScaleEvent(false)
        vCompassView.setOpenBaseLine(true)

        // Sizes are not known until layout has run, so the listener applies them once the view has
        // a width.
        vCompassView.viewTreeObserver.addOnGlobalLayoutListener(CompassLayoutListener(vCompassView, this))

        viewModel.currentCompassBitmap.observe(this) {
            viewBinding.vCompassView.setCompassBitmap(it, R.drawable.default_image_circle, false)
            // Reapplied after every bitmap change, with the same value the layout listener sets.
            viewBinding.vCompassView.setCompassScale(1.2750001f)
        }

        BroadcastManager.registerCompassReceiver(this) {
            viewModel.onPickerCompassChange(it)
        }
        // Only orders whose module name is "vip" trigger a refresh; rebinding re-runs bindView,
        // which reads VipManager.isVip() again.
        BroadcastManager.registerPaySuccessReceiver(this) { order ->
            if (order.payModule?.name == "vip") {
                viewBinding.adapter?.run {
                    notifyItemRangeChanged(0, itemCount)
                }
            }
        }

        // Roll and pitch come in degrees and are stored as sines, e.g. a roll of 30 gives sin(π/6)
        // = 0.5.
        compassSensorManager.setOrientationListener { azimuth, pitch, roll ->
            // 手机入射角（弧度）--- sin
            val mInc = doubleArrayOf(
                sin(Math.toRadians(roll.toDouble())),  // left - right
                sin(Math.toRadians(pitch.toDouble())) // 俯仰角
            )
            viewModel.onDegreeChange(azimuth)
            viewBinding.vCompassView.setOrientation(azimuth, mInc)
            // The second argument picks one of four texts, 0 to 3, one per label.
            viewBinding.tvChaoXiang.text = viewModel.getDirectionText(azimuth, 0)
            viewBinding.tvZuoXiang.text = viewModel.getDirectionText(azimuth, 1)
            viewBinding.tvGuaXiang.text = viewModel.getDirectionText(azimuth, 2)
            viewBinding.tvBaGua.text = viewModel.getDirectionText(azimuth, 3)
        }

        val json = intent.getStringExtra("Data")
        // Any parse failure or missing extra yields null. In that case the view model is neither
        // given a compass nor asked to load parse data.
        val compass: Compass? = try {
            if (!json.isNullOrEmpty()) {
                Gson().fromJson<Compass>(json, object : TypeToken<Compass>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        if (null != compass) {
            viewModel.onPickerCompassChange(compass)
            viewModel.loadCompassParseData()
        }
    }

    override fun initBinding(binding: AlmanacActivityCompassAiBinding) {
        binding.vm = viewModel
        // The adapter lives on the binding, which is where the pay-success receiver reads it back
        // to refresh the rows.
        binding.adapter = RAdapter().apply {
            register(CompassParseData::class.java, CompassInfoAdapter())
        }
        binding.titleBar.setLeftIconClick {
            finish()
        }
        binding.vCompassChange.onClick {
            CompassSkinActivity.start(it.context)
        }
        binding.vCompassScreenshot.onClick {
            viewModel.savePicture(permissionLauncher, binding.stateView)
        }
    }

    private class CompassInfoAdapter : ViewBindingAdapter2<CompassParseData, AlmanacItemCompassInfoBinding>() {

        override fun createBinding(
            inflater: LayoutInflater, parent: ViewGroup
        ): AlmanacItemCompassInfoBinding {
            return AlmanacItemCompassInfoBinding.inflate(inflater, parent, false)
        }

        override fun bindView(
            binding: AlmanacItemCompassInfoBinding, item: CompassParseData, holder: RecyclerHolder
        ) {
            binding.data = item
            // False only when the item's flag is 1 and the user is not a member, e.g. a flag of 0
            // gives true for any user.
            binding.isVip = item.isVip() != 1 || VipManager.isVip()
            // The lock button opens the membership intro page through ModuleRouter.
            binding.btnLock.onClick {
                openMembership(it)
            }
        }

        private fun openMembership(it: View) {
            ModuleRouter.openVipIntro(it.context)
        }
    }

}
