/*
 * Wraps the nullable serializer lookups of a polymorphic serializer so that they throw when no
 * subtype matches.
 */
package app.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlinx.serialization.internal.throwSubtypeNotRegistered

/**
 * Returns the deserializer for klassName, or throws with that name and the base class when none is
 * registered.
 */
@InternalSerializationApi
public fun <T : Any> AbstractPolymorphicSerializer<T>.findDeserializer(
    decoder: CompositeDecoder,
    klassName: String?,
): DeserializationStrategy<T> {
    return findPolymorphicSerializerOrNull(decoder, klassName) ?: throwSubtypeNotRegistered(klassName, baseClass)
}

/**
 * Returns the serializer for the value's runtime class, or throws with that class and the base
 * class when none is registered.
 */
@InternalSerializationApi
public fun <T : Any> AbstractPolymorphicSerializer<T>.findSerializer(
    encoder: Encoder,
    value: T
): SerializationStrategy<T> {
    return findPolymorphicSerializerOrNull(encoder, value) ?: throwSubtypeNotRegistered(value::class, baseClass)
}
