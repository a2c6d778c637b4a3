/*
 * Joins the serialization and deserialization contracts and redeclares descriptor, so both sides
 * share one descriptor.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

public interface KSerializer<T> : SerializationStrategy<T>, DeserializationStrategy<T> {
    override val descriptor: SerialDescriptor
}
