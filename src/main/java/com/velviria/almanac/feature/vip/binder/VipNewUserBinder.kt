/*
 * Renders a new-user offer block whose margins and grid spacing come from its AdBlockModel, with
 * its children shown through a nested adapter and an optional JSON extension supplying title text
 * and an offer length. Child taps and taps on the block itself are forwarded to the page's ad item
 * click listener. On attach, the offer end is computed from the VIP service's creation time. A
 * one-second countdown then shows the remaining time and calls onTimerFinish when it runs out, and
 * detaching cancels it.
 */
package com.velviria.almanac.feature.vip.binder

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import app.func.ZeroArgFunction
import app.almanac.adapter.ViewBindingAdapter2
import app.util3.DensityUtils
import ad.block.binder.AdContentBinder
import account.VipManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.formatMillisAdjusted
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.databinding.VipBinderNewUserBinding
import java.io.Serializable
import java.util.Calendar
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel

/**
 * 新人福利
 */
class VipNewUserBinder(
    private val pageConfig: BCPageConfig,
    private val onTimerFinish: ZeroArgFunction<Unit>
) : ViewBindingAdapter2<AdBlockModel, VipBinderNewUserBinding>() {

    /**
     * One timer for this binder, shared by every holder it binds; starting a countdown cancels the
     * one before it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Parsed from the block's extend JSON; expire_date is a length in seconds counted from the VIP
     * service's createdAt.
     */
    data class ExtraData(
        val title: String?,
        val subtitle: String?,
        @SerializedName("expire_date")
        val expireDate: Long = 0
    ) : Serializable

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VipBinderNewUserBinding {
        return VipBinderNewUserBinding.inflate(inflater, parent, false).apply {
            // Built once per inflated binding; bindView later reaches it through binding.adapter
            // to hook up child clicks.
            val mAdapter = BaseMultiTypeAdapter().apply {
                register(AdContentModel::class.java, AdContentBinder())
            }
            adapter = mAdapter
        }
    }

    override fun bindView(
        binding: VipBinderNewUserBinding,
        data: AdBlockModel,
        holder: RecyclerHolder
    ) {
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(
                DensityUtils.dp2px(data.left),
                DensityUtils.dp2px(data.top),
                DensityUtils.dp2px(data.right),
                DensityUtils.dp2px(data.bottom)
            )
        }

        // Reuses the decoration at index 0 when one exists, so rebinding a recycled view updates
        // the spacing instead of stacking another GridDecoration.
        val itemDecoration =
            if (binding.rvBlock.itemDecorationCount > 0) binding.rvBlock.getItemDecorationAt(0) as GridDecoration else GridDecoration().also {
                binding.rvBlock.addItemDecoration(it)
            }
        itemDecoration.setSizeDp(
            data.blockHorizontalMargin.toFloat(),
            data.blockVerticalMargin.toFloat(),
        )

        binding.data = data
        // A null or empty extend, or JSON that Gson rejects, leaves extraData null, and then
        // onViewAttachedToWindow starts no countdown.
        binding.extraData = data.extend.takeUnless {
            it.isNullOrEmpty()
        }?.let {
            try {
                Gson().fromJson<ExtraData>(it, object : TypeToken<ExtraData>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

        binding.adapter?.setOnChildItemClick { position, childData ->
            pageConfig.adItemClickListener?.onItemClick(
                data,
                position,
                childData as AdContentModel
            )
        }

        // A tap on the block outside its children reports child position 0 with no child model.
        binding.root.setOnClick {
            pageConfig.adItemClickListener?.onItemClick(
                data,
                0,
                null
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        val binding = holder.binding as VipBinderNewUserBinding
        val extraData = binding.extraData ?: return

        // 开启倒计时
        val vipService = VipManager.instance.vipService.value
        vipService?.createdAt?.apply {
            parseCalendar(this, "yyyy-MM-dd HH:mm:ss")?.apply {
                val startTime = timeInMillis
                // For example, expireDate 86400 puts the end 86,400,000 ms after the creation
                // time.
                val expireTime = startTime + extraData.expireDate * 1_000L

                val startCalendar = Calendar.getInstance()
                val startCalendarTimeInMillis = startCalendar.timeInMillis

                // The countdown starts only while the current time lies between creation and end;
                // otherwise no timer runs and onTimerFinish is not called from here.
                if (expireTime > startCalendarTimeInMillis && startCalendarTimeInMillis >= startTime) {
                    timer?.cancel()

                    timer = Countdown(
                        binding,
                        this@VipNewUserBinder,
                        expireTime - startCalendarTimeInMillis
                    )
                    timer!!.start()
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
        // The field is not cleared, so a later attach recomputes the remaining time from the clock
        // and starts a fresh timer.
        timer?.cancel()
    }

    private class Countdown(
        private val binding: VipBinderNewUserBinding,
        private val binder: VipNewUserBinder,
        timer: Long
    ) : CountDownTimer(timer, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            binding.tvTick.text = buildString {
                // With more than one day left, whole days come first: 90,000,000 ms gives
                // 90,000,000 / 86,400,000 = 1, shown as 1天.
                if (millisUntilFinished > 24 * 3600_000L) {
                    append("${millisUntilFinished / (24 * 3600_000L)}天")
                }

                append(formatMillisAdjusted(millisUntilFinished - 24 * 3600_000L, "HH:mm:ss"))
            }
        }

        override fun onFinish() {
            binder.onTimerFinish.invoke()
        }
    }

}
