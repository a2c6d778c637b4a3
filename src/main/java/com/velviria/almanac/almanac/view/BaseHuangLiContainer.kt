/*
 * Defines an abstract ConstraintLayout that forwards orientation-sensor events to its subclass's
 * sensorChanged. A subclass must call init, which looks up the sensor, builds the listener and
 * registers it. Until init finds a sensor, mIsSupportSensor stays false, so the attach and detach
 * hooks do nothing. After that, attaching to the window re-registers the listener and detaching
 * unregisters it, and any exceptions from either are swallowed.
 */
package com.velviria.almanac.almanac.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.sin

/**
 * 监听方向传感器并把事件交给子类处理的容器
 */
abstract class BaseHuangLiContainer(context: Context
) : ConstraintLayout(context) {
    protected var mSensorEventListener: SensorEventListener? = null
    protected var mSensorManager: SensorManager? = null
    /**
     * This stays null before init and on devices without TYPE_ORIENTATION.
     */
    protected var mSensor: Sensor? = null


    protected var mIsSupportSensor = false
    protected var mTemp = 0f

    /* mTemp's accessors in the call form the Buddhist almanac page uses. */
    @JvmName("mTempValue")
    protected fun getMTemp(): Float = mTemp

    @JvmName("mTempUpdate")
    protected fun setMTemp(value: Float) {
        mTemp = value
    }


    /**
     * Returns the sines of the angles given in degrees, with the Y result at index 0 and the X
     * result at index 1. For example, angleX 90 and angleY 30 give [0.5, 1.0].
     */
    protected fun caculatePos(angleX: Float, angleY: Float): DoubleArray {
        val y = angleY.toDouble()
        val x = angleX.toDouble()
        val temp = doubleArrayOf(0.0, 0.0)
        temp[0] = sin(Math.toRadians(y))
        temp[1] = sin(Math.toRadians(x))
        return temp
    }

    abstract fun sensorChanged(event: SensorEvent)

    open fun init() {
        this.mSensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        this.mSensor = this.mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        // Without this sensor mIsSupportSensor stays false, and registerSensor and unregisterSensor do nothing.
        if (this.mSensor == null) {
            this.mIsSupportSensor = false
            return
        }
        this.mIsSupportSensor = true
        this.mSensorEventListener = object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }

            override fun onSensorChanged(event: SensorEvent) {
                sensorChanged(event)
            }
        }
        registerSensor()
    }

    protected fun registerSensor() {
        if (this.mIsSupportSensor
                && this.mSensorManager != null
                && this.mSensorEventListener != null
                && this.mSensor != null) {
            // Events are forwarded to sensorChanged.
            this.mSensorManager!!.registerListener(this.mSensorEventListener, this.mSensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * unregisterListener with only the listener removes it from every sensor it is registered for,
     * so mSensor is not checked here.
     */
    protected fun unregisterSensor() {
        try {
            if (this.mIsSupportSensor && this.mSensorManager != null && this.mSensorEventListener != null) {
                this.mSensorManager!!.unregisterListener(this.mSensorEventListener)
            }
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * Any exception raised while switching registration is caught and discarded.
     */
    fun registerListener(register: Boolean) {
        try {
            if (register) {
                this.registerSensor()
            } else {
                this.unregisterSensor()
            }
        } catch (e: Exception) {
            e.localizedMessage
        }

    }

    /**
     * The listener is unregistered before the view leaves the window, so sensorChanged stops
     * receiving events once it is detached.
     */
    override fun onDetachedFromWindow() {
        registerListener(false)
        super.onDetachedFromWindow()
    }

    /**
     * Registration happens only after the view is attached. It has no effect until init has set up
     * the sensor and listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerListener(true)
    }

}
