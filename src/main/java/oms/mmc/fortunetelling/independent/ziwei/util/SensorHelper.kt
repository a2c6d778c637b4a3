package oms.mmc.fortunetelling.independent.ziwei.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import com.velviria.almanac.utils.Utils
import kotlin.math.sqrt

/** The device's motion while a chart page is open: the accelerometer's strength, handed to the listener on the given looper. */
class SensorHelper private constructor() : SensorEventListener {

    interface SensorListener {
        fun onValueChanged(value: Double)
    }

    private var listener: SensorListener? = null
    private var started = false

    private val sensorManager: SensorManager?
        get() = Utils.getContext()?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    fun setListener(listener: SensorListener?) {
        this.listener = listener
    }

    fun start(looper: Looper) {
        if (started) return
        val manager = sensorManager ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        started = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, Handler(looper))
    }

    fun stop() {
        if (!started) return
        started = false
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val v = event.values
        listener?.onValueChanged(sqrt((v[0] * v[0] + v[1] * v[1] + v[2] * v[2]).toDouble()))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        private val shared by lazy { SensorHelper() }

        @JvmStatic
        fun getInstance(): SensorHelper = shared
    }
}
