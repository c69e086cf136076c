/*
 * Declares the element-wise write side of structured encoding. A caller opens a structure with
 * beginStructure and writes each element with the typed method for its kind.
 * shouldEncodeElementDefault lets the caller ask whether default-valued elements should be written
 * for a descriptor.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.SerializationStrategy as Serializer

interface CompositeEncoder {
    fun beginStructure(descriptor: SerialDescriptor)
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    /**
     * Takes index and value before the descriptor, unlike the other primitive writers, so callers
     * must follow this order.
     */
    fun encodeStringElement(index: Int, value: String, descriptor: SerialDescriptor)

    /**
     * Returns an Encoder through which the inline element's contents are written.
     */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    /**
     * Uses the same index, value, descriptor order as encodeStringElement.
     */
    fun encodeIntElement(
        index: Int,
        value: Int,
        descriptor: SerialDescriptor
    )

    /**
     * Untyped form: it accepts any KSerializer together with a nullable value.
     */
    fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>,
        value: Any?
    )

    /**
     * The serializer is contravariant, so one for a supertype of T can encode the value.
     */
    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: Serializer<in T>,
        value: T
    )
}
