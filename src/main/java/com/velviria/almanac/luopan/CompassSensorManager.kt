/*
 * Turns sensor readings into compass angles (azimuth 0–360, pitch and roll in degrees) and passes
 * them to one OrientationListener. The sensor source is a SensorType held in a companion LiveData
 * shared by all instances and persisted in KvStore; the bottom-sheet dialog writes both.
 * Registration follows the owner's lifecycle: ON_RESUME registers, ON_PAUSE unregisters, and a
 * type change re-registers unless stopped. Rotation-vector and accelerometer-plus-magnetometer
 * readings go through the shared rotation matrix and updateOrientation, while legacy orientation
 * values are passed on directly.
 */
package com.velviria.almanac.luopan

import com.velviria.almanac.widget.activity.FunctionObserver
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.util3.KvStore
import com.lxj.xpopup.impl.BottomListPopupView
import com.velviria.almanac.utils.Utils

/**
 * 传感器管理
 */
class CompassSensorManager(lifecycleOwner: LifecycleOwner) : SensorEventListener {
    /**
     * position is the dialog row index and must follow the order of names in showSensorTypeDialog;
     * type is what gets persisted, with -1 meaning automatic choice.
     */
    enum class SensorType(val sName: String, val type: Int, val position: Int) {
        DEFAULT_SENSOR_TYPE("默认传感器类型", -1, 0),

        @Suppress("DEPRECATION")
        ORIENTATION_SENSOR_TYPE("水平传感器（旧版API）", Sensor.TYPE_ORIENTATION, 1),

        ROTATION_VECTOR_SENSOR_TYPE("旋转向量传感器", Sensor.TYPE_ROTATION_VECTOR, 2),

        /**
         * Stored as the accelerometer constant, but registerSensors pairs it with the magnetic
         * field sensor.
         */
        ACCELEROMETER_MAGNETIC_SENSOR_TYPE("加速度和磁场传感器", Sensor.TYPE_ACCELEROMETER, 3);
    }

    companion object {
        /** 当前使用的传感器类型 */
        private val sensorTypeLiveData = MutableLiveData<SensorType>().apply{
            // The stored int is matched against each entry's type; a missing or unknown value
            // leaves DEFAULT_SENSOR_TYPE, so value is set before any observer sees it.
            val value = KvStore.getInt(
                "use_sensor_type",
                SensorType.DEFAULT_SENSOR_TYPE.type
            )
            for (sensorType in SensorType.entries) {
                if (value == sensorType.type) {
                    this.value = sensorType
                    return@apply
                }
            }
            this.value = SensorType.DEFAULT_SENSOR_TYPE
        }

        private fun getSystemSensorService(): SensorManager? {
            return ContextCompat.getSystemService(Utils.getContext(), SensorManager::class.java)
        }
    }

    /** 传感器方向回调 */
    fun interface OrientationListener {
        /** 传感器方向改变回调 */
        fun onOrientationChanged(azimuth: Float, pitch: Float, roll: Float)
    }

    /** 是否已经停止，主要是为了阻断 onSensorTypeChanged 方法 */
    private var stopped = false

    /** 方向回调 */
    private var callback: OrientationListener? = null

    /**
     * Looked up on first register or unregister and reused; a null manager makes registering do
     * nothing.
     */
    private val sensorManagerLazy = lazy { getSystemSensorService() }

    /**
     * 使用低通滤波器平滑传感器数据
     * 作用：过滤高频噪声，但会引入延迟
     */
    private val filterAlpha = 0.15f

    /** 重力传感器数据 */
    private var gravity = FloatArray(3)
    /** 地磁场传感器数据 */
    private var geomagnetic = FloatArray(3)
    /** 方向角度 (azimuth, pitch, roll) */
    private val orientationAngles = FloatArray(3)
    /** 四元数缓存 - 复用避免创建 */
    private val rotationVectorBuffer = FloatArray(4)

    /** 旋转矩阵 */
    private val rotationMatrix = FloatArray(9)

