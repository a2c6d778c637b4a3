/*
 * Holds the compass sensor config name and its default JSON, which sets isOldSensor to false.
 */
package app.sensor

object CompassSensorConfig {
    val configName = "compass_sensor_config"
    val defaultJson = "{\"isOldSensor\":false}"

}
