/*
 * Declares the element-wise read side of structured decoding. A caller opens a structure with
 * beginStructure, uses decodeElementIndex to learn which element comes next, reads it with the
 * matching typed method, and closes with endStructure. The serializersModule is exposed so nested
 * deserializers can resolve contextual serializers.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.DeserializationStrategy as Deserializer
import kotlinx.serialization.modules.SerializersModule

/**
 * Element reads take a descriptor plus an element index.
 */
interface CompositeDecoder {
    val serializersModule: SerializersModule
    fun beginStructure(descriptor:SerialDescriptor)
    fun endStructure()
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    /**
     * Returns a Decoder instead of a value, so the inline element's contents are read through that
     * decoder.
     */
    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Typed form: previousValue carries any value already decoded for this index, and a
     * deserializer of a subtype of T is accepted.
     */
    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: Deserializer<out T>,
        previousValue: T
    ): T

    /**
     * Untyped counterpart taking KSerializer<*>, so the caller must cast the Any? result.
     */
    fun decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any?
}