    init {
        // Once the owner is STARTED, LiveData delivers the current type through
        // onSensorTypeChanged, which registers sensors.
        sensorTypeLiveData.observe(lifecycleOwner, FunctionObserver(::onSensorTypeChanged))
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_PAUSE -> onPause()
                    else -> {}
                }
            }
        })
    }

    /** 设置监听器 */
    fun setOrientationListener(callback: OrientationListener) {
        this.callback = callback
    }

    /** 显示传感器类型选择对话框 */
    fun showSensorTypeDialog(context: Context) {
        val typePopupView = BottomListPopupView(context, 0, 0)
        // Order must match each SensorType's position, because the checked row comes from position
        // and the picked label is mapped back by name.
        val sensorTypes = arrayOf(
            SensorType.DEFAULT_SENSOR_TYPE.sName,
            SensorType.ORIENTATION_SENSOR_TYPE.sName,
            SensorType.ROTATION_VECTOR_SENSOR_TYPE.sName,
            SensorType.ACCELEROMETER_MAGNETIC_SENSOR_TYPE.sName,
        )
        typePopupView.setStringData("选择传感器类型", sensorTypes, IntArray(0))
        // Persists the choice; setting the shared LiveData notifies each active observer, which
        // re-registers through onSensorTypeChanged.
        typePopupView.setOnSelectListener { _, sensorTypeName ->
            val sensorType = findSensorType(sensorTypeName)
            KvStore.putValue("use_sensor_type", sensorType.type)
            sensorTypeLiveData.value = sensorType
        }
        typePopupView.setCheckedPosition(sensorTypeLiveData.value!!.position)
        typePopupView.showNow()
    }

    // 传感器事件处理
    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val accelerometerData = copyRotationVector(event)
                // gravity starts at zeros and moves 15% toward each reading: with steady readings
                // of 10 it goes 0, 1.5, 2.775, so early angles lag the real tilt.
                gravity = lowPassFilter(accelerometerData, gravity)
                // 获取旋转矩阵
                if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                    updateOrientation()
                }
            }

            Sensor.TYPE_MAGNETIC_FIELD -> {
                val magneticFieldData = copyRotationVector(event)
                // 应用低通滤波器
                geomagnetic = lowPassFilter(magneticFieldData, geomagnetic)
                // 获取旋转矩阵
                if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
                    updateOrientation()
                }
            }

            @Suppress("DEPRECATION")
            Sensor.TYPE_ORIENTATION -> {
                // These are the event's own values, changed in place below; they are already in
                // degrees, so updateOrientation is skipped.
                val orientation = event.values
                // orientation[0] 方位角，即手机绕垂直于手机屏幕的轴线旋转的角度。
                // orientation[1] 倾斜角，即手机绕垂直于手机屏幕长度方向的轴线旋转的角度。
                // orientation[2] 旋转角，即手机绕垂直于手机屏幕宽度方向的轴线旋转的角度。
                // 转换角度
                if (orientation[0] < 0) {
                    orientation[0] = 360 + orientation[0]
                }
                if (orientation[0] > 360) {
                    orientation[0] = orientation[0] - 360
                }
                callback?.onOrientationChanged(orientation[0], orientation[1], orientation[2])
            }

            Sensor.TYPE_ROTATION_VECTOR -> {
                // May return the shared buffer, so it is consumed here before another event can
                // overwrite it.
                val rotationVector = copyRotationVector(event)
                SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
                updateOrientation()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /**
     * 避免创建新数组，提升性能
     * 注意：调用方需要立即使用返回的数组，避免数据被覆盖
     * @param event 传感器事件
     * @return FloatArray 四元数缓存数组
     */
    private fun copyRotationVector(event: SensorEvent): FloatArray {
        val eventValues = event.values
        // Only arrays longer than 4 are trimmed to their first four components; shorter arrays,
        // such as three-axis readings, are returned as they are.
        if (eventValues.size > 4) {// 复用缓存数组
            System.arraycopy(eventValues, 0, rotationVectorBuffer, 0, 4)
            return rotationVectorBuffer
        }
        return eventValues
    }

    /** 低通滤波器 */
    private fun lowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        if (output == null) return input
        // Moves each output element filterAlpha of the way toward input, in place, and returns
        // that same array.
        for (i in input.indices) {
            output[i] += filterAlpha * (input[i] - output[i])
        }
        return output
    }

    /** 根据名称查找传感器类型 */
    private fun findSensorType(typeName: String?): SensorType {
        if (typeName.isNullOrEmpty()) {
            return SensorType.DEFAULT_SENSOR_TYPE
        }
        val defValue = SensorType.DEFAULT_SENSOR_TYPE
        for (sensorType in SensorType.entries) {
            if (typeName == sensorType.sName) {
                return sensorType
            }
        }
        return defValue
    }

    private fun onSensorTypeChanged(sensorType: SensorType) {
        // ON_PAUSE leaves the owner STARTED, so LiveData can still deliver a type change; stopped,
        // set by unregisterSensors, keeps that change from registering sensors while paused.
        if (stopped) return
        unregisterSensors()
        registerSensors()
    }

    private fun onResume() {
        registerSensors()
    }

    private fun onPause() {
        unregisterSensors()
    }

    private fun registerSensors() {
        stopped = false
        val sensorManager = getSensorManager() ?: return
        when (sensorTypeLiveData.value) {
            // Explicit choices register only that sensor; if the device lacks it, nothing is
            // registered and no fallback is tried.
            SensorType.ORIENTATION_SENSOR_TYPE -> sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)?.let {
                sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
            }

            SensorType.ROTATION_VECTOR_SENSOR_TYPE -> {
                // 使用旋转向量传感器
                val rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                rotationVectorSensor?.let {
                    sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
                }
            }

            SensorType.ACCELEROMETER_MAGNETIC_SENSOR_TYPE -> {
                // 使用加速度计和地磁传感器
                val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                val magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                if (accelerometer != null && magnetic != null) {
                    sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
                    sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME)
                }
            }

            else -> {
                // 默认优先使用旋转向量传感器，其次方向传感器
                sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.apply {
                    // apply returns the Sensor, so the chain moves on only when getDefaultSensor
                    // returned null; inside apply this is the Sensor, hence the qualified
                    // listener.
                    sensorManager.registerListener(this@CompassSensorManager, this, SensorManager.SENSOR_DELAY_GAME)
                } ?: sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)?.apply {
                    sensorManager.registerListener(this@CompassSensorManager, this, SensorManager.SENSOR_DELAY_GAME)
                } ?: run {
                    // 最后使用加速度计和地磁传感器
                    val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    val magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

                    // Registered only as a pair; with either missing, no sensor feeds the compass.
                    if (accelerometer != null && magnetic != null) {
                        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
                        sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_GAME)
                    }
                }
            }
        }
    }

    private fun getSensorManager(): SensorManager? = sensorManagerLazy.value

    private fun unregisterSensors() {
        stopped = true
        try {
            // Removes this listener from every sensor it was registered for; any exception is
            // swallowed.
            getSensorManager()?.unregisterListener(this)
        } catch (_: Throwable) {}
    }

    /**
     * 根据旋转矩阵计算方向角度
     */
    private fun updateOrientation() {
        // 获取方向角度
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // 转换为角度
        val azimuthInDegrees = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
        val pitchInDegrees = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
        val rollInDegrees = Math.toDegrees(orientationAngles[2].toDouble()).toFloat()

        // 转换角度
        val azimuth = if (azimuthInDegrees < 0) azimuthInDegrees + 360 else azimuthInDegrees
        // getOrientation yields azimuth in radians within -π..π; a negative result is shifted, so
        // -90 degrees becomes 270, while pitch and roll keep their signs.
        callback?.onOrientationChanged(azimuth, pitchInDegrees, rollInDegrees)
    }
}
