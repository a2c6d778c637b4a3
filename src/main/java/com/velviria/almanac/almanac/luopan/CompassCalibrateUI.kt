/*
 * Runs a five-second calibration progress screen. onCreate binds the layout, sets the action bar
 * title and back button, and starts a CountDownTimer that rewrites the progress text about every
 * 300 ms. When the timer completes, it shows the finish text and makes the finish button visible.
 * The timer is kept in a field so onDestroy can cancel it, and the Launcher companion opens the
 * screen from any Context.
 */
package com.velviria.almanac.almanac.luopan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.velviria.almanac.activity.ThemeActionbarUI
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityLuopanCalibrateBinding
import com.velviria.almanac.expansion.setOnClick
import analytics2.AnalyticsEvents

class CompassCalibrateUI : ThemeActionbarUI() {
    private var countDownTimer: CountDownTimer? = null

    private lateinit var viewBinding: AlcActivityLuopanCalibrateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alc_activity_luopan_calibrate)
        setDayStatus()
        // The binding attaches to the contentView view inside the layout set just above, so
        // setContentView must run first.
        viewBinding = AlcActivityLuopanCalibrateBinding.bind(findViewById(R.id.contentView))
        titleHelper?.run {
            setBackButton(true, 0)
            setTitle(true, getString(R.string.almanac_luopan_calibrate))
        }
        viewBinding.btnFinish.setOnClick { finish() }
        countDownTimer =
            object : CountDownTimer(5000, 300) {
                override fun onTick(millisUntilFinished: Long) {
                    // Dividing by a Double keeps the fraction from truncating to zero. For
                    // example, 3500 ms left gives (1 - 0.7) * 100 = 30, shown as "30%".
                    viewBinding.tvProgress.text = String.format(
                        getString(R.string.almanac_compass_calibrating),
                        ((1 - millisUntilFinished / 5000.toDouble()) * 100).toInt().toString() + "%"
                    )
                }

                override fun onFinish() {
                    viewBinding.tvProgress.text =
                        getString(R.string.almanac_compass_calibrate_finish)
                    // The finish button is made visible here, once the countdown ends.
                    viewBinding.btnFinish.visibility = View.VISIBLE
                }
            }.start()
        AnalyticsEvents.onEvent(this, "V550_luopan_jiaozhun")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any later onTick or onFinish from writing to views after the screen is
        // gone.
        countDownTimer?.cancel()
    }

    companion object Launcher {
        fun start(context: Context) {
            Intent(context, CompassCalibrateUI::class.java).run {
                context.startActivity(this)
            }
        }
    }
}
