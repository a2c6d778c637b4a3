package oms.mmc.web.jscall

private class SensorStatusCallback(
    private val impl: BaseSimJsCallJavaImpl,
    private val callBackID: String?
) : Function3<Float, Float, Float, Unit> {
    override fun invoke(
        degressX: Float,
        degressY: Float,
        degreesZ: Float
    ) {
        // Only the first forwarded reading after a resetSensorState reaches JS.
        impl.sendSensorData(degressX, degressY, degreesZ, callBackID)
    }
}
