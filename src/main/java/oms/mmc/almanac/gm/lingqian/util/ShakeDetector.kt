/*
 * Turns accelerometer readings into shake callbacks. start registers this object for accelerometer
 * events and stop removes it. onSensorChanged samples at most every 100 ms, estimates speed from
 * the change in x, y and z since the previous sample, and calls onShake when that speed passes
 * threshold. A running shake count triggers onShakeBurst on every fourth shake and then restarts.
 * Nothing happens if the context is null or there is no accelerometer.
 */
package oms.mmc.almanac.gm.lingqian.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector(private val context: Context?) : SensorEventListener {
    private var sensorManager: SensorManager? = null


    private var shakeCount: Int = 0

    /**
     * 当摇晃速度达到预期值
     */
    private var threshold = 2000

    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var lastZ: Float = 0f
    private var lastUpdateTime: Long = 0

    init {

        sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    }

    /**
     * 监听对象
     */
    private var listener: ShakeListener? = null


    fun setListener(listener: ShakeListener?) {
        this.listener = listener
    }

    /**
     * 开启监听
     */
    fun start() {
        val sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (sensor != null) {
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * 停止监听
     */
    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null)
            return

        val currentTime = System.currentTimeMillis()
        val diffTime = currentTime - lastUpdateTime
        // The first event passes because lastUpdateTime starts at 0, and the huge diffTime then
        // keeps its speed near zero.
        if (diffTime < SAMPLING_INTERVAL) {
            return
        }
        lastUpdateTime = currentTime

        val values = event!!.values
        //加速度传感器X,Y,Z轴的加速度
        val x = values!![0]
        val y = values!![1]
        val z = values!![2]

        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        lastX = x
        lastY = y
        lastZ = z
        // This is the size of the change per millisecond, scaled by 10000. A change of (3, 4, 0)
        // over 100 ms gives 5 / 100 * 10000 = 500, so a 100 ms step needs a change above 20 to
        // pass 2000.
        val speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / diffTime * 10000

        //达到速度阀值，发出提示
        if (speed.toFloat() > threshold) {
            shakeCount++
            listener?.onShake()
            if (shakeCount > 3) {
                shakeCount = 0
                listener?.onShakeBurst()
            }
        }
    }

    companion object {
        /**
         * 两次采样之间的最小间隔（毫秒）
         */
        private const val SAMPLING_INTERVAL = 100
    }

    interface ShakeListener {
        /**
         * 摇晃每次的回调
         */
        fun onShake()

        /**
         * 摇晃次数超过三次时的回调
         */
        fun onShakeBurst()
    }
}
