/*
 * Picks the serializer for each subtype of a polymorphic base class. On decode it looks up the
 * serial name read from the input, and on encode it looks up the value's runtime class. When its
 * own maps have no match, it falls back to the base implementation.
 */
package app.serialization

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

@InternalSerializationApi
public class PolymorphicSerializer<T : Any>(): AbstractPolymorphicSerializer<T>() {
    /**
     * All four lateinit properties must be assigned before use; reading one first throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var baseClass: KClass<T>
    private lateinit var lazyDescriptor: Lazy<SerialDescriptor>
    private lateinit var classSerializers: Map<KClass<out T>, KSerializer<out T>>
    private lateinit var serializersByName: Map<String, KSerializer<out T>>

    @Suppress("UNCHECKED_CAST")
    override fun findPolymorphicSerializerOrNull(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<T>? {
        return serializersByName[klassName] as DeserializationStrategy<T>? ?: super.findPolymorphicSerializerOrNull(decoder, klassName)
    }

    @Suppress("UNCHECKED_CAST")
    override fun findPolymorphicSerializerOrNull(encoder: Encoder, value: T): SerializationStrategy<T>? {
        // The map is keyed by the exact runtime class, so a subclass of a registered class misses
        // it and goes to the fallback.
        return classSerializers[value::class] as SerializationStrategy<T>? ?: super.findPolymorphicSerializerOrNull(encoder, value)
    }

    /**
     * The descriptor is built on first access and the same instance is reused afterwards.
     */
    override val descriptor: SerialDescriptor get() = lazyDescriptor.value
}
