package channel

/** The store channel the build was made for; empty when the build names none. */
object ChannelConfig {
    var channelName: String = ""
}
