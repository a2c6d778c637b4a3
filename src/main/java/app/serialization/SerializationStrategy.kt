/*
 * Contract for writing a value of type T to an Encoder, with the layout it writes described by
 * descriptor.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

public interface SerializationStrategy<T> {
    public val descriptor: SerialDescriptor
    public fun serialize(encoder: Encoder, value: T)
}
