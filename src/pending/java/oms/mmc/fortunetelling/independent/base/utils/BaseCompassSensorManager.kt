/*
 * Turns device sensor readings into a compass heading plus two tilt angles and passes them to two
 * callbacks, following the owner's lifecycle. onCreate runs checkIsSupportSensor, which picks the
 * sensor source from a locally saved debug type or, by default, an online config flag, and
 * schedules an unsupported notice when none is found. onResume registers the chosen sensors and
 * onPause unregisters them. Each event is routed by sensor type in onSensorChanged, either read
 * directly from the old orientation sensor or derived through a rotation matrix, and both paths
 * end in the same two callbacks. The companion stores the debug type and shows a dialog to change
 * it.
 */
package oms.mmc.fortunetelling.independent.base.utils

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.util.res.ToastUtils
import com.lxj.xpopup.impl.BottomListPopupView
import org.json.JSONObject
import app.promo.OnlineParams
import app.sensor.CompassSensorConfig
import kotlin.math.sin

/**
 * Registration in onResume depends on mIsSupportSensor, which only onCreate sets, so the sensors
 * start only when this object receives the lifecycle's create event.
 */
open class BaseCompassSensorManager(private var activity: Activity) : SensorEventListener,
        DefaultLifecycleObserver {

    //是否支持传感器
    var mIsSupportSensor: Boolean = false

    //传感器
    private var mSensorManager: SensorManager? = null
    /**
     * checkIsSupportSensor fills either the orientation sensor, the rotation-vector sensor, or the
     * accelerometer and magnetic-field pair, and onResume registers the first available choice in
     * that order.
     */
    private var orientationSensor: Sensor? = null
    private var compassSensor: Sensor? = null
    private var gravitySensor: Sensor? = null
    private var magneticFieldSensor: Sensor? = null

    // 旋转矩阵中的旋转向量值
    private var rotationVectorValue: FloatArray? = null
    // 加速度矩阵
    private var gravityValues = FloatArray(3)
    // 地磁场矩阵
    private var magneticValues = FloatArray(3)
    // 最终方位角旋转角度
    private val orientationAngles = FloatArray(3)

    /**
     * 仅用于[SensorEvent.values]数组元素个数大于4时的裁剪
     */
    private val truncatedRotationVectorValue = FloatArray(4)
    // 旋转矩阵
    private val rotationMatrix = FloatArray(9)

    /**
     * Main-looper handler used only to delay the unsupported notice.
     */
    private val handle = Handler(Looper.getMainLooper())

    //回调方向和倾角等值
    @JvmField
    var sensorChangeCallback: ((Float, Float, Float) -> Unit)? = null
    //传值加速器 使用sin函数 转换的数值
    @JvmField
    var sensorPosChangeCallback: ((Float, DoubleArray) -> Unit)? = null
    /**
     * Heading and the two tilt angles in degrees, written by both update paths just before the
     * callbacks are invoked.
     */
    var mLastDegree = 0f
    var mLastSlant = 0f
    var mLastRotation = 0f

    /**
     * Sends heading, slant and rotation to the first callback, and the heading with the sines of
     * rotation then slant to the second; for example a rotation of 30 degrees gives 0.5 as the
     * first array element.
     */
    private fun callbackValues() {
        sensorChangeCallback?.invoke(mLastDegree, mLastSlant, mLastRotation)
        sensorPosChangeCallback?.invoke(
            mLastDegree,
            doubleArrayOf(
                sin(Math.toRadians(mLastRotation.toDouble())),
                sin(Math.toRadians(mLastSlant.toDouble()))
            )
        )
    }

    /**
     * 根据本地调试用的sensor类型获取具体的sensor
     *
     * @param sensorType 本地切换的传感器类型
     */
    private fun getDebugSensor(sensorType: Int) {
        // The values match the Android sensor type constants, so a saved 1 or 2 both select the
        // accelerometer and magnetic-field pair, which is what the ACCELEROMETER_MAGNETIC entry
        // stores; any other value leaves every sensor null and leads to the unsupported path.
        when (sensorType) {
            1, 2 -> { //1=TYPE_ACCELEROMETER, 2=TYPE_MAGNETIC_FIELD
                gravitySensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                magneticFieldSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            }

            3 -> { //3=TYPE_ORIENTATION
                orientationSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            }

            11 -> { //11=TYPE_ROTATION_VECTOR
                compassSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            }
            else -> {
                //do nothing...
            }
        }
    }

    /**
     * 将sensorEvent的值裁剪前4个元素
     */
    private fun getRotationVectorFromSensorEvent(sensorEvent: SensorEvent): FloatArray {
        // Events with more than four values are copied into the one shared four-element buffer, so
        // every such call returns the same array and overwrites its previous contents; shorter
        // value arrays are returned directly.
        val values = when {
            sensorEvent.values.size > 4 -> {
                System.arraycopy(sensorEvent.values, 0, truncatedRotationVectorValue, 0, 4)
                truncatedRotationVectorValue
            }
            else -> sensorEvent.values
        }
        return values
    }

    /**
     * 低通滤波，alpha越小，滤波效果越明显；alpha越大，滤波效果越不明显
     */
    private fun lowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        // A null output means there is no previous state, so the raw input is used unchanged.
        if (output == null) {
            return input
        }

        val alpha = 0.2f

        // Moves each stored value a fifth of the way toward the new reading, in place; for example
        // a stored 10 and a reading of 20 become 12.
        for (i in input.indices) {
            output[i] = output[i] + alpha * (input[i] - output[i])
        }

        return output
    }

    private fun onUnSupportSensor() {
        // 延迟1500ms后再触发不支持sensor回调
        handle.postDelayed({
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    onUnSupport()
                }
            }
        }, 1500)
    }

    private fun updateOrientationAngles() {

        // Prefers the rotation vector once one has arrived; until then the matrix comes from the
        // filtered gravity and magnetic values.
        if (rotationVectorValue != null) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVectorValue)
        } else {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, magneticValues)
        }

        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // getOrientation returns azimuth, pitch and roll in radians, with azimuth in the range -π
        // to π, so each is converted to degrees.
        var degree = Math.toDegrees(orientationAngles[0].toDouble()).toFloat()
        val slant = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
        val rotation = Math.toDegrees(orientationAngles[2].toDouble()).toFloat()

        // Shifts negative headings into the 0 to 360 range; for example -90 becomes 270.
        if (degree < 0f) {
            degree += 360
        }
        mLastDegree = degree
        mLastSlant = slant
        mLastRotation = rotation

        callbackValues()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 无需处理
    }

    /**
     * The old orientation sensor already reports heading, pitch and roll in degrees, so no matrix
     * is needed; the event's value array is normalized in place.
     */
    private fun updateOrientationOfOldSensor(event: SensorEvent) {
        val tValues = event.values

        // Wraps the heading once in each direction; for example -30 becomes 330 and 370 becomes
        // 10.
        if (tValues[0] < 0) {
            tValues[0] = 360 + tValues[0]
        }
        if (tValues[0] > 360) {
            tValues[0] = tValues[0] - 360
        }

        mLastDegree = tValues[0]
        mLastSlant = tValues[1]
        mLastRotation = tValues[2]
        // Same two callbacks, in the same order, as callbackValues.
        sensorChangeCallback?.invoke(mLastDegree, mLastSlant, mLastRotation)
        sensorPosChangeCallback?.invoke(
            mLastDegree,
            doubleArrayOf(
                sin(Math.toRadians(mLastRotation.toDouble())),
                sin(Math.toRadians(mLastSlant.toDouble()))
            )
        )

    }

    /**
     * Reads the online parameter, falling back to the config's default JSON, and returns its
     * isOldSensor flag; a missing key or unparsable JSON both give false, which selects the
     * rotation-vector path.
     */
    private fun useOrientationSensor(): Boolean {
        val jsonString = OnlineParams.getInstance().getParam(CompassSensorConfig.instance.getConfigName(), CompassSensorConfig.instance.getDefaultJson())
        return try {
            JSONObject(jsonString).optBoolean("isOldSensor", false)
        } catch (e: Exception) {
            false
        }
    }

    /** 传感器类型 */
    enum class SensorType(val sName: String, val type: Int, val position: Int) {
        DEFAULT_SENSOR_TYPE("默认传感器类型", -1, 0),
        ORIENTATION_SENSOR_TYPE("水平传感器类型（旧版API）", Sensor.TYPE_ORIENTATION, 1),
        ROTATION_VECTOR_SENSOR_TYPE("旋转向量传感器类型", Sensor.TYPE_ROTATION_VECTOR, 2),
        ACCELEROMETER_MAGNETIC_SENSOR_TYPE("加速度和磁场传感器类型", Sensor.TYPE_ACCELEROMETER, 3)
    }

    //使用哪个类型的传感器，-1为默认类型，便于调试优化时使用其他类型
    private var useSensorType: Int = -1

    /**
     * 检测是否支持传感器
     * @return true-支持，false-不支持
     */
    fun checkIsSupportSensor(): Boolean {
        // Sets mSensorManager and the sensor fields, so it has to run before onResume registers
        // anything; onCreate calls it.
        var isSupport = true
        // 获取系统传感器管理器对象
        mSensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        //读取本地开发者调试模式下切换的传感器类型
        useSensorType = getUseSensorType()
        //未使用开发者调试模式的话，则使用默认的传感器类型
        if (useSensorType == -1) {
            val useOasensor = useOrientationSensor()
            // 从三个传感器中选在一个合适的传感器获得方位角度
            if (useOasensor) { // 使用传统传感器
                orientationSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            } else { // 使用旋转向量传感器，没有时使用重力、磁场传感器的矩阵
                compassSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
                // Without a rotation-vector sensor, it falls back to the accelerometer and
                // magnetic-field pair.
                if (compassSensor == null) {
                    gravitySensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    magneticFieldSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                }
            }
        } else {
            // 为了方便调试传感器，可通过调试助手切换传感器类型
            getDebugSensor(useSensorType)
        }

        // 检测是否能获得正确地方位角度
        if ((compassSensor == null) && (orientationSensor == null) && (gravitySensor == null) && (magneticFieldSensor == null)) {
            // The device counts as unsupported only when every source is null; false is returned
            // now, while the notice fires later and asynchronously.
            onUnSupportSensor()
            isSupport = false
        }
        return isSupport
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mIsSupportSensor = checkIsSupportSensor()
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        //注册传感器监听
        if (mIsSupportSensor) {
            // Only one source is registered, checked in the order orientation, rotation vector,
            // then the pair, and the pair needs both of its sensors present.
            mSensorManager?.let {
                if (orientationSensor != null) {
                    // 最后一个参数SensorManager.SENSOR_DELAY_GAME：感应时间间隔
                    it.registerListener(
                        this,
                        orientationSensor,
                        SensorManager.SENSOR_DELAY_GAME
                    )
                } else if (compassSensor != null) {
                    it.registerListener(
                        this,
                        compassSensor,
                        SensorManager.SENSOR_DELAY_GAME
                    )
                } else if (gravitySensor != null && magneticFieldSensor != null) {
                    it.registerListener(
                        this,
                        gravitySensor,
                        SensorManager.SENSOR_DELAY_GAME
                    )
                    it.registerListener(
                        this,
                        magneticFieldSensor,
                        SensorManager.SENSOR_DELAY_GAME
                    )
                }

            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        //方向传感器监听，就停止掉
        if (mIsSupportSensor) {
            // Unregisters this listener from every sensor it was registered for, so all sources
            // stop together.
            mSensorManager?.unregisterListener(this)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }


    override fun onSensorChanged(event: SensorEvent) {
        // Events are routed by the type of the reporting sensor; other types are ignored.
        when (event.sensor.type) {
            Sensor.TYPE_ROTATION_VECTOR -> {
                val rotationVal = getRotationVectorFromSensorEvent(event)
                rotationVectorValue = rotationVal
                updateOrientationAngles()
            }
            Sensor.TYPE_ACCELEROMETER -> {
                // Accelerometer and magnetic readings are smoothed into their stored arrays before
                // the matrix is rebuilt.
                val rotationVal = getRotationVectorFromSensorEvent(event)

                gravityValues = lowPassFilter(rotationVal, gravityValues)

                val tEventTime = SystemClock.elapsedRealtime()
                if (tEventTime < compassUpdateNextTimestamp) {
                    updateOrientationAngles()
                } else {
                    compassUpdateNextTimestamp = tEventTime + COMPASS_UPDATE_RATE_MS
                }
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                val rotationVal = getRotationVectorFromSensorEvent(event)
                magneticValues = lowPassFilter(rotationVal, magneticValues)

                val tEventTime = SystemClock.elapsedRealtime()
                if (tEventTime < compassUpdateNextTimestamp) {
                    updateOrientationAngles()
                } else {
                    compassUpdateNextTimestamp = tEventTime + COMPASS_UPDATE_RATE_MS
                }
            }
            Sensor.TYPE_ORIENTATION -> {
                updateOrientationOfOldSensor(event)
            }
        }
    }

    private var compassUpdateNextTimestamp: Long = 0
    /**
     * Subclasses may override this to replace the default toast; it runs on the UI thread after
     * the 1500 ms delay.
     */
    protected open fun onUnSupport() {
        ToastUtils.showToast(activity, "您的设备不支持陀螺仪无法使用该功能，您可以用家人或者朋友的手机试试。")
    }

    companion object {
        private const val USE_SENSOR_TYPE = "use_sensor_type"
        private const val SENSOR_DELAY = SensorManager.SENSOR_DELAY_GAME
        private const val ALPHA = 0.2f
        private const val COMPASS_UPDATE_RATE_MS = 50

        /**
         * 返回传感器切换类型：
         *
         * [Sensor.TYPE_ACCELEROMETER]
         *
         * [Sensor.TYPE_MAGNETIC_FIELD]
         *
         * [Sensor.TYPE_ORIENTATION]
         *
         * [Sensor.TYPE_ROTATION_VECTOR]
         *
         * 默认值为-1，即[SensorType.DEFAULT_SENSOR_TYPE]的类型。
         *
         * @return 传感器类型
         */
        @JvmStatic
        fun getUseSensorType(): Int {
            // Returns the saved type, or -1 when nothing has been stored.
            return SolarTermUtil.getInt(USE_SENSOR_TYPE, -1)
        }

        /**
         * 保存传感器类型配置
         *
         * @param type 传感器类型 参考：[getUseSensorType]
         */
        @JvmStatic
        fun setUseSensorType(type: Int) {
            SolarTermUtil.putInt(USE_SENSOR_TYPE, type)
        }

        /**
         * 弹窗选择传感器类型，选择完成之后在页面（activity）重启之后生效
         */
        @JvmStatic
        fun showUseSensorTypeDialog(context: Context) {
            // Entry names are listed in enum order so that each clicked position lines up with
            // that entry's position field; the check mark comes from the saved type.
            BottomListPopupView(context, 0, 0).apply {
                setStringData("选择传感器类型", arrayOf(
                    SensorType.DEFAULT_SENSOR_TYPE.sName,
                    SensorType.ORIENTATION_SENSOR_TYPE.sName,
                    SensorType.ROTATION_VECTOR_SENSOR_TYPE.sName,
                    SensorType.ACCELEROMETER_MAGNETIC_SENSOR_TYPE.sName
                ), intArrayOf())
                setOnSelectListener { position, text ->
                    onSensorTypeSelected(context, position, text)
                }
                setCheckedPosition(findPositionOfType(getUseSensorType()))
                showNow()
            }
        }

        private fun onSensorTypeSelected(context: Context?, position: Int, text: String) {
            // Looks up the entry by its shown name rather than by position and saves its type; the
            // change takes effect only when checkIsSupportSensor runs again.
            setUseSensorType(findSensorTypeByName(text).type)
            ToastUtils.showToast(context,"切换传感器类型成功，将会在重启软件之后生效")
        }

        private fun findSensorTypeByName(sName: String): SensorType {
            // Unmatched names fall back to DEFAULT, which saves -1.
            var result = SensorType.DEFAULT_SENSOR_TYPE
            SensorType.values().forEach {
                if (sName == it.sName) {
                    result = it
                }
            }
            return result
        }

        private fun findPositionOfType(type: Int): Int {
            // Unknown and default types map to position 0; because the pair entry stores the
            // accelerometer type, a saved 2 also shows position 0.
            var result = 0
            SensorType.values().forEach {
                if (type == it.type) {
                    result = it.position
                }
            }
            return result
        }
    }
}
